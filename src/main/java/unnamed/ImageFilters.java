/*
 * Applies fixed color effects to an ImageView by installing a ColorMatrixColorFilter. Its 4×5
 * matrix has one row per output channel (R, G, B, A), each holding weights for the input R, G, B,
 * A plus an offset on the 0–255 scale, with results clamped to 0–255. Every method replaces the
 * view's current filter and returns the same view, so calls chain but effects never stack. All
 * methods but applyDesaturate also store their matrix in the static identityMatrix, which
 * therefore holds the last matrix applied.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageFilters {
    /**
     * Starts as the identity, which leaves every pixel unchanged; each later filter call
     * overwrites it, and only noFilter puts identity values back.
     */
    public static float[] identityMatrix = {
            1f,  0f,  0f,  0f, 0f,
            0f,  1f,  0f,  0f, 0f,
            0f,  0f,  1f,  0f, 0f,
            0f,  0f,  0f,  1f, 0f
    };

    public static ImageView noFilter(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0f,  0f,  0f, 0f,
                0f,  1f,  0f,  0f, 0f,
                0f,  0f,  1f,  0f, 0f,
                0f,  0f,  0f,  1f, 0f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * Red gains 0.097 of green, blue and alpha, and green gains 0.096 of blue and alpha; e.g.
     * opaque (0, 0, 200) gives red ≈ 19.4 + 24.7 ≈ 44, green ≈ 44, blue 200.
     */
    public static ImageView applyBlueTint(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0.097f,  0.097f,  0.097f, 0.097f,
                0f,  1f,  0.096f,  0.096f, 0.096f,
                0f,  0f,  1f,  0f, 0f,
                0f,  0f,  0f,  1f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * Only alpha changes, to A + 0.332·(R + G + B) plus a tiny offset, so opaque pixels clamp back
     * to 255 and only translucent ones grow more opaque, e.g. white at alpha 0 gets about 254.
     */
    public static ImageView applyFade(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0f,  0f,  0f, 0f,
                0f,  1f,  0f,  0f, 0f,
                0f,  0f,  1f,  0f, 0f,
                0.332f,  0.332f,  0.332f,  1f, 0.332f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Alpha becomes A − 0.332·(R + G + B) − 0.332, so opaque white ends near 0.7, almost
     * transparent, while opaque black stays 255; red also gains 0.165 of green, blue and alpha.
     */
    public static ImageView applyDarken(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0.165f,  0.165f,  0.165f, 0.165f,
                0f,  1f,  0f,  0f, 0f,
                0f,  0f,  1f,  0f, 0f,
                -0.332f,  -0.332f,  -0.332f,  1f, -0.332f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Green is rebuilt as 0.13·(G + B + A) plus a small offset, so opaque (x, 0, 0) gets green ≈
     * 33; alpha rises as in applyFade.
     */
    public static ImageView applyCool(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0f,  0f,  0f, 0f,
                0f,  0.13f,  0.13f,  0.13f, 0.13f,
                0f,  0f,  1f,  0f, 0f,
                0.332f,  0.332f,  0.332f,  1f, 0.332f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Alpha drops by 1.4428 times red, so an opaque pixel turns fully transparent once red reaches
     * about 177 (255 / 1.4428 ≈ 176.7).
     */
    public static ImageView applyContrast(ImageView photoModel){
        identityMatrix = new float[] {
                1f,  0f,  0f,  0f, 0.06499998f,
                0f,  1f,  0f,  0f, 0f,
                0f,  0f,  1f,  0f, 0f,
                -1.4428f,  0f,  0f,  1f, 0f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Green passes through, red is scaled by about 0.065 and blue becomes 0.065·B + 0.0176·R, e.g.
     * (200, 100, 200) gives about (13, 100, 16.5).
     */
    public static ImageView applyHighKey(ImageView photoModel){
        identityMatrix = new float[] {
                0.06499998f,  0f,  0f,  0f, 0f,
                0f,  1f,  0f,  0f, 0f,
                0.017599985f,  0f,  0.06499998f,  0f, 0f,
                0f, 0f,  0f,  1f, 0.06499998f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Every color row uses the same weights, which sum to 1.0, so each pixel gets one gray level:
     * white stays 255, and pure green gives 0.715·255 ≈ 182 in all channels.
     */
    public static ImageView applyGrayscale(ImageView photoModel){
        identityMatrix = new float[] {
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1f, 0
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    public static ImageView applyDesaturate(ImageView photoModel){
        ColorMatrix cm = desaturatedMatrix();

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        cm
                )
        );


        return photoModel;
    }

    /**
     * Used only by applyDesaturate, which therefore leaves identityMatrix untouched. postConcat
     * applies the scale after desaturation, so gray 200 ends as (200, 200, 160).
     */
    private static ColorMatrix desaturatedMatrix() {
        //Desaturate
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);

        //Add a tint
        ColorMatrix toYellow = new ColorMatrix();
        toYellow.setScale(1f, 1f, 0.8f, 1f);
        cm.postConcat(toYellow);
        return cm;
    }

    /**
     * Any nonzero blue is weighted by −1.8 and clamps to 0; red is halved, green cut to a fifth,
     * and alpha becomes A − R, so opaque pure red turns fully transparent.
     */
    public static ImageView applyHighContrast(ImageView photoModel){
        identityMatrix = new float[] {
                0.5f, 0f, 0f, 0f, 0f,
                0f, 0.2f, 0f, 0f, 0f,
                0f, 0f, -1.8f, 0f, 0f,
                -1, 0f, 0f, 1f, 0f
        };
        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Each channel becomes 3.2·c − 280.5: inputs up to 87 clamp to 0, inputs from 168 clamp to
     * 255, and 128 maps to 129.1.
     */
    public static ImageView applyOverexposed(ImageView photoModel){
        identityMatrix = new float[] {
                3.2f, 0f, 0f, 0f, -280.5f,
                0f, 3.2f, 0f, 0f, -280.5f,
                0f, 0f, 3.2f, 0f, -280.5f,
                0f, 0f, 0f, 1f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Each channel becomes 1.5·c − 63.75, which keeps 127.5 fixed and spreads values away from it:
     * 200 gives 236.25, 50 gives 11.25, and inputs above 212.5 or below 42.5 clamp.
     */
    public static ImageView applyBright(ImageView photoModel){
        identityMatrix = new float[] {
                1.5f, 0f, 0f, 0f, -63.75f,
                0f, 1.5f, 0f, 0f, -63.75f,
                0f, 0f, 1.5f, 0f, -63.75f,
                0f, 0f, 0f, 1f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Colors double, so anything from 127.5 up clips to 255, and alpha halves, leaving opaque
     * pixels at 127.5.
     */
    public static ImageView applyBoost(ImageView photoModel){
        identityMatrix = new float[] {
                2f, 0f, 0f, 0f, 0f,
                0f, 2f, 0f, 0f, 0f,
                0f, 0f, 2f, 0f, 0f,
                0f, 0f, 0f, 0.5f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * The first four rows match applyBoost except that alpha passes through unchanged.
     */
    public static ImageView applyBoostTint(ImageView photoModel){
        identityMatrix = new float[] {
                2f, 0f, 0f, 0f, 0f,
                0f, 2f, 0f, 0f, 0f,
                0f, 0f, 2f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
                -.1f, -.1f, -.1f, 0f, 1f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * All color weights are zero, so every pixel becomes (60, 60, 90). Alpha is 255 minus the
     * weighted brightness with source alpha ignored, so white becomes transparent (255 − 255·1.0 =
     * 0) and black, even transparent black, becomes opaque.
     */
    public static ImageView applyHueShift(ImageView photoModel){
        identityMatrix = new float[] {
                0, 0f, 0f, 0f, 60f,
                0f, 0, 0f, 0f, 60f,
                0f, 0f, 0, 0f, 90f,
                -.213f, -.715f, -.072f, 0f, 255f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Subtracts 60 from red and green and 90 from blue, clamping at 0, e.g. (100, 100, 100) gives
     * (40, 40, 10); alpha is untouched.
     */
    public static ImageView applyShadow(ImageView photoModel){
        identityMatrix = new float[] {
                1f, 0f, 0f, 0f, -60f,
                0f, 1f, 0f, 0f, -60f,
                0f, 0f, 1f, 0f, -90f,
                0f, 0f, 0f, 1f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Colors shift as in applyShadow, but alpha is 255 plus weighted brightness, so every pixel,
     * even a transparent one, clamps to opaque.
     */
    public static ImageView applyWarmTone(ImageView photoModel){
        identityMatrix = new float[] {
                1f, 0f, 0f, 0f, -60f,
                0f, 1f, 0f, 0f, -60f,
                0f, 0f, 1f, 0f, -90f,
                0.213f, 0.715f, 0.072f, 0f, 255f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Colors shift as in applyShadow, while alpha follows applyHueShift: white turns transparent
     * and black opaque.
     */
    public static ImageView applyCoolTone(ImageView photoModel){
        identityMatrix = new float[] {
                1f, 0f, 0f, 0f, -60f,
                0f, 1f, 0f, 0f, -60f,
                0f, 0f, 1f, 0f, -90f,
                -0.213f, -0.715f, -0.072f, 0f, 255f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Blue gains 90, clamped at 255; alpha is built as in applyWarmTone, so every pixel comes out
     * opaque.
     */
    public static ImageView applySepiaLite(ImageView photoModel){
        identityMatrix = new float[] {
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 90f,
                0.213f, 0.715f, 0.072f, 0f, 255f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );


        return photoModel;
    }

    /**
     * Colors become 0 and alpha copies red, giving black whose opacity follows the source red,
     * e.g. red 128 gives alpha 128.
     */
    public static ImageView applyAlphaOnly(ImageView photoModel){
        identityMatrix = new float[] {
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f, 0f,
                1f, 0f,  0f, 0f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * This and the following presets only scale each channel, alpha included, with no cross terms
     * or offsets. Alpha factors above 1 leave opaque pixels at 255 and raise only translucent
     * ones, e.g. alpha 100 becomes 168 here.
     */
    public static ImageView applyPresetU(ImageView photoModel){
        identityMatrix = new float[] {
                1.375f, 0f, 0f, 0f, 0f,
                0f, 1.390625f, 0f, 0f, 0f,
                0f, 0f, 1.1640625f, 0f, 0f,
                0f, 0f, 0f, 1.6796875f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    public static ImageView applyPresetV(ImageView photoModel){
        identityMatrix = new float[] {
                1.5234375f, 0f, 0f, 0f, 0f,
                0f, 1.203125f, 0f, 0f, 0f,
                0f, 0f, 1.015625f, 0f, 0f,
                0f, 0f, 0f, 1.28125f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    public static ImageView applyPresetW(ImageView photoModel){
        identityMatrix = new float[] {
                1.0390625f, 0f, 0f, 0f, 0f,
                0f, 1.3671875f, 0f, 0f, 0f,
                0f, 0f, 1.5f, 0f, 0f,
                0f, 0f, 0f, 1.4921875f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    public static ImageView applyPresetX(ImageView photoModel){
        identityMatrix = new float[] {
                1.5625f, 0f, 0f, 0f, 0f,
                0f, 1.565625f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1.5234375f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * Alpha factor 0.8046875 leaves opaque pixels at about 205.
     */
    public static ImageView applyPresetY(ImageView photoModel){
        identityMatrix = new float[] {
                0.9609375f, 0f, 0f, 0f, 0f,
                0f, 1.6171875f, 0f, 0f, 0f,
                0f, 0f, 1.40625f, 0f, 0f,
                0f, 0f, 0f, 0.8046875f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * 200 in every channel gives about (142, 255, 255) after clamping.
     */
    public static ImageView applyPresetZ(ImageView photoModel){
        identityMatrix = new float[] {
                0.7109375f, 0f, 0f, 0f, 0f,
                0f, 1.34375f, 0f, 0f, 0f,
                0f, 0f, 1.35625f, 0f, 0f,
                0f, 0f, 0f, 1.9921875f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    public static ImageView applyPresetA(ImageView photoModel){
        identityMatrix = new float[] {
                1.0703125f, 0f, 0f, 0f, 0f,
                0f, 1.25f, 0f, 0f, 0f,
                0f, 0f, 1.140625f, 0f, 0f,
                0f, 0f, 0f, 1.4140625f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * Alpha factor 0.7265625 leaves opaque pixels at about 185.
     */
    public static ImageView applyPresetB(ImageView photoModel){
        identityMatrix = new float[] {
                1.1953125f, 0f, 0f, 0f, 0f,
                0f, .671875f, 0f, 0f, 0f,
                0f, 0f, .3984375f, 0f, 0f,
                0f, 0f, 0f, .7265625f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }

    /**
     * Same color scales as applyPresetB, but alpha factor 1.8671875 keeps opaque pixels opaque and
     * turns alpha 100 into about 187.
     */
    public static ImageView applyPresetC(ImageView photoModel){
        identityMatrix = new float[] {
                1.1953125f, 0f, 0f, 0f, 0f,
                0f, .671875f, 0f, 0f, 0f,
                0f, 0f, .3984375f, 0f, 0f,
                0f, 0f, 0f, 1.8671875f, 0f
        };

        photoModel.setColorFilter(
                new ColorMatrixColorFilter(
                        identityMatrix
                )
        );

        return photoModel;
    }
}
