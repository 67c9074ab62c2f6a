// Stand-in for the CarouselLayoutManager library's com.azoft.carousellayoutmanager.CarouselLayoutManager.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out in one line along its orientation, the item at the scroll position in the
 * centre. With circleLayout the line wraps round, so scrolling never ends. After each layout every
 * child goes to the listener given to setPostLayoutListener, with its distance from the centre in
 * item sizes.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Told about each child after a layout. */
    public interface PostLayoutListener {
        void onChildLaidOut(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener listener;
    private int scroll;
    private int itemSize;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        listener = postLayoutListener;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    /**
     * Before the first layout itemSize is 0, so the requested position becomes scroll 0 and is
     * lost. The library instead keeps a pending position and applies it at the next layout.
     */
    @Override
    public void scrollToPosition(int position) {
        scroll = position * itemSize;
        requestLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || itemSize == 0 || delta == 0) {
            return 0;
        }
        int next = scroll + delta;
        if (circleLayout) {
            next = Math.floorMod(next, count * itemSize);
        } else {
            next = Math.max(0, Math.min(next, (count - 1) * itemSize));
        }
        int used = circleLayout ? delta : next - scroll;
        scroll = next;
        fill(recycler, count);
        return used;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            scroll = 0;
            return;
        }
        if (itemSize == 0) {
            View probe = recycler.getViewForPosition(0);
            addView(probe);
            measureChildWithMargins(probe, 0, 0);
            itemSize = Math.max(1, orientation == RecyclerView.VERTICAL
                    ? getDecoratedMeasuredHeight(probe) : getDecoratedMeasuredWidth(probe));
            detachAndScrapView(probe, recycler);
        }
        scroll = Math.min(scroll, (count - 1) * itemSize);
        fill(recycler, count);
    }

    /** Places every item whose slot touches the visible area; the rest are recycled. */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int length = orientation == RecyclerView.VERTICAL ? getHeight() : getWidth();
        int cross = orientation == RecyclerView.VERTICAL ? getWidth() : getHeight();
        int center = length / 2;
        for (int position = 0; position < count; position++) {
            int offset = position * itemSize - scroll;
            if (circleLayout) {
                int span = count * itemSize;
                offset = Math.floorMod(offset + span / 2, span) - span / 2;
            }
            int start = center + offset - itemSize / 2;
            if (start + itemSize < 0 || start > length) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (orientation == RecyclerView.VERTICAL) {
                int left = (cross - w) / 2;
                layoutDecoratedWithMargins(child, left, start, left + w, start + h);
            } else {
                int top = (cross - h) / 2;
                layoutDecoratedWithMargins(child, start, top, start + w, top + h);
            }
            if (listener != null) {
                listener.onChildLaidOut(child, offset / (float) itemSize, orientation);
            }
        }
        for (RecyclerView.ViewHolder scrap : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(scrap.itemView);
        }
    }
}
