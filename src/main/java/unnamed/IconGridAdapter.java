/*
 * Supplies sticker icons to an AdapterView through BaseAdapter: one cell per entry of
 * ImageEditActivity.stickerIcons, each loaded into its ImageView with Glide.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberen.gallery2020.Activitys.ImageEditActivity;
import com.valberen.gallery2020.R;

public class IconGridAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;

    public IconGridAdapter(ImageEditActivity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ImageEditActivity.stickerIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by their index, and getView looks the icon up again.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconViewHolder holder;

        // A recycled convertView already carries its holder in its tag, so findViewById runs only
        // when a cell is first inflated.
        if (convertView == null) {
            holder = new IconViewHolder();
            convertView = inflater.inflate(R.layout.stickers_icon_item, parent, false);
            holder.iconView = convertView.findViewById(R.id.sticker_item_img);

            convertView.setTag(holder);
        } else {
            holder = (IconViewHolder) convertView.getTag();
        }

        // Boxing the entry as Integer makes Glide treat it as an Android resource id.
        Glide.with(activity)
                .load(Integer.valueOf(ImageEditActivity.stickerIcons[position]))
                .into(holder.iconView);

        return convertView;
    }

    public class IconViewHolder {
        ImageView iconView;
    }
}
