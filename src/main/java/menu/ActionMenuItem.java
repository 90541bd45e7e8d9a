package menu;

import android.graphics.drawable.Drawable;

/**
 * One row of a PopupMenu2; id is what the listener is told when the row is tapped.
 */
public final class ActionMenuItem {
    /**
     * The listener receives only this id, so rows that share an id act the same.
     */
    public final int id;
    public final String title;
    public final Drawable icon;

    public ActionMenuItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
