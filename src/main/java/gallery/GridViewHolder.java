/*
 * Keeps a grid cell's ImageView in the view's tag, so recycled cells reuse it.
 */
package gallery;

import android.widget.ImageView;

public final class GridViewHolder {
    public ImageView imageView;

    public GridViewHolder() {
    }
}
