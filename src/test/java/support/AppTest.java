package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.ads.InterstitialManager;
import database.PictureDatabase;
import gallery.PhotoRepository;
import prefs.AppPrefs;

/** Base of the app's tests: a fresh app per test (the singletons the app keeps are dropped), and small helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() {
        // Static singletons would otherwise carry one test's state into the next.
        PhotoRepository.instance = null;
        PictureDatabase.instance = null;
        InterstitialManager.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** The terms were accepted earlier, so MainActivity stays open. */
    protected void agreeTerms() {
        AppPrefs.putBoolean(app, "l", true);
    }

    /** Runs the main looper until the condition holds (background threads post to it); fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the condition depends on real background
        // threads, which the looper's clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Posted tasks run before each check, so whatever background threads posted is
            // applied.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads real time to work.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything posted while the last check was running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity as the host would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Writes a small PNG picture file into the app's files folder, as a picture picked from the device. */
    protected File pictureFile(String name, int width, int height, int color) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel gets the colour, so reading pixel (0, 0) returns it.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colour decodes back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
