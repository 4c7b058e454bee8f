// Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names and
// android-all 15 lacks; without it WallpaperManager cannot load in the tests.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
