// Stand-in for the pattern-lock library's PatternLockView: a 3x3 grid of dots. A touch drawn across the
// dots picks them in order; on lifting, the callback hears the pattern and its answer shows it as right
// (1) or wrong (2) before the grid clears.
package com.reginald.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /** The callback's answer for a right pattern. */
    public static final int CODE_PASSWORD_CORRECT = 1;
    /** The callback's answer for a wrong pattern. */
    public static final int CODE_PASSWORD_ERROR = 2;
    private static final long CLEAR_DELAY_MS = 600;

    /** Hears each finished pattern and answers CODE_PASSWORD_CORRECT or CODE_PASSWORD_ERROR. */
    public interface CallBack {
        int onFinish(Password password);
    }

    /** A finished pattern: the picked dot indices in order, and their text such as "[0-1-2]". */
    public static class Password {
        public final List<Integer> list;
        public final String string;

        Password(List<Integer> dots) {
            list = new ArrayList<>(dots);
            StringBuilder text = new StringBuilder("[");
            for (int i = 0; i < dots.size(); i++) {
                text.append(i == 0 ? "" : "-").append(dots.get(i));
            }
            string = text.append(']').toString();
        }
    }

    private final List<Integer> picked = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack callBack;
    private int state;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** The dot under (x, y), or -1: a dot answers within a third of its cell. */
    private int dotAt(float x, float y) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        int col = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (col + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        float reach = Math.min(cellW, cellH) / 3f;
        return dx * dx + dy * dy <= reach * reach ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clear);
                picked.clear();
                state = 0;
                // fall through: the first touch may already lie on a dot
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                if (dot >= 0 && !picked.contains(dot)) {
                    picked.add(dot);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!picked.isEmpty() && callBack != null) {
                    state = callBack.onFinish(new Password(picked));
                }
                postDelayed(clear, CLEAR_DELAY_MS);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            picked.clear();
            state = 0;
            invalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 8f;
        int pickedColor = state == CODE_PASSWORD_CORRECT ? Color.GREEN
                : state == CODE_PASSWORD_ERROR ? Color.RED : Color.BLUE;
        for (int i = 0; i < 9; i++) {
            paint.setColor(picked.contains(i) ? pickedColor : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * cellW, (i / 3 + 0.5f) * cellH, radius, paint);
        }
    }
}
