/*
 * Shows the files of one folder, the entry at folderIndex in the shared folder list, as a grid of
 * thumbnails, and opens a file when its thumbnail is tapped. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which hand off to createHolder and bindViewHolder. getItemCount sizes the
 * grid from that same folder's file list, so folderIndex must stay a valid index for as long as
 * the adapter is used. Each bind loads the path with Glide and shows a play icon for the listed
 * audio and video suffixes. It also installs a tap listener that either hands the path to
 * AppState.viewIntent or starts SliderActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valberen.gallery2020.Activitys.SliderActivity;
import com.valberen.gallery2020.R;

import java.util.ArrayList;
import java.util.Random;

public class MediaGridAdapter2 extends RecyclerView.Adapter {
    final Random random = new Random();
    int limit = 10;
    Context context;
    /**
     * Shared list of folders; only the entry at folderIndex is ever read, so other folders in the
     * list do not affect this grid.
     */
    ArrayList<FolderItem> folders = new ArrayList<>();
    int folderIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders built by createHolder.
        MediaGridAdapter2.MediaViewHolder mediaViewHolder = (MediaGridAdapter2.MediaViewHolder) holder;
        bindViewHolder(mediaViewHolder, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MediaGridAdapter2(Context context,  ArrayList<FolderItem> filesList, int folderIndex) {
        this.folders = filesList;
        this.context = context;
        this.folderIndex = folderIndex;
    }




    public MediaGridAdapter2.MediaViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent,
        // while the parent's layout params still shape it.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);

        return new MediaGridAdapter2.MediaViewHolder(myView);
    }

    public void bindViewHolder(MediaGridAdapter2.MediaViewHolder holder, int position){

        // The badge is hidden on every bind, so a recycled holder never carries it over.
        holder.badge.setVisibility(View.GONE);
        // The suffix test is case-sensitive: "clip.mp4" shows the play icon and "clip.MP4" does
        // not. Both branches set visibility because holders are reused for other positions.
        if(folders.get(folderIndex).getFiles().get(position).endsWith(".mp4")||folders.get(folderIndex).getFiles().get(position).endsWith(".3gp")||folders.get(folderIndex).getFiles().get(position).endsWith(".m4a")||folders.get(folderIndex).getFiles().get(position).endsWith(".aac")||folders.get(folderIndex).getFiles().get(position).endsWith(".mkv")||folders.get(folderIndex).getFiles().get(position).endsWith(".wav")||folders.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.playIcon.setVisibility(View.GONE);
        }



        Glide.with(context)
                .load(folders.get(folderIndex).getFiles().get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", error);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same suffix list as the play icon decides the action, so an item that shows
                // the play icon is opened through AppState.viewIntent.
                if(folders.get(folderIndex).getFiles().get(position).endsWith(".mp4")||folders.get(folderIndex).getFiles().get(position).endsWith(".3gp")||folders.get(folderIndex).getFiles().get(position).endsWith(".m4a")||folders.get(folderIndex).getFiles().get(position).endsWith(".aac")||folders.get(folderIndex).getFiles().get(position).endsWith(".mkv")||folders.get(folderIndex).getFiles().get(position).endsWith(".wav")||folders.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
                    Intent intent = AppState.viewIntent(folders.get(folderIndex).getFiles().get(position));
                    context.startActivity(intent);
                }else{
                    // The intent carries no extras. The tapped position is passed only through the
                    // static AppState.cropHeight, so it is written before the activity starts.
                    AppState.cropHeight=position;
                    Intent intent = new Intent(context, SliderActivity.class);
                    context.startActivity(intent);
                }
            }
        });


    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon,badge;

        public MediaViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_thumbnail);
            playIcon = view.findViewById(R.id.media_folder_play);
            badge = view.findViewById(R.id.folder_badge);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if folderIndex is outside the folder list; an empty folder gives zero items.
        return folders.get(folderIndex).getFiles().size();
    }
}
