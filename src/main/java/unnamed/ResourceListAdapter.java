/*
 * Feeds a string array resource into a list as one text row per entry. The array is read once,
 * when the adapter is built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.gallery2020.R;

public class ResourceListAdapter extends BaseAdapter {

    private String[] items;
    private Context context;

    public ResourceListAdapter(Context context) {
        this.context = context;
        items = context.getResources().getStringArray(2130903041);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string. Callers read the text from the array by
        // that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new row is inflated. The title is set on
        // every call so a reused row shows the right entry.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(2131492949, parent, false);
        }

        TextView title = convertView.findViewById(R.id.item_title);
        title.setText(items[position]);
        return convertView;
    }
}
