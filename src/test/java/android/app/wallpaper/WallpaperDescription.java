// Host gap, tests only: Robolectric 4.18.1's ShadowWallpaperManager names this class (API 36), which the
// SDK 35 android-all jar lacks, so WallpaperManager cannot be used on the host without it. Nothing here
// is called while no wallpaper description is set.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
