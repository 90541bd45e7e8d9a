/*
 * Robolectric tests, drawn with native graphics, drive MainActivity's flying preview and the live
 * wallpaper service's engine by advancing the main looper's clock. They check particle counts,
 * bitmaps, motion and how preference writes reach a running engine. Each test seeds or reads the
 * picture table through PictureDatabase and writes settings through AppPrefs before setting the
 * service up. runUntil steps the looper 50 ms at a time until a condition holds, and idleFor
 * advances it by a fixed span. The private helpers build swipes, render frames, set and check
 * particle state, and read single values from the database.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.utility.FlyingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.wallpaper.LiveEngine;
import database.PictureDatabase;
import n2.Particle;
import prefs.AppPrefs;
import support.AppTest;
import wallpaper.util.WallpaperUtils;

/** MainActivity's flying preview, and the live wallpaper service and its engine. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest extends AppTest {
    /**
     * Row count of the picture table: starting the service on an empty table is expected to give
     * four rows, and to add none when rows already exist.
     */
    private static final String COUNT = "select count(*) from picture_tbl";

    @Test
    public void flyingPreviewGathersTenShapedPicturesMovesThemAndDropsThemOnANewShape() {
        agreeTerms();
        MainActivity main = launch(MainActivity.class, null);
        FlyingView view = main.flyingView;
        // The wait ends when ten flyers are present; the extra half second then checks that
        // gathering stops at ten.
        runUntil(() -> view.flyers.size() == 10);
        idleFor(500);
        assertEquals(10, view.flyers.size());
        // The first flyer is a circle: its corner pixel is transparent, while the middle of the
        // top edge, two pixels down, is opaque.
        Bitmap circle = ((Particle) view.flyers.get(0)).bitmap;
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(255, Color.alpha(circle.getPixel(circle.getWidth() / 2, 2)));

        // Each state joins x and dx, so a flyer that only bounced off an edge still differs by the
        // sign of dx.
        String[] before = states(view);
        // One draw onto an offscreen bitmap of the view's size must move or turn every flyer, so
        // the draw itself steps them.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        String[] after = states(view);
        for (int i = 0; i < 10; i++) {
            assertNotEquals("moved or turned at an edge", before[i], after[i]);
        }

        // Picking shape tag "3" and then clicking the background image sets level 3, switches
        // flying off and clears the flyers.
        main.findViewById(R.id.shape_layout).findViewWithTag("3").performClick();
        main.findViewById(R.id.imageFilterBackground).performClick();
        assertEquals(3, view.level);
        assertEquals(0, view.flyers.size());
        idleFor(5000);
        assertEquals("nothing gathered while flying mode is off", 0, view.flyers.size());

        // A second click turns flying back on; the new flyers use the heart bitmap, transparent at
        // the top centre and opaque at the middle.
        main.findViewById(R.id.imageFilterBackground).performClick();
        runUntil(() -> view.flyers.size() == 10);
        Bitmap heart = ((Particle) view.flyers.get(0)).bitmap;
        assertEquals(0, Color.alpha(heart.getPixel(heart.getWidth() / 2, 2)));
        assertEquals(255, Color.alpha(heart.getPixel(heart.getWidth() / 2, heart.getHeight() / 2)));
    }

    @Test
    public void liveModeLoadsParticlesUpToMaxMovesThemAndAppliesPreferenceChanges() {
        // These settings are written before the service starts; the assertions later tie "H" to
        // the particle count, three here and five after it is rewritten.
        AppPrefs.putInt(app, "8", 800);
        AppPrefs.putInt(app, "7", 1000);
        AppPrefs.putInt(app, "H", 3);
        LiveService service = Robolectric.setupService(LiveService.class);
        assertEquals(4, first(COUNT));
        LiveEngine engine = (LiveEngine) service.onCreateEngine();
        // The engine comes straight from onCreateEngine, so its onCreate is called here with the
        // engine's own surface holder.
        engine.onCreate(engine.getSurfaceHolder());
        // Both requests are made back to back under the list's monitor; after loading ends, only
        // one of them may have added a picture.
        synchronized (engine.pictures) {
            engine.requestLoad();
            engine.requestLoad();
        }
        waitUntil(() -> !engine.loading.get());
        assertEquals("one load at a time", 1, engine.pictures.size());
        // Becoming visible loads the rest up to three; the extra half second checks that nothing
        // beyond the cap is added.
        engine.onVisibilityChanged(true);
        runUntil(() -> engine.pictures.size() == 3);
        idleFor(500);
        assertEquals(3, engine.pictures.size());
        assertEquals(6, engine.frameDelay);
        // Every particle moves two pixels a step horizontally, in either direction.
        for (Object o : engine.pictures) {
            assertEquals(2, Math.abs(((Particle) o).dx));
        }

        Particle first = (Particle) engine.pictures.get(0);
        Particle second = (Particle) engine.pictures.get(1);
        // maxX and maxY are the last positions at which the particle's bitmap still fits inside
        // the surface.
        int maxX = engine.width - first.bitmap.getWidth();
        int maxY = engine.height - first.bitmap.getHeight();
        // The first particle sits one pixel inside the right and top edges heading out through
        // both; the second sits one pixel inside the left and bottom edges, also heading out.
        place(first, maxX - 1, 1, 2, -2);
        place(second, 1, maxY - 1, -2, 2);
        Bitmap frame = Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888);
        // Each particle is drawn where it is and then stepped; the step overshoots by one pixel,
        // so it is clamped to the edge and both speeds flip, e.g. x = maxX - 1 + 2 becomes maxX
        // with dx -2.
        WallpaperUtils.drawParticles(new Canvas(frame), engine.pictures, engine.width, engine.height);
        int half = first.bitmap.getWidth() / 2;
        // The pixel at the bitmap's centre, taken at the old position, is not black, which shows
        // the drawing happened before the move.
        assertTrue("drawn where it was", frame.getPixel(maxX - 1 + half, 1 + half) != Color.BLACK);
        assertParticle(first, maxX, 0, -2, 2);
        assertParticle(second, 0, maxY, 2, -2);

        // SharedPreferences holds its listeners weakly: a collection must not cut the engine off.
        System.gc();
        // Rewriting "I" changes the speed of the live particles in place and keeps their
        // directions: the first was heading left and down after its bounce.
        AppPrefs.putInt(app, "I", 5);
        assertEquals(-5, first.dx);
        assertEquals(5, first.dy);
        // Rewriting "K" switches the engine mode and clears its particles; raising "H" afterwards
        // refills the list to the new cap.
        AppPrefs.putInt(app, "K", 2);
        assertEquals(2, engine.mode);
        assertEquals(0, engine.pictures.size());
        AppPrefs.putInt(app, "H", 5);
        runUntil(() -> engine.pictures.size() == 5);
        AppPrefs.putBoolean(app, "F", false);
        assertFalse(engine.liveMode);
        assertEquals(10000, engine.frameDelay);
        engine.onDestroy();
        AppPrefs.putInt(app, "H", 7);
        assertEquals("a destroyed engine hears no more changes", 5, engine.maxPictures);
    }

    @Test
    public void staticModeAdvancesEveryIntervalAndOnBecomingVisibleAndDrawsThePicture() {
        // With "F" false the engine starts in static mode; "5" set to 2 shows up as a 2000 ms
        // frame delay, and set to 4 as 4000 ms.
        AppPrefs.putBoolean(app, "F", false);
        AppPrefs.putInt(app, "5", 2);
        LiveService service = Robolectric.setupService(LiveService.class);
        LiveEngine engine = (LiveEngine) service.onCreateEngine();
        engine.onCreate(null);
        assertEquals(2000, engine.frameDelay);
        engine.onVisibilityChanged(true);
        // Becoming visible advances at once to picture 1, and each 2000 ms advances one more, so
        // 4000 ms goes from 2 to 4; the step after that wraps past the four imported rows back to
        // 1.
        assertEquals(1, engine.pictureId);
        idleFor(2000);
        assertEquals(2, engine.pictureId);
        idleFor(4000);
        assertEquals(4, engine.pictureId);
        idleFor(2000);
        assertEquals("wraps to the first", 1, engine.pictureId);
        AppPrefs.putInt(app, "5", 4);
        assertEquals(4000, engine.frameDelay);

        // While the engine is invisible, the interval passes without advancing the picture.
        engine.onVisibilityChanged(false);
        idleFor(4000);
        assertEquals(1, engine.pictureId);
        // With "1" false, becoming visible no longer advances the picture.
        AppPrefs.putBoolean(app, "1", false);
        engine.onVisibilityChanged(true);
        assertEquals(1, engine.pictureId);

        long red = first("select _id from picture_tbl where path=?", "pictures/red.png");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("C", red).commit();
        Bitmap fit = draw(engine);
        // Drawing once with "9" true and once with it false gives the fitted and the filled
        // renderings compared below.
        AppPrefs.putBoolean(app, "9", false);
        Bitmap fill = draw(engine);
        // red.png is 120 x 90: fitted to the width it leaves black above; filled, it covers the surface.
        int w = engine.width;
        int h = engine.height;
        int colour = fit.getPixel(w / 2, h / 2);
        assertTrue(Color.red(colour) > 200 && Color.green(colour) < 100);
        assertEquals(Color.BLACK, fit.getPixel(w / 2, 10));
        assertEquals(colour, fill.getPixel(w / 2, 10));
        assertEquals(colour, fill.getPixel(1, h - 1));
        // A picture id with no row leaves the centre of the surface black.
        engine.pictureId = 99;
        assertEquals(Color.BLACK, draw(engine).getPixel(w / 2, h / 2));
    }

    @Test
    public void swipesGoToNextAndPreviousIncludedPictureWrappingAround() {
        // Three rows are inserted before the service starts, and the middle one has dynamic -1;
        // the swipes below only ever land on the other two.
        PictureDatabase db = PictureDatabase.getInstance(app);
        db.open();
        long a = insert(db, 1);
        insert(db, -1);
        long c = insert(db, 1);
        AppPrefs.putBoolean(app, "F", false);
        LiveService service = Robolectric.setupService(LiveService.class);
        assertEquals("rows already there: nothing imported", 3, first(COUNT));
        LiveEngine engine = (LiveEngine) service.onCreateEngine();
        engine.onCreate(null);

        // A 200 px right-to-left swipe goes to the next included picture and a left-to-right one
        // to the previous, wrapping at both ends; a 20 px move is ignored.
        swipe(engine, 300, 100);
        assertEquals(a, engine.pictureId);
        swipe(engine, 300, 100);
        assertEquals(c, engine.pictureId);
        swipe(engine, 300, 100);
        assertEquals(a, engine.pictureId);
        swipe(engine, 100, 300);
        assertEquals(c, engine.pictureId);
        swipe(engine, 100, 300);
        assertEquals(a, engine.pictureId);
        swipe(engine, 100, 120);
        assertEquals("too short to be a swipe", a, engine.pictureId);

        // With "G" false swipes are ignored, and with "F" true they are ignored as well.
        AppPrefs.putBoolean(app, "G", false);
        swipe(engine, 300, 100);
        assertEquals(a, engine.pictureId);
        AppPrefs.putBoolean(app, "G", true);
        AppPrefs.putBoolean(app, "F", true);
        swipe(engine, 300, 100);
        assertEquals("no swipes in live mode", a, engine.pictureId);
    }

    /**
     * Sends down, move and up at y 200, 10 ms apart, all sharing the down time, with the move
     * halfway between the two x values.
     */
    private static void swipe(LiveEngine engine, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Renders the engine's current picture id through the app context onto a fresh bitmap the size
     * of the engine's surface.
     */
    private Bitmap draw(LiveEngine engine) {
        Bitmap bitmap = Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888);
        WallpaperUtils.drawPicture(new Canvas(bitmap), engine.width, engine.height, engine.pictureId, app);
        return bitmap;
    }

    private static void place(Particle p, float x, float y, int dx, int dy) {
        p.x = x;
        p.y = y;
        p.dx = dx;
        p.dy = dy;
    }

    private static void assertParticle(Particle p, float x, float y, int dx, int dy) {
        assertEquals(x, p.x, 0);
        assertEquals(y, p.y, 0);
        assertEquals(dx, p.dx);
        assertEquals(dy, p.dy);
    }

    private static String[] states(FlyingView view) {
        String[] states = new String[view.flyers.size()];
        for (int i = 0; i < states.length; i++) {
            Particle p = (Particle) view.flyers.get(i);
            states[i] = p.x + " " + p.dx;
        }
        return states;
    }

    /**
     * Each row gets type 1, the given dynamic value and a path built from it, so rows with the
     * same dynamic value share a path; returns the new row's id.
     */
    private static long insert(PictureDatabase db, int dynamic) {
        ContentValues values = new ContentValues();
        values.put("path", "/sdcard/p" + dynamic + ".png");
        values.put("type", 1);
        values.put("dynamic", dynamic);
        return db.insert(values);
    }

    /**
     * Reads the first column of the first row as a long from the shared database; the query must
     * return a row, because the result of moveToFirst is not checked.
     */
    private long first(String sql, String... args) {
        Cursor cursor = PictureDatabase.getInstance(app).database.rawQuery(sql, args);
        cursor.moveToFirst();
        long value = cursor.getLong(0);
        cursor.close();
        return value;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper's clock run on (50 ms a step) until the background work gets there. */
    private static void runUntil(BooleanSupplier condition) {
        waitUntil(() -> {
            idleFor(50);
            return condition.getAsBoolean();
        });
    }
}
