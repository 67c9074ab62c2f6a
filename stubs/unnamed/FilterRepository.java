/* Stand-in for the photo-filter library's ThumbnailsManager: collects items and runs each one's
 * filter over its image. */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FilterRepository {

    private static final List<FilterItem> items = new ArrayList<>();

    public static void clearItems() {
        items.clear();
    }

    public static void addItem(FilterItem item) {
        items.add(item);
    }

    /**
     * Runs each collected item's image through its filter and returns the items in the order they
     * were added. An item without a filter keeps its image. The context is unused here.
     */
    public static List<FilterItem> processItems(Context context) {
        List<FilterItem> processed = new ArrayList<>();
        for (FilterItem item : items) {
            if (item.filter != null) {
                item.image = item.filter.process(item.image);
            }
            processed.add(item);
        }
        items.clear();
        return processed;
    }
}
