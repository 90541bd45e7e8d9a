// Stand-in for AndroidX AppCompatActivity: a plain framework Activity whose getSupportActionBar() gives the support action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * The action bar of this activity's window, wrapped; null when the window has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // This makes a new wrapper on each call.
        return bar == null ? null : new ActionBar(bar);
    }
}
