/* Stand-in for the photo-filter library's Filter: an ordered list of pixel steps (brightness,
 * contrast, saturation, colour overlay) run over a bitmap in plain Java. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ImageFilter {

    /** One step of the filter, applied to a single ARGB pixel. */
    private interface Step {
        int apply(int pixel);
    }

    private final List<Step> steps = new ArrayList<>();

    /** Adds value (-255..255) to each colour channel. */
    public ImageFilter addBrightness(final int value) {
        steps.add(new Step() {
            public int apply(int p) {
                return Color.argb(Color.alpha(p), clamp(Color.red(p) + value),
                        clamp(Color.green(p) + value), clamp(Color.blue(p) + value));
            }
        });
        return this;
    }

    /** Scales each colour channel around mid-gray by factor (1 keeps the pixel). */
    public ImageFilter addContrast(final float factor) {
        steps.add(new Step() {
            public int apply(int p) {
                return Color.argb(Color.alpha(p), clamp(128 + (Color.red(p) - 128) * factor),
                        clamp(128 + (Color.green(p) - 128) * factor), clamp(128 + (Color.blue(p) - 128) * factor));
            }
        });
        return this;
    }

    /** Mixes each pixel with its gray level: 0 gives gray, 1 keeps it, above 1 strengthens colour. */
    public ImageFilter addSaturation(final float level) {
        steps.add(new Step() {
            public int apply(int p) {
                float gray = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
                return Color.argb(Color.alpha(p), clamp(gray + (Color.red(p) - gray) * level),
                        clamp(gray + (Color.green(p) - gray) * level), clamp(gray + (Color.blue(p) - gray) * level));
            }
        });
        return this;
    }

    /** Blends colour over each pixel with weight depth (0..255). */
    public ImageFilter addColorOverlay(final int depth, final int red, final int green, final int blue) {
        final float w = depth / 255f;
        steps.add(new Step() {
            public int apply(int p) {
                return Color.argb(Color.alpha(p), clamp(Color.red(p) * (1 - w) + red * w),
                        clamp(Color.green(p) * (1 - w) + green * w), clamp(Color.blue(p) * (1 - w) + blue * w));
            }
        });
        return this;
    }

    /**
     * Returns a new bitmap holding source with every step applied in order. The source is left as
     * it is, so several filters can start from one shared bitmap.
     */
    public Bitmap process(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            for (Step step : steps) {
                p = step.apply(p);
            }
            pixels[i] = p;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
