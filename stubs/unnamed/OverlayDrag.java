// Part of the overlay library's stand-in: the finger drag that OverlayImageView and OverlayTextView share.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class OverlayDrag {
    private float downX, downY;

    /** Moves the view with the finger; returns whether the event was handled. */
    boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = view.getX() - event.getRawX();
                downY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + downX);
                view.setY(event.getRawY() + downY);
                return true;
            case MotionEvent.ACTION_UP:
                view.performClick();
                return true;
        }
        return false;
    }
}
