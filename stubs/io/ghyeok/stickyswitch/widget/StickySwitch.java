// Stand-in for the StickySwitch library's two-sided switch widget (io.ghyeok.stickyswitch).
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valberen.gallery2020.R;

/**
 * A pill with a knob on the left or the right side and the two side texts (app:ss_leftText,
 * app:ss_rightText). A tap moves the knob to the other side and reports the new side and its text;
 * setDirection only moves the knob.
 */
public class StickySwitch extends View {

    /** The side the knob sits on. */
    public enum Direction {
        LEFT, RIGHT
    }

    /** Told about every side change made by a tap. */
    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private static final int KNOB_COLOR = 0xFF3F51B5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String leftText = "";
    private String rightText = "";
    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener listener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickySwitch);
        if (a.getString(R.styleable.StickySwitch_ss_leftText) != null) {
            leftText = a.getString(R.styleable.StickySwitch_ss_leftText);
        }
        if (a.getString(R.styleable.StickySwitch_ss_rightText) != null) {
            rightText = a.getString(R.styleable.StickySwitch_ss_rightText);
        }
        a.recycle();
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the knob to the given side without telling the listener. */
    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        direction = (direction == Direction.LEFT) ? Direction.RIGHT : Direction.LEFT;
        invalidate();
        if (listener != null) {
            listener.onSelectedChange(direction, direction == Direction.LEFT ? leftText : rightText);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(Color.argb(40, 0, 0, 0));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The knob fills the chosen half.
        paint.setColor(KNOB_COLOR);
        rect.set(direction == Direction.LEFT ? 0 : w / 2, 0, direction == Direction.LEFT ? w / 2 : w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setTextSize(h * 0.4f);
        float y = h / 2 - (paint.descent() + paint.ascent()) / 2;
        paint.setColor(direction == Direction.LEFT ? Color.WHITE : Color.DKGRAY);
        canvas.drawText(leftText, w / 4, y, paint);
        paint.setColor(direction == Direction.RIGHT ? Color.WHITE : Color.DKGRAY);
        canvas.drawText(rightText, w * 3 / 4, y, paint);
    }
}
