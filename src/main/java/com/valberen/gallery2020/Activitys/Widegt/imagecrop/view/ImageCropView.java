package com.valberen.gallery2020.Activitys.Widegt.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop frame of a set aspect ratio. The frame is kept in bitmap pixels; a
 * new ratio or a new bitmap puts the largest frame of that ratio in the middle of the picture,
 * and the frame can then be dragged. getCroppedImage returns the pixels under the frame.
 */
public class ImageCropView extends ImageView {
    private Bitmap viewBitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    /** The frame in bitmap pixels, null while there is no bitmap. */
    private Rect frame;
    private boolean busy = false;

    private boolean hasSavedState = false;
    private int savedRatioX;
    private int savedRatioY;
    private Rect savedFrame;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastTouchX;
    private float lastTouchY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dimPaint.setColor(Color.parseColor("#AA000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Every way of setting an image ends here (setImageBitmap too), so a bitmap loaded by Glide is
     * picked up as well. Anything but a bitmap clears the crop.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            viewBitmap = ((BitmapDrawable) drawable).getBitmap();
            frame = centeredFrame(ratioX, ratioY);
        } else {
            viewBitmap = null;
            frame = null;
        }
        invalidate();
    }

    /**
     * Sets the ratio of the frame's width to its height and puts the largest frame of that ratio
     * in the middle of the picture.
     */
    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            return;
        }
        ratioX = x;
        ratioY = y;
        frame = centeredFrame(x, y);
        invalidate();
    }

    private Rect centeredFrame(int x, int y) {
        if (viewBitmap == null) {
            return null;
        }
        int width = viewBitmap.getWidth();
        int height = viewBitmap.getHeight();
        int frameWidth;
        int frameHeight;
        if ((long) width * y >= (long) height * x) {
            // Wider than the ratio: full height.
            frameHeight = height;
            frameWidth = Math.max(1, Math.min(width, Math.round((float) height * x / y)));
        } else {
            frameWidth = width;
            frameHeight = Math.max(1, Math.min(height, Math.round((float) width * y / x)));
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /** The bitmap shown, or null before one is set. */
    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    /** Whether a crop is still being made. */
    public synchronized boolean isBusy() {
        return busy;
    }

    /** The part of the bitmap under the frame, or null when there is nothing to crop. */
    public Bitmap getCroppedImage() {
        Bitmap source = viewBitmap;
        Rect area = frame;
        if (source == null || area == null || area.isEmpty()) {
            return null;
        }
        synchronized (this) {
            busy = true;
        }
        try {
            return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        } catch (RuntimeException e) {
            return null;
        } finally {
            synchronized (this) {
                busy = false;
            }
        }
    }

    /** Keeps the current ratio and frame for restoreState. */
    public void saveState() {
        savedRatioX = ratioX;
        savedRatioY = ratioY;
        savedFrame = frame == null ? null : new Rect(frame);
        hasSavedState = true;
    }

    /** Goes back to the ratio and frame kept by saveState; nothing happens before a save. */
    public void restoreState() {
        if (!hasSavedState) {
            return;
        }
        ratioX = savedRatioX;
        ratioY = savedRatioY;
        if (savedFrame != null && viewBitmap != null
                && savedFrame.right <= viewBitmap.getWidth() && savedFrame.bottom <= viewBitmap.getHeight()) {
            frame = new Rect(savedFrame);
        } else {
            frame = centeredFrame(ratioX, ratioY);
        }
        invalidate();
    }

    /** The frame in view pixels. */
    private RectF frameOnView() {
        RectF rect = new RectF(frame);
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewBitmap == null || frame == null) {
            return;
        }
        RectF shown = frameOnView();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, shown.top, dimPaint);
        canvas.drawRect(0, shown.bottom, width, height, dimPaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, width, shown.bottom, dimPaint);
        canvas.drawRect(shown, borderPaint);
    }

    /** Dragging moves the frame over the picture, never past its edges. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewBitmap == null || frame == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix inverse = new Matrix();
                if (getImageMatrix().invert(inverse)) {
                    float[] move = {event.getX() - lastTouchX, event.getY() - lastTouchY};
                    inverse.mapVectors(move);
                    int dx = Math.round(move[0]);
                    int dy = Math.round(move[1]);
                    dx = Math.max(-frame.left, Math.min(viewBitmap.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(viewBitmap.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                    invalidate();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
