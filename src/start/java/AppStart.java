import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: the host creates the application from the manifest, then the
 * launcher activity; the activity that it opens on a first launch is followed, and the screen that shows is saved as
 * a PNG (system property app.screenshot) and named on standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Creates the activity; as on a device, one that finishes in onCreate goes no further. */
    private static Activity launch(Class<?> type, Intent intent) {
        // create runs first so that an activity which finishes in onCreate is not started or
        // resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch intent, so no activity name is
        // fixed here.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity shown = launch(launcher, launch);
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Only one hop is followed, and only when the first screen finished and started another.
        if (shown.isFinishing() && next != null) {
            shown = launch(Class.forName(next.getComponent().getClassName()), next);
        }
        // Idling the main looper runs posted work, so the drawn screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();

        View root = shown.getWindow().getDecorView();
        // createBitmap throws on a zero size, which a view that was never laid out would give.
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        String path = System.getProperty("app.screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Showing: " + shown.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ", screenshot " + path + ")");
    }
}
