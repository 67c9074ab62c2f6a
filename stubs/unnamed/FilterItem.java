/* Stand-in for the photo-filter library's ThumbnailItem: an image and the filter to run over it;
 * an item starts with an empty filter, which gives the image back as it is. */
package unnamed;

import android.graphics.Bitmap;

public class FilterItem {
    public Bitmap image;
    public ImageFilter filter = new ImageFilter();
}
