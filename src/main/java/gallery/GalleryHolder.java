/*
 * Keeps a gallery cell's image view, stored as the cell's tag.
 */
package gallery;

import android.widget.ImageView;

public final class GalleryHolder {
    public ImageView imageView;
}
