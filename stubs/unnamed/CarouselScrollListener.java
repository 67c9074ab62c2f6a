// Stand-in for the CarouselLayoutManager library's centre scroll listener.
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When a scroll stops, scrolls the child nearest the centre into the centre.
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any layout manager is accepted here, whereas the library's centre listener acts only on
        // a CarouselLayoutManager.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
            return;
        }
        boolean vertical = recyclerView.getLayoutManager().canScrollVertically();
        int center = vertical ? recyclerView.getHeight() / 2 : recyclerView.getWidth() / 2;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = vertical ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
            int diff = childCenter - center;
            if (Math.abs(diff) < Math.abs(nearest)) {
                nearest = diff;
            }
        }
        if (nearest != Integer.MAX_VALUE && nearest != 0) {
            if (vertical) {
                recyclerView.smoothScrollBy(0, nearest);
            } else {
                recyclerView.smoothScrollBy(nearest, 0);
            }
        }
    }
}
