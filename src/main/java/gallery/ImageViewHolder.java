/*
 * Holds one ImageView reference for a list or grid cell.
 */
package gallery;

import android.widget.ImageView;

public final class ImageViewHolder {
    public ImageView imageView;

    public ImageViewHolder() {
    }
}
