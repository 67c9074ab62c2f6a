/*
 * Lists the files of one folder, the entry at folderIndex in the shared folder list, with a Glide
 * thumbnail and an optional play icon per row, and opens a file on tap. RecyclerView's
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindViewHolder.
 * getItemCount reads the same folder's file list, so folderIndex must stay valid while the adapter
 * is attached. A tap on an audio or video suffix goes to AppState.viewIntent. Any other tap stores
 * the position in AppState.cropHeight and starts SliderActivity.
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

public class MediaListAdapter extends RecyclerView.Adapter {
    /**
     * Shared folder list; every method reads only the entry at folderIndex.
     */
    ArrayList<FolderItem> filesList = new ArrayList<>();
    Context context;
    int previousIndex = 0;
    boolean isLoading = false;
    int pageIndex = 0;
    final Random random = new Random();
    int limit = 10;
    int folderIndex;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only returns holders made by createHolder.
        MediaListAdapter.ListViewHolder mediaViewHolder = (MediaListAdapter.ListViewHolder) holder;
        bindViewHolder(mediaViewHolder, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MediaListAdapter(Context context, ArrayList<FolderItem> filesList, int folderIndex) {
        this.filesList = filesList;
        this.context = context;
        this.folderIndex = folderIndex;
    }



    public ListViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the row itself while the parent's
        // layout params still apply.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);

        return new ListViewHolder(myView);
    }

    public void bindViewHolder(MediaListAdapter.ListViewHolder holder, int position){

        // The badge is hidden on each bind, so a recycled row never shows one.
        holder.badge.setVisibility(View.GONE);
        Glide.with(context)
                .load(filesList.get(folderIndex).getFiles().get(position))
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


        // The suffix check is case-sensitive: "song.ogg" shows the play icon, "song.OGG" does not.
        // Visibility is set in both branches because a recycled holder may still show the icon
        // from another file.
        if(filesList.get(folderIndex).getFiles().get(position).endsWith(".mp4")||filesList.get(folderIndex).getFiles().get(position).endsWith(".3gp")||filesList.get(folderIndex).getFiles().get(position).endsWith(".m4a")||filesList.get(folderIndex).getFiles().get(position).endsWith(".aac")||filesList.get(folderIndex).getFiles().get(position).endsWith(".mkv")||filesList.get(folderIndex).getFiles().get(position).endsWith(".wav")||filesList.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.playIcon.setVisibility(View.GONE);
        }
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same suffix list as the play icon, so rows that show the icon open
                // through AppState.viewIntent.
                if(filesList.get(folderIndex).getFiles().get(position).endsWith(".mp4")||filesList.get(folderIndex).getFiles().get(position).endsWith(".3gp")||filesList.get(folderIndex).getFiles().get(position).endsWith(".m4a")||filesList.get(folderIndex).getFiles().get(position).endsWith(".aac")||filesList.get(folderIndex).getFiles().get(position).endsWith(".mkv")||filesList.get(folderIndex).getFiles().get(position).endsWith(".wav")||filesList.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
                    Intent intent = AppState.viewIntent(filesList.get(folderIndex).getFiles().get(position));
                    context.startActivity(intent);
                }else{
                    // The intent has no extras. The tapped position reaches other code only
                    // through the static AppState.cropHeight, which is therefore set before
                    // startActivity.
                    AppState.cropHeight=position;
                    Intent intent = new Intent(context, SliderActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Looks up the thumbnail, badge and play icon once per inflated row, so bindViewHolder does no
     * view searches.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail,badge,playIcon;

        public ListViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_thumbnail);
            badge = view.findViewById(R.id.folder_badge);
            playIcon = view.findViewById(R.id.media_folder_play);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if folderIndex is not a valid index into the folder list; an empty folder yields
        // zero rows.
        return filesList.get(folderIndex).getFiles().size();
    }
}
