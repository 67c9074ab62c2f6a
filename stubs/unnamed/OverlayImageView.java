// Stand-in for the overlay library's draggable image: an ImageView that follows the finger over its parent.
package unnamed;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;

public class OverlayImageView extends AppCompatImageView {
    private float downX, downY;

    public OverlayImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = getX() - event.getRawX();
                downY = getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + downX);
                setY(event.getRawY() + downY);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
