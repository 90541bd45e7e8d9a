package drawer;

/**
 * One drawer row: icon resource, title, and the name of the MainActivity handler it calls.
 */
public final class DrawerItem {
    /**
     * A drawable resource id, not a Drawable.
     */
    public final int icon;
    public final String title;
    public final String method;

    public DrawerItem(int icon, String title, String method) {
        this.icon = icon;
        this.title = title;
        this.method = method;
    }
}
