// Stand-in for the overlay library's draggable text: a TextView that follows the finger over its parent.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.MotionEvent;

public class OverlayTextView extends AppCompatTextView {
    private float downX, downY;

    public OverlayTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 1f, 1f, Color.BLACK);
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
