/*
 * Lists photo albums, one row per FolderItem, with its name, its file count and its first file as
 * a cover image loaded by Glide. Rows read the static items list directly, so getCount and getView
 * reflect whatever was last put into AlbumListAdapter.items, not ArrayAdapter's own storage.
 * Recycled rows reuse an AlbumViewHolder stored in the view tag to skip repeated findViewById
 * lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valberen.gallery2020.R;

import java.util.ArrayList;

public class AlbumListAdapter extends ArrayAdapter<FolderItem> {

    /**
     * Shared by every adapter instance; callers fill it and then refresh the list.
     */
    public static ArrayList<FolderItem> items = new ArrayList<>();


    Context       context;
    /**
     * Holds the holder of the row most recently bound, reassigned on each getView call.
     */
    AlbumViewHolder holder;


    protected AlbumListAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", items.size() + "");
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        // A new row is inflated only when there is no view to recycle; otherwise its tagged holder
        // is reused.
        if (row == null) {
            holder = new AlbumViewHolder();
            row = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery_album, viewGroup, false);
            holder.titleView = row.findViewById(R.id.textview_title);
            holder.countView = row.findViewById(R.id.textView_count);
            holder.imageView = row.findViewById(R.id.imageView_cover);
            row.setTag(holder);
        } else {
            holder = (AlbumViewHolder) row.getTag();
        }
        holder.titleView.setText(items.get(i).getName());
        holder.countView.setText(items.get(i).getFiles().size() + "");
        // Assumes each folder has at least one file; an empty file list makes get(0) throw.
        // Returning false from both callbacks lets Glide carry on with its default handling.
        Glide.with(context).load(items.get(i).getFiles().get(0)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("TAG", "Error loading image", e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imageView);
        return (row);
    }

    static class AlbumViewHolder {
        TextView titleView;
        TextView countView;
        ImageView imageView;

        private AlbumViewHolder() {
        }
    }

}
