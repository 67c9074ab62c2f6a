package com.valberen.gallery2020.Activitys.Adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Lays children out like LinearLayoutManager, then shifts each one across the scroll axis onto a
 * circular arc and optionally tilts it.
 */
public class TurnLayoutManager extends LinearLayoutManager {

    /**
     * Set gravity to {@value Gravity#START} to place view to the start side of center.
     * Set gravity to {@value Gravity#END} to place view to the end side of center.
     */
    private int gravity;
    /**
     * Determines the bend on the turned layout manager, or in other words the
     * radius of the circle which is used to calculate the position of subviews
     */
    private int radius;
    /**
     * Determines how much the elements should get off-screen after the end of the screen,
     * or in other words how small the arc should be
     */
    private int offset;
    /**
     * Determines whether the views should rotate along the arc
     */
    private boolean rotationEnabled;

    /**
     * Produced center of the arch
     */
    private Point center;

    /**
     * Creates a layout manager that lays its children out along an arc
     *
     * @param context         context
     * @param gravity         gravity
     * @param orientation     orientation
     * @param radius          radius
     * @param offset          offset
     * @param rotationEnabled true for enabled
     */
    public TurnLayoutManager(Context context, int gravity, int orientation, int radius, int offset, boolean rotationEnabled) {
        super(context, orientation, false);
        this.gravity = gravity;
        this.radius = Math.max(radius, 0);
        // Offset is clamped to 0..radius, e.g. radius 500 with offset 700 gives 500.
        this.offset = Math.min(Math.max(offset, 0), radius);
        this.rotationEnabled = rotationEnabled;
        center = new Point();
    }

    /**
     * Updates the layout radius
     *
     * @param radius bend size, min=0
     */
    public void setRadius(int radius) {
        this.radius = Math.max(radius, 0);
        requestLayout();
    }

    /**
     * Updates the layout offset
     *
     * @param offset offset size i.e. min=0 max=radius
     */
    public void setOffset(int offset) {
        // The clamp uses the current radius, so call setRadius before setOffset when both change.
        this.offset = Math.min(Math.max(offset, 0), radius);
        requestLayout();
    }

    /**
     * Updates the layout gravity
     *
     * @param gravity gravity i.e. Gravity.START | Gravity.END
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * Updates the layout rotationEnabled
     *
     * @param rotationEnabled rotationEnabled
     */
    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrolling moves children only along the scroll axis, so their arc position is recomputed
        // afterwards. The center from the last onLayoutChildren is reused.
        int scrollBy = super.scrollVerticallyBy(dy, recycler, state);
        layoutChildrenVertically(gravity, radius, center, offset);
        return scrollBy;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollBy = super.scrollHorizontallyBy(dx, recycler, state);
        layoutChildrenHorizontally(gravity, radius, center, offset);
        return scrollBy;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // The center depends on the current width and height, so it is recomputed on every layout,
        // before children are placed.
        center = computeCenter(gravity, getOrientation(), radius, offset, center);
        layoutByOrientation(gravity, getOrientation(), radius, center, offset);
    }

    private Point computeCenter(int gravity, int orientation, int radius, int offset, Point center) {
        int x;
        int y;
        // Any gravity other than START is handled like END.
        int k1 = gravity == Gravity.START ? -1 : 1;
        int k2 = gravity == Gravity.START ? 0 : 1;

        if (orientation != RecyclerView.HORIZONTAL) {
            y = getHeight() / 2;
            // START puts the center left of the view; END puts it right of it. Example: width
            // 1080, height 1920, radius 1000, offset 200 gives END (1880, 960) and START (-800,
            // 960).
            x = k2 * getWidth() + k1 * Math.abs(radius - offset);
        } else {
            y = k2 * getHeight() + k1 * Math.abs(radius - offset);
            x = getWidth() / 2;
        }

        center.set(x, y);
        return center;
    }

    private double computeVerticalArc(double radius, double viewY, Point center, int offset) {
        double x = Math.abs(center.y - viewY);
        // Distance d from the center line gives sqrt(r*r - d*d) - r + offset. With r=1000, offset
        // 200: d=0 gives 200 and d=600 gives 0. For d > r the result is NaN, which the int cast
        // turns into 0.
        return Math.sqrt(radius * radius - x * x) - radius + offset;
    }

    private double computeHorizontalArc(double radius, double viewX, Point center, int offset) {
        double x = Math.abs(center.x - viewX);
        return Math.sqrt(radius * radius - x * x) - radius + offset;
    }

    private void layoutByOrientation(int gravity, int orientation, int radius, Point center, int offset) {
        if (orientation == RecyclerView.VERTICAL) {
            layoutChildrenVertically(gravity, radius, center, offset);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            layoutChildrenHorizontally(gravity, radius, center, offset);
        }
    }

    private void layoutChildrenVertically(int gravity, int radius, Point center, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            double viewCenter = child.getY() + child.getHeight() / 2;
            double arc = computeVerticalArc(radius, viewCenter, center, offset);
            // END mirrors START from the far edge. The child's start margin is used on both sides.
            int left = gravity == Gravity.START ? (int) arc + params.getMarginStart() :
                    getWidth() - (int) arc - child.getWidth() - params.getMarginStart();

            // Only the cross-axis position changes; top and bottom stay as the linear layout set
            // them.
            child.layout(left, child.getTop(), left + child.getWidth(), child.getBottom());
            applyRotationVertical(gravity, child, radius, center);
        }
    }

    private void applyRotationVertical(int gravity, View child, int radius, Point center) {
        // Rotation is reset because recycled views may still carry an earlier angle.
        if (!rotationEnabled) {
            child.setRotation(0f);
            return;
        }

        boolean shouldInvert = (child.getY() + child.getHeight() / 2) > center.y;
        float rotation = (gravity == Gravity.END ? shouldInvert : !shouldInvert) ? -1f : 1f;

        float x = Math.abs((child.getY() + child.getHeight() / 2) - center.y);
        // The tilt is asin(d/r) in degrees, e.g. d=500, r=1000 gives 30, capped at 90 where d
        // reaches r (a radius of 0 counts as 1). The sign flips when crossing the center and
        // between gravities.
        child.setRotation(rotation * (float) Math.toDegrees(Math.asin(Math.min(x / Math.max(radius, 1), 1))));
    }

    private void layoutChildrenHorizontally(int gravity, int radius, Point center, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            double viewCenter = child.getX() + child.getWidth() / 2;
            double arc = computeHorizontalArc(radius, viewCenter, center, offset);
            int top = gravity == Gravity.START ? (int) arc + params.getMarginStart() :
                    getHeight() - (int) arc - child.getHeight() - params.getMarginStart();

            child.layout(child.getLeft(), top, child.getRight(), top + child.getHeight());
            applyRotationHorizontal(gravity, child, radius, center);
        }
    }

    private void applyRotationHorizontal(int gravity, View child, int radius, Point center) {
        if (!rotationEnabled) {
            child.setRotation(0f);
            return;
        }

        boolean shouldInvert = (child.getX() + child.getWidth() / 2) > center.x;
        // The sign convention is the reverse of applyRotationVertical, so both orientations tilt
        // toward the arc's center.
        float rotation = (gravity == Gravity.END ? shouldInvert : !shouldInvert) ? 1f : -1f;

        float x = Math.abs((child.getX() + child.getWidth() / 2) - center.x);
        child.setRotation(rotation * (float) Math.toDegrees(Math.asin(Math.min(x / Math.max(radius, 1), 1))));
    }

}
