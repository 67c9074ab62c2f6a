// Stand-in for the colour picker library's wheel view: it offers `density` colours evenly spaced
// around the hue circle as round swatches; a tap selects one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

public class ColorPickerView extends ViewGroup {

    /** Wheel types. */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final Integer[] colors;
    private int selected;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density) {
        super(context);
        colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            // Only full-saturation, full-brightness hues on a single ring, unlike the library's
            // wheel, which also offers paler colours on its inner rings.
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            final int index = i;
            View swatch = new View(context);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onColorSelected(colors[index]);
                    }
                }
            });
            addView(swatch);
        }
        select(0);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return colors[selected];
    }

    /**
     * This returns every swatch colour. In the library this array holds the picker's initial
     * colours, which may be null entries.
     */
    public Integer[] getAllColors() {
        return colors;
    }

    /** Marks the swatch at index with a dark ring. */
    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(colors[i]);
            shape.setStroke(i == index ? 6 : 0, Color.DKGRAY);
            getChildAt(i).setBackground(shape);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = (int) (280 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    /** Places the swatches on a circle around the centre, the first one at the top. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        int swatch = size / 7;
        double radius = (size - swatch) / 2.0;
        for (int i = 0; i < getChildCount(); i++) {
            double angle = 2 * Math.PI * i / getChildCount() - Math.PI / 2;
            int cx = (int) (size / 2.0 + radius * Math.cos(angle));
            int cy = (int) (size / 2.0 + radius * Math.sin(angle));
            getChildAt(i).layout(cx - swatch / 2, cy - swatch / 2, cx + swatch / 2, cy + swatch / 2);
        }
    }
}
