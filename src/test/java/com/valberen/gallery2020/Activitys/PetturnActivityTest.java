/*
 * Robolectric tests of PetturnActivity's 3x3 pattern grid. draw turns dot indexes into one touch
 * gesture on the grid view, and each test then reads the toast the activity shows when the gesture
 * ends. The tests expect "true" for the top row 0, 1, 2 and "false" for the diagonal 0, 4, 8.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valberen.gallery2020.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PetturnActivityTest {

    /** Drags a finger across the given dots of the 3x3 grid and lifts it. */
    private static void draw(View grid, int... dots) {
        // All events in one gesture share this down time, and their event times step by one
        // millisecond.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits in column n % 3 and row n / 3, and the 0.5 aims at the centre of the
            // cell; dot 4 lands at (w/2, h/2) and dot 2 at (5w/6, h/6).
            float x = (dots[i] % 3 + 0.5f) * grid.getWidth() / 3f;
            float y = (dots[i] / 3 + 0.5f) * grid.getHeight() / 3f;
            // The first dot sends a down event and every later dot a move; an up event at the last
            // dot ends the gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void onlyTheTopRowPatternIsRight() {
        PetturnActivity activity = Robolectric.buildActivity(PetturnActivity.class).setup().get();
        View grid = activity.findViewById(R.id.PLV);

        draw(grid, 0, 1, 2);
        assertEquals("true", ShadowToast.getTextOfLatestToast());

        draw(grid, 0, 4, 8);
        assertEquals("false", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEnteredPatternIsNeverShown() {
        PetturnActivity activity = Robolectric.buildActivity(PetturnActivity.class).setup().get();
        draw(activity.findViewById(R.id.PLV), 0, 4, 8);
        // Only the verdict is toasted.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("false", ShadowToast.getTextOfLatestToast());
    }
}
