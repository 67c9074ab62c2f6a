/*
 * Holds the geometry and paints for a crop overlay. A dimming path covers a width by height area
 * and has a circular hole at its center, and separate white stroke paints serve for grid and
 * border lines. Until setup is called, the getters for the hole, path and paints return null, and
 * setSize only takes effect at the next setup. The inner classes read the outer instance's width,
 * height and hole, so setup creates them only after those are assigned.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class CropMask {

    private Circle hole;
    private MaskPath maskPath;
    private GridPaints gridPaints;
    private BorderPaints borderPaints;
    private int width;
    private int height;

    private int size = 400;
    private float radius = 100;
    private int padding = 50;
    private CropShape shape = CropShape.HOLE;

    public Circle getHole() {
        return hole;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public float getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public void setShape(CropShape shape) {
        this.shape = shape;
    }

    public CropShape getShape() {
        return shape;
    }

    public void setup(int width, int height) {
        this.width = width;
        this.height = height;
        // The center uses integer division, so a 1081 by 1921 area centers at 540, 960. This must
        // come before MaskPath, whose constructor reads the hole.
        hole = new Circle(width / 2, height / 2, size);
        maskPath = new MaskPath();
        gridPaints = new GridPaints();
        borderPaints = new BorderPaints();
    }

    public MaskPath getMaskPath() {
        return maskPath;
    }

    public GridPaints getGridPaints() {
        return gridPaints;
    }

    public BorderPaints getBorderPaints() {
        return borderPaints;
    }

    public class MaskPath {
        public Path path;
        public Paint paint;


        public MaskPath() {
            buildPath();
            paint = new Paint();
            // Semi-transparent black, so the image stays visible through the dimmed area.
            paint.setColor(Color.parseColor("#AA000000"));
        }

        // Full-size rectangle with the hole cut out via even-odd fill
        private void buildPath() {
            path = new Path();
            // With even-odd fill, the area inside both the rectangle and the circle is covered
            // twice and left unpainted, so only the surroundings are dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, width, height, Path.Direction.CW);
            path.addCircle(hole.getX(), hole.getY(), hole.getRadius(), Path.Direction.CW);
        }
    }

    public class GridPaints {
        public Paint paint;

        public GridPaints() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);

        }
    }

    public class BorderPaints {
        public Paint paint;

        public BorderPaints() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG );
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(7);
            paint.setStyle(Paint.Style.STROKE);
        }
    }
}
