/*
 * Binds a list of FolderItem albums into a RecyclerView, showing each album's name, its file count
 * and a Glide-loaded thumbnail of its first file. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindHolder. The cast in onBindViewHolder
 * holds because createHolder only ever builds AlbumViewHolder. Tapping a thumbnail starts
 * PhotosActivity with the album's index under the extra key "value".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

import java.util.List;
import java.util.Random;

public class AlbumAdapter extends RecyclerView.Adapter {
    final Random random = new Random();
    int itemLimit = 10;

    Context context;
    /**
     * Held by reference from the constructor. getItemCount and bindHolder read it live, so changes
     * to the list need a notify call before the next layout.
     */
    private List<FolderItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlbumAdapter(Context context, List<FolderItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    public AlbumViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false));
    }

    public void bindHolder(@NonNull AlbumViewHolder holder, final int position) {
        // Each album must have at least one file, because getFiles().get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        FolderItem i = items.get(position);

        holder.titleText.setText(i.getName());
        holder.countText.setText(String.valueOf(i.getFiles().size()));

        // Returning false from both listener callbacks lets Glide carry on with its normal
        // handling, so the listener only adds a log line on failure.
        Glide.with(context)
                .load(i.getFiles().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Intent intent = new Intent(context, PhotosActivity.class);
                // position is the adapter index at bind time, captured through the final
                // parameter.
                intent.putExtra("value", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText, countText;

        public AlbumViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.album_title);
            countText = v.findViewById(R.id.photo_count);
            thumbnail = v.findViewById(R.id.thumbnail);
        }
    }
}
