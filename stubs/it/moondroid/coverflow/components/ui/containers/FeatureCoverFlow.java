// Stand-in for the FeatureCoverFlow library's it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow.
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal cover flow: one row of the views its adapter gives, each cover square to the
 * height, the ones away from the middle drawn smaller. A change of the adapter's data rebuilds the
 * row.
 */
public class FeatureCoverFlow extends HorizontalScrollView {

    private final LinearLayout row;
    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Covers here are squares as tall as the view, whereas the library sizes them from its
        // coverWidth and coverHeight attributes.
        int side = coverSide();
        // The row stops at the adapter's last item, unlike the library's cover flow, which loops
        // around endlessly.
        for (int i = 0; i < adapter.getCount(); i++) {
            View cover = adapter.getView(i, null, row);
            row.addView(cover, new LinearLayout.LayoutParams(side, side));
        }
    }

    /** The height when known, else 200dp. */
    private int coverSide() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height : (int) (200 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh && adapter != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    fillRow();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scaleCovers();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scaleCovers();
    }

    /** A cover one cover-width from the middle is drawn at 60%, never below 40%. */
    private void scaleCovers() {
        int middle = getScrollX() + getWidth() / 2;
        for (int i = 0; i < row.getChildCount(); i++) {
            View cover = row.getChildAt(i);
            int width = Math.max(1, cover.getLayoutParams().width);
            float away = Math.abs((cover.getLeft() + cover.getRight()) / 2f - middle) / width;
            float scale = Math.max(0.4f, 1f - 0.4f * away);
            cover.setScaleX(scale);
            cover.setScaleY(scale);
        }
    }
}
