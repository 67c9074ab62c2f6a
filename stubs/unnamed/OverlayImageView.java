// Stand-in for the overlay library's draggable image: an ImageView that follows the finger over its parent.
package unnamed;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;

public class OverlayImageView extends AppCompatImageView {
    private final OverlayDrag drag = new OverlayDrag();

    public OverlayImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag.onTouch(this, event) || super.onTouchEvent(event);
    }
}
