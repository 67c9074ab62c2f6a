/*
 * Shows albums as list rows: each FolderItem's name and a Glide thumbnail of its first file go
 * into list_album_item rows, without a file count or load listener. RecyclerView's create and bind
 * callbacks forward to createHolder and bindHolder. Tapping a thumbnail opens PhotosActivity with
 * the album's index as the "value" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

import java.util.List;
import java.util.Random;

public class AlbumListAdapter2 extends RecyclerView.Adapter {
    final Random random = new Random();
    ImageView headerImage;
    Context context;
    int itemLimit = 10;
    private List<FolderItem> items;
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlbumListAdapter2(Context context, ImageView headerImage, List<FolderItem> items) {
        this.items = items;
        this.headerImage = headerImage;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    public AlbumListViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so calling it through the inflater field ignores that
        // field and inflates from the parent's context.
        View view = inflater.from(parent.getContext()).inflate(R.layout.list_album_item, parent, false);
        return new AlbumListViewHolder(view);
    }

    public void bindHolder(@NonNull AlbumListViewHolder holder, final int position) {
        FolderItem i = items.get(position);

        holder.titleText.setText(i.getName());

        // get(0) needs at least one file in the album, or it throws IndexOutOfBoundsException.
        Glide.with(context)
                .load(i.getFiles().get(0))
                .into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotosActivity.class);
                // The captured position is the index into items at bind time, the same key
                // AlbumAdapter sends.
                intent.putExtra("value", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it follows additions to and removals from
        // that list.
        return items.size();
    }

    class AlbumListViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText;

        public AlbumListViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.thumbnail);
            titleText = view.findViewById(R.id.album_title);
        }
    }
}
