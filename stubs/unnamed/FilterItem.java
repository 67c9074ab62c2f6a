/* Stand-in for the photo-filter library's ThumbnailItem: an image and the filter to run over it. */
package unnamed;

import android.graphics.Bitmap;

public class FilterItem {
    public Bitmap image;
    public ImageFilter filter;
}
