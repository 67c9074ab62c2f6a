/*
 * Fills a grid with the files of one folder, chosen by position in the given folder list, showing
 * a Glide thumbnail for each file. Files whose name ends in one of seven audio or video extensions
 * get an extra play icon and, when tapped, open through AppState.viewIntent; any other file stores
 * its index in AppState.cropHeight and opens SliderActivity. A MediaViewHolder kept in each view's
 * tag avoids repeated view lookups on recycled cells.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class MediaGridAdapter extends BaseAdapter {


    Context context;
    /**
     * Index of the shown folder within items; every lookup goes through it.
     */
    int position;
    ArrayList<FolderItem> items=new ArrayList<>();
    final Random random = new Random();
    int maxSize=10;


    /**
     * The list is held by reference, so later changes to it show up on the next refresh.
     */
    public MediaGridAdapter(Context context, ArrayList<FolderItem> items,int position) {
        this.items=items;
        this.context = context;
        this.position=position;

    }

    @Override
    public int getCount() {
        // One grid cell per file of the chosen folder.
        return items.get(position).getFiles().size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; cells read the file path from items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final MediaGridAdapter.MediaViewHolder holder;
        View gridItem = convertView;
        if (gridItem == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so root layout parameters from the item XML are not
            // applied.
            gridItem = inflater.inflate(R.layout.item_gallery_media, null, false);
            holder = new MediaViewHolder(gridItem);
            gridItem.setTag(holder);
        } else {
            holder = (MediaViewHolder) gridItem.getTag();
        }


        // The extension check is case-sensitive: "clip.mp4" shows the icon, "CLIP.MP4" does not.
        // The visibility is set in both branches so a recycled cell does not keep the previous
        // file's icon.
        if (items.get(position).getFiles().get(i).endsWith(".mp4") || items.get(position).getFiles().get(i).endsWith(".3gp")
                || items.get(position).getFiles().get(i).endsWith(".m4a") || items.get(position).getFiles().get(i).endsWith(".aac")
                || items.get(position).getFiles().get(i).endsWith(".mkv") || items.get(position).getFiles().get(i).endsWith(".wav")
                || items.get(position).getFiles().get(i).endsWith(".ogg")){
            holder.videoIconView.setVisibility(View.VISIBLE);
        }
        else
            holder.videoIconView.setVisibility(View.GONE);

        Glide.with(context).load(items.get(position).getFiles().get(i)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("TAG", "Error loading image", e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.thumbnailView);


        // A new listener is attached on every bind so a recycled cell opens the file at its
        // current index, not the one it showed before.
        gridItem.setOnClickListener(createClickListener(i));

        return gridItem;
    }
    /**
     * Repeats the extension test from getView; both lists must match for the icon and the click
     * action to agree.
     */
    private View.OnClickListener createClickListener(final int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(position).getFiles().get(i).endsWith(".mp4") || items.get(position).getFiles().get(i).endsWith(".3gp")
                        || items.get(position).getFiles().get(i).endsWith(".m4a") || items.get(position).getFiles().get(i).endsWith(".aac")
                        || items.get(position).getFiles().get(i).endsWith(".mkv") || items.get(position).getFiles().get(i).endsWith(".wav")
                        || items.get(position).getFiles().get(i).endsWith(".ogg")) {
                    Intent intent = AppState.viewIntent(items.get(position).getFiles().get(i));
                    context.startActivity(intent);
                } else {
                    // SliderActivity receives the tapped file's index through this shared field
                    // rather than through the intent.
                    AppState.cropHeight = i;
                    Intent intent = new Intent(context, SliderActivity.class);
                    context.startActivity(intent);
                }


            }
        };
    }

    /**
     * Caches the thumbnail and play-icon views of one grid cell.
     */
    static class MediaViewHolder {
        private ImageView thumbnailView;
        private ImageView videoIconView;

        public MediaViewHolder(View view) {
            thumbnailView = view.findViewById(R.id.imageView_thumbnail);
            videoIconView = view.findViewById(R.id.imageView_video_icon);
        }


    }


}
