package com.valberen.gallery2020.Activitys.Widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.Circle;
import unnamed.CropMask;
import unnamed.CropShape;

/**
 * An ImageView with a CropMask drawn over it: the picture is dimmed except under the mask's hole,
 * which is outlined as a circle, or as a square for CropShape.SQUARE. getCroppedBitmap returns the
 * part of the picture under the hole.
 */
public class CookieCutterImageView extends ImageView {
    private final CropMask params = new CropMask();

    public CookieCutterImageView(Context context) {
        super(context);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The mask; a change of shape shows at the next draw. */
    public CropMask getParams() {
        return params;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        params.setup(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (params.getHole() == null) {
            return;
        }
        Circle hole = params.getHole();
        canvas.drawPath(params.getMaskPath().path, params.getMaskPath().paint);
        if (params.getShape() == CropShape.SQUARE) {
            canvas.drawRect(holeOnView(), params.getBorderPaints().paint);
        } else {
            canvas.drawCircle(hole.getX(), hole.getY(), hole.getRadius(), params.getBorderPaints().paint);
        }
    }

    private RectF holeOnView() {
        Circle hole = params.getHole();
        return new RectF(hole.getX() - hole.getRadius(), hole.getY() - hole.getRadius(),
                hole.getX() + hole.getRadius(), hole.getY() + hole.getRadius());
    }

    /**
     * The picture's pixels under the hole: the square around it for CropShape.SQUARE, else the
     * circle, clear outside. Null when there is no bitmap or the hole misses the picture.
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (params.getHole() == null) {
            params.setup(getWidth(), getHeight());
        }
        RectF area = holeOnView();
        area.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) {
            return null;
        }
        inverse.mapRect(area);
        Rect crop = new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right), Math.round(area.bottom));
        if (!crop.intersect(0, 0, source.getWidth(), source.getHeight()) || crop.isEmpty()) {
            return null;
        }
        Bitmap square = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
        if (params.getShape() == CropShape.SQUARE) {
            return square;
        }
        Bitmap round = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle is the hole's, moved into the crop's pixels.
        float centreX = ((area.left + area.right) / 2) - crop.left;
        float centreY = ((area.top + area.bottom) / 2) - crop.top;
        float radius = (area.right - area.left) / 2;
        new Canvas(round).drawCircle(centreX, centreY, radius, paint);
        return round;
    }
}
