package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valberen.gallery2020.Activitys.FilterActivty;
import com.valberen.gallery2020.R;

/**
 * Shows one preview per filter. The position is the filter number, from applyFilter0 through
 * applyFilter28.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    Activity activity;
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterAdapter.FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FilterAdapter(FilterActivty context) {
        activity = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    public FilterAdapter.FilterViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterAdapter.FilterViewHolder(inflater.inflate(R.layout.filter_item, parent, false));
    }


    public void bindHolder(@NonNull FilterAdapter.FilterViewHolder holder, final int position) {
        // Each case applies the matching filter to the preview view. A position outside 0..28
        // applies none. Recycled holders are always overwritten because every valid position has a
        // case.
        switch (position) {
            case 0:
                ImageFilters.applyFilter0(holder.previewImage);
                break;
            case 1:
                ImageFilters.applyFilter1(holder.previewImage);
                break;
            case 2:
                ImageFilters.applyFilter2(holder.previewImage);
                break;
            case 3:
                ImageFilters.applyFilter3(holder.previewImage);
                break;
            case 4:
                ImageFilters.applyFilter4(holder.previewImage);
                break;
            case 5:
                ImageFilters.applyFilter5(holder.previewImage);
                break;
            case 6:
                ImageFilters.applyFilter6(holder.previewImage);
                break;
            case 7:
                ImageFilters.applyFilter7(holder.previewImage);
                break;
            case 8:
                ImageFilters.applyFilter8(holder.previewImage);
                break;
            case 9:
                ImageFilters.applyFilter9(holder.previewImage);
                break;
            case 10:
                ImageFilters.applyFilter10(holder.previewImage);
                break;
            case 11:
                ImageFilters.applyFilter11(holder.previewImage);
                break;
            case 12:
                ImageFilters.applyFilter12(holder.previewImage);
                break;
            case 13:
                ImageFilters.applyFilter13(holder.previewImage);
                break;
            case 14:
                ImageFilters.applyFilter14(holder.previewImage);
                break;
            case 15:
                ImageFilters.applyFilter15(holder.previewImage);
                break;
            case 16:
                ImageFilters.applyFilter16(holder.previewImage);
                break;
            case 17:
                ImageFilters.applyFilter17(holder.previewImage);
                break;
            case 18:
                ImageFilters.applyFilter18(holder.previewImage);
                break;
            case 19:
                ImageFilters.applyFilter19(holder.previewImage);
                break;
            case 20:
                ImageFilters.applyFilter20(holder.previewImage);
                break;
            case 21:
                ImageFilters.applyFilter21(holder.previewImage);
                break;
            case 22:
                ImageFilters.applyFilter22(holder.previewImage);
                break;
            case 23:
                ImageFilters.applyFilter23(holder.previewImage);
                break;
            case 24:
                ImageFilters.applyFilter24(holder.previewImage);
                break;
            case 25:
                ImageFilters.applyFilter25(holder.previewImage);
                break;
            case 26:
                ImageFilters.applyFilter26(holder.previewImage);
                break;
            case 27:
                ImageFilters.applyFilter27(holder.previewImage);
                break;
            case 28:
                ImageFilters.applyFilter28(holder.previewImage);
                break;
        }

        // The filter is applied first and the original bitmap is set afterwards. Whatever
        // applyFilterN puts on the view must therefore survive setImageBitmap. Every preview
        // shares the same FilterActivty.originalBitmap object.
        holder.previewImage.setImageBitmap(FilterActivty.originalBitmap);
        // A click hands the position to FilterActivty.applyFilter. The cast holds because the
        // constructor accepts only a FilterActivty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FilterActivty) activity).applyFilter(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // This must match the switch cases, 0 through 28 giving 29. Raising it without adding a
        // case shows unfiltered previews.
        return 29;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;

        public FilterViewHolder(View view) {
            super(view);
            previewImage = view.findViewById(R.id.filter_preview_image);
        }
    }
}
