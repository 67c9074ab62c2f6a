/*
 * Builds a RecyclerView of 29 filter previews. Each row runs one ImageFilters method on its
 * ImageView, then shows FilterActivty.originalBitmap in it, and a tap calls back into the owning
 * FilterActivty with the row's position. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindHolder. The adapter keeps no per-row state: the filter choice comes
 * entirely from the position, so the switch cases and getItemCount must stay in step.
 */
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
 * Shows one preview per filter. The position is the filter number of FilterActivty.applyFilter,
 * from noFilter through applyPresetC.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Always a FilterActivty, because the only constructor takes one. The click listener's cast
     * relies on this.
     */
    Activity activity;
    /**
     * Built once from the activity and reused for every row.
     */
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
        // attachToRoot is false, and RecyclerView adds the row to its parent.
        return new FilterAdapter.FilterViewHolder(inflater.inflate(R.layout.filter_item, parent, false));
    }


    public void bindHolder(@NonNull FilterAdapter.FilterViewHolder holder, final int position) {
        // Positions 0 to 28 each map to one filter method. For example, position 7 runs
        // applyGrayscale, and a tap on that row calls applyFilter(7). A position with no case
        // applies no filter but still gets the bitmap and the click listener.
        switch (position) {
            case 0:
                ImageFilters.noFilter(holder.previewImage);
                break;
            case 1:
                ImageFilters.applyBlueTint(holder.previewImage);
                break;
            case 2:
                ImageFilters.applyFade(holder.previewImage);
                break;
            case 3:
                ImageFilters.applyDarken(holder.previewImage);
                break;
            case 4:
                ImageFilters.applyCool(holder.previewImage);
                break;
            case 5:
                ImageFilters.applyContrast(holder.previewImage);
                break;
            case 6:
                ImageFilters.applyHighKey(holder.previewImage);
                break;
            case 7:
                ImageFilters.applyGrayscale(holder.previewImage);
                break;
            case 8:
                ImageFilters.applyDesaturate(holder.previewImage);
                break;
            case 9:
                ImageFilters.applyHighContrast(holder.previewImage);
                break;
            case 10:
                ImageFilters.applyOverexposed(holder.previewImage);
                break;
            case 11:
                ImageFilters.applyBright(holder.previewImage);
                break;
            case 12:
                ImageFilters.applyBoost(holder.previewImage);
                break;
            case 13:
                ImageFilters.applyBoostTint(holder.previewImage);
                break;
            case 14:
                ImageFilters.applyHueShift(holder.previewImage);
                break;
            case 15:
                ImageFilters.applyShadow(holder.previewImage);
                break;
            case 16:
                ImageFilters.applyWarmTone(holder.previewImage);
                break;
            case 17:
                ImageFilters.applyCoolTone(holder.previewImage);
                break;
            case 18:
                ImageFilters.applySepiaLite(holder.previewImage);
                break;
            case 19:
                ImageFilters.applyAlphaOnly(holder.previewImage);
                break;
            case 20:
                ImageFilters.applyPresetU(holder.previewImage);
                break;
            case 21:
                ImageFilters.applyPresetV(holder.previewImage);
                break;
            case 22:
                ImageFilters.applyPresetW(holder.previewImage);
                break;
            case 23:
                ImageFilters.applyPresetX(holder.previewImage);
                break;
            case 24:
                ImageFilters.applyPresetY(holder.previewImage);
                break;
            case 25:
                ImageFilters.applyPresetZ(holder.previewImage);
                break;
            case 26:
                ImageFilters.applyPresetA(holder.previewImage);
                break;
            case 27:
                ImageFilters.applyPresetB(holder.previewImage);
                break;
            case 28:
                ImageFilters.applyPresetC(holder.previewImage);
                break;
        }

        // The filter is applied first and the original bitmap is set afterwards. Whatever
        // the filter method puts on the view must therefore survive setImageBitmap. Every preview
        // shares the same FilterActivty.originalBitmap object.
        holder.previewImage.setImageBitmap(FilterActivty.originalBitmap);
        // The listener is replaced on each bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FilterActivty) activity).applyFilter(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed at 29, one row per switch case from 0 to 28. Adding a filter means adding a case
        // and raising this count together.
        return 29;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives both the filter and the shared bitmap in bindHolder.
         */
        ImageView previewImage;

        public FilterViewHolder(View view) {
            super(view);
            previewImage = view.findViewById(R.id.filter_preview_image);
        }
    }
}
