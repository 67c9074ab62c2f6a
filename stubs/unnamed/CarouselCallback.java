// Stand-in for the CarouselLayoutManager library's zoom post-layout listener.
package unnamed;

import android.view.View;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;

/**
 * Scales each child down by its distance from the centre: full size in the middle, half size one
 * item away, a third two items away.
 */
public class CarouselCallback implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void onChildLaidOut(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = 1f / (1f + Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
