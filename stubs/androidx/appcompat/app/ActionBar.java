// Stand-in for AndroidX's support ActionBar: wraps the framework action bar of the window.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /**
     * Hides the action bar.
     */
    public void hide() {
        bar.hide();
    }
}
