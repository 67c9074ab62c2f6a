/*
 * Binds a list of preset items to a RecyclerView: each row inflates the preset layout, shows the
 * item's bitmap as it is, and on tap calls the listener given at construction. The list is kept by
 * reference, not copied, so its contents decide every bind and the item count.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valberen.gallery2020.R;

import java.util.List;

/**
 * Shows each preset item's already filtered image. A tap hands the item's filter (null for the
 * unfiltered item) to the listener.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemViewHolder> {
    private final List<FilterItem> items;
    private final FilterSelectListener listener;

    public FilterItemAdapter(List<FilterItem> items, FilterSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_preset_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Final so the click listener reads the item bound here; a recycled holder gets a fresh
        // listener on its next bind, replacing this one.
        final FilterItem item = items.get(position);
        holder.presetImage.setImageBitmap(item.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterChanged(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView presetImage;

        public ItemViewHolder(View view) {
            super(view);
            // Looked up once per holder, so each bind only sets the bitmap and the listener.
            presetImage = view.findViewById(R.id.preset_image);
        }
    }
}
