/* Stand-in for the image-effects library's effect helper: four effects (old photo, gray, block
 * mosaic, pencil sketch) computed in plain Java. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FilterUtils {

    public enum FilterType {
        OLD, GRAY, BLOCK, SKETCH
    }

    /** Returns a new bitmap with the effect applied; the source is left as it is. */
    public static Bitmap applyEffect(Bitmap source, FilterType type) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out;
        switch (type) {
            case OLD:
                out = old(pixels);
                break;
            case GRAY:
                out = gray(pixels);
                break;
            case BLOCK:
                out = block(pixels, width, height);
                break;
            default:
                out = sketch(pixels, width, height);
                break;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int luma(int p) {
        return ImageFilter.clamp(0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p));
    }

    /** Sepia tones, slightly darkened. */
    private static int[] old(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int r = Color.red(in[i]), g = Color.green(in[i]), b = Color.blue(in[i]);
            out[i] = Color.argb(Color.alpha(in[i]),
                    ImageFilter.clamp((0.393f * r + 0.769f * g + 0.189f * b) * 0.9f),
                    ImageFilter.clamp((0.349f * r + 0.686f * g + 0.168f * b) * 0.9f),
                    ImageFilter.clamp((0.272f * r + 0.534f * g + 0.131f * b) * 0.9f));
        }
        return out;
    }

    private static int[] gray(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int y = luma(in[i]);
            out[i] = Color.argb(Color.alpha(in[i]), y, y, y);
        }
        return out;
    }

    /** Mosaic: each square block takes its average colour; blocks are about 1/40 of the shorter side. */
    private static int[] block(int[] in, int width, int height) {
        int size = Math.max(2, Math.min(width, height) / 40);
        int[] out = new int[in.length];
        for (int by = 0; by < height; by += size) {
            for (int bx = 0; bx < width; bx += size) {
                int yEnd = Math.min(by + size, height), xEnd = Math.min(bx + size, width);
                long a = 0, r = 0, g = 0, b = 0;
                int n = 0;
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        int p = in[y * width + x];
                        a += Color.alpha(p);
                        r += Color.red(p);
                        g += Color.green(p);
                        b += Color.blue(p);
                        n++;
                    }
                }
                int c = Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        out[y * width + x] = c;
                    }
                }
            }
        }
        return out;
    }

    /** Pencil sketch: dark lines where the gray level changes (Sobel edges) on white paper. */
    private static int[] sketch(int[] in, int width, int height) {
        int[] gray = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            gray[i] = luma(in[i]);
        }
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int gx = at(gray, width, height, x + 1, y - 1) + 2 * at(gray, width, height, x + 1, y)
                        + at(gray, width, height, x + 1, y + 1) - at(gray, width, height, x - 1, y - 1)
                        - 2 * at(gray, width, height, x - 1, y) - at(gray, width, height, x - 1, y + 1);
                int gy = at(gray, width, height, x - 1, y + 1) + 2 * at(gray, width, height, x, y + 1)
                        + at(gray, width, height, x + 1, y + 1) - at(gray, width, height, x - 1, y - 1)
                        - 2 * at(gray, width, height, x, y - 1) - at(gray, width, height, x + 1, y - 1);
                int v = ImageFilter.clamp(255 - (float) Math.sqrt(gx * gx + gy * gy));
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), v, v, v);
            }
        }
        return out;
    }

    /** Gray level at (x, y), with the border pixels repeated outside the image. */
    private static int at(int[] gray, int width, int height, int x, int y) {
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        return gray[y * width + x];
    }
}
