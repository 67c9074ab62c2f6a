// Stand-in for the overlay library's draggable text: a TextView that follows the finger over its parent.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.MotionEvent;

public class OverlayTextView extends AppCompatTextView {
    private final OverlayDrag drag = new OverlayDrag();

    public OverlayTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 1f, 1f, Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag.onTouch(this, event) || super.onTouchEvent(event);
    }
}
