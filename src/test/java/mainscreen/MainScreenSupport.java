package mainscreen;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.solrivo.android.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import database.PictureDatabase;
import gallery.PhotoRepository;
import prefs.AppPrefs;
import support.AppTest;

/** Launching MainActivity in static mode and reading what it shows. */
abstract class MainScreenSupport extends AppTest {

    /**
     * Launches MainActivity as at app start (no gallery in memory; "F" false: static mode) and
     * waits until the gallery shows. The loader
     * thread needs PhotoRepository's lock once it has dropped the instance, so while the test holds
     * that lock the load cannot finish unless it runs on the UI thread.
     */
    protected ActivityController<MainActivity> start() {
        agreeTerms();
        AppPrefs.putBoolean(app, "F", false);
        PhotoRepository.instance = null;
        ActivityController<MainActivity> c;
        synchronized (PhotoRepository.class) {
            c = Robolectric.buildActivity(MainActivity.class).setup();
            // The test holds the class lock, so a loader on another thread cannot have finished
            // yet.
            assertFalse(c.get().galleryReady.get());
        }
        MainActivity a = c.get();
        waitUntil(() -> {
            // Each pass lets 10 ms of delayed posts run. The first thumbnail getting a bitmap
            // marks the load as done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return bitmap(a.leftSlideImages[0]) != null;
        });
        return c;
    }

    protected static Bitmap bitmap(ImageView view) {
        BitmapDrawable d = (BitmapDrawable) view.getDrawable();
        return d == null ? null : d.getBitmap();
    }

    /** Top-left colour of the shown picture. */
    protected static int color(ImageView view) {
        // Throws NullPointerException when the view shows no bitmap.
        return bitmap(view).getPixel(0, 0);
    }

    protected int rows(String where, String... args) {
        PictureDatabase db = PictureDatabase.getInstance(app);
        db.open();
        Cursor c = db.database.rawQuery("select count(*) from picture_tbl where " + where, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        // This closes the shared database. The next caller of db() or of this helper opens it
        // again.
        db.close();
        return n;
    }

    protected static String started(MainActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Intents that only carry a URI, such as store links, have no component, so their data
        // string is returned instead.
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }
}
