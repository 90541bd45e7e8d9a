// Host support, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method
// signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not be shadowed at all. Never used.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Only the class's presence matters for loading the shadow; this body returns null.
     */
    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
