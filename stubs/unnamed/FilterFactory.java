/* Stand-in for the photo-filter library's SampleFilters: five ready-made preset filters. */
package unnamed;

public class FilterFactory {

    /** Brighter with more contrast. */
    public static ImageFilter firstPreset() {
        return new ImageFilter().addBrightness(30).addContrast(1.2f);
    }

    /** Faded brown, like an old print. */
    public static ImageFilter secondPreset() {
        return new ImageFilter().addSaturation(0.2f).addColorOverlay(70, 112, 66, 20);
    }

    /** Cold blue tint. */
    public static ImageFilter thirdPreset() {
        return new ImageFilter().addColorOverlay(60, 0, 60, 200).addContrast(1.1f);
    }

    /** Strong colours. */
    public static ImageFilter fourthPreset() {
        return new ImageFilter().addSaturation(1.6f).addContrast(1.3f);
    }

    /** Darker and warm. */
    public static ImageFilter fifthPreset() {
        return new ImageFilter().addBrightness(-30).addColorOverlay(50, 255, 140, 0);
    }
}
