/*
 * Robolectric tests of the gallery grid screen and of the screen that adds device images to it.
 * Gallery tests store and list the bundled pictures, launch the grid, tap a cell and pick a popup
 * row. They then check the in-memory list, the picture_tbl rows and the cached thumbnails. Adder
 * tests answer the MediaStore images query through the Media provider, whose query rows come from
 * the static paths. Its static gate latch and last cursor let one test hold the query back and
 * watch the cursor close. Media's fields are static, so each adder test sets paths before
 * launching.
 */
package galleryscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.FullImageActivity;
import com.solrivo.android.main.activity.GalleryActivity;
import com.solrivo.android.main.activity.GalleryAdderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.stream.IntStream;

import model.ImageItem;
import prefs.AppPrefs;

/** The gallery grid and adding from the device. */
public class GalleryTest extends ScreenTest {

    /**
     * Returns only once the first four cells show a picture, so callers can read thumbnail colours
     * without waiting again.
     */
    private GalleryActivity openGallery() {
        loadAssets();
        GalleryActivity a = launch(GalleryActivity.class, new Intent());
        // cell yields 0 until a bitmap is in place, so a nonzero value at each of positions 0 to 3
        // means every thumbnail has loaded.
        waitUntil(() -> IntStream.range(0, 4).allMatch(i -> cell(a, i) != 0));
        return a;
    }

    private static int cell(GalleryActivity a, int position) {
        // Reads the pixel at (0,0) of the thumbnail in the child at that position, or 0 when no
        // bitmap is shown.
        return shown(((GridView) a.findViewById(R.id.gridview)).getChildAt(position).findViewById(R.id.tv));
    }

    private static void tap(android.app.Activity a, int position) {
        GridView grid = a.findViewById(R.id.gridview);
        // Clicks the item as the grid would, with the visible child, its position and id 0, then
        // idles as choose does before the caller checks the popup.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle();
    }

    @Test
    public void gridShowsThumbnailsAndTapSetsWallpaperOrOpensFullView() throws Exception {
        GalleryActivity a = openGallery();
        for (int i = 0; i < 4; i++) {
            // The grid keeps list order: cell i shows the colour read from the file or asset of
            // list entry i.
            assertEquals(color(i), cell(a, i));
        }
        tap(a, 2);
        // A listed picture's popup has four rows, and the next steps use row 0 (set as wallpaper)
        // and row 2 (full screen).
        assertEquals(Arrays.asList(text(R.string.set_text), text(R.string.del_from_lwp), text(R.string.full_screen),
                text(R.string.delete)), popup());
        choose(0);
        // The wallpaper is set off the calling step, so the test polls until the shadow manager
        // holds a bitmap.
        waitUntil(() -> wallpaper() != null);
        assertEquals(color(2), color(wallpaper()));

        tap(a, 2);
        choose(2);
        // The full view is opened on the tapped position, carried as the "id" extra.
        assertEquals(2, started(FullImageActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void tapOffersAddOrRemoveByStateAndDeleteShiftsThumbnails() throws Exception {
        GalleryActivity a = openGallery();
        // Row 1 toggles: dynamic becomes -1 in memory and in the row with _id 2, since position 1
        // holds _id 2 when entries are listed in _id order.
        tap(a, 1);
        choose(1);
        assertEquals(-1, list().get(1).dynamic);
        assertEquals(Arrays.asList(-1), stored("_id=2"));
        tap(a, 1);
        assertEquals(text(R.string.add_to_lwp), popup().get(1));
        choose(1);
        assertEquals(1, list().get(1).dynamic);
        assertEquals(Arrays.asList(1), stored("_id=2"));

        // The cached bitmaps behind "image2" and "image3" are kept before the delete, and so is
        // the third colour, because color(2) reads the list, which shifts once position 1 is gone.
        Object third = ((SoftReference) a.adapter.imageCache.get("image2")).get();
        Object fourth = ((SoftReference) a.adapter.imageCache.get("image3")).get();
        int thirdColor = color(2);
        tap(a, 1);
        choose(3);
        // Row 3 deletes: the _id 2 row is gone and the list shrinks from 4 to 3, with _id 3 moved
        // to position 1.
        assertEquals(Arrays.asList(), stored("_id=2"));
        assertEquals(3, list().size());
        assertEquals(3, list().get(1).id);
        // Cache keys shift down with the list: what was under "image2" is now under "image1", and
        // "image3" moves to "image2".
        assertEquals(third, ((SoftReference) a.adapter.imageCache.get("image1")).get());
        assertEquals(fourth, ((SoftReference) a.adapter.imageCache.get("image2")).get());
        waitUntil(() -> cell(a, 1) == thirdColor);
    }

    @Test
    public void ratioToggleAndListMenu() {
        GalleryActivity a = openGallery();
        ImageView ratio = a.findViewById(R.id.img_ratio);
        // Clicking the ratio icon stores false under "A", turns centerCrop off and shows the zoom
        // icon. After idling, the cells use CENTER_INSIDE.
        ratio.performClick();
        assertFalse(AppPrefs.getBoolean(app, "A", true));
        assertFalse(a.adapter.centerCrop);
        assertEquals(R.drawable.zoom, icon(ratio));
        idle();
        assertEquals(ImageView.ScaleType.CENTER_INSIDE,
                ((ImageView) ((GridView) a.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.tv)).getScaleType());

        // The list popup offers, in order: full screen, full view, pick one and pick several.
        // Choosing full view turns "A" back on.
        a.onListClick(ratio);
        assertEquals(Arrays.asList(text(R.string.full_screen_lp), text(R.string.full_view), text(R.string.pick_single_action),
                text(R.string.pick_multiple_action)), popup());
        choose(1);
        assertTrue(AppPrefs.getBoolean(app, "A", false));
        assertEquals(R.drawable.zoom_disabled, icon(ratio));
        a.onListClick(ratio);
        choose(0);
        assertEquals(0, started(FullImageActivity.class).getIntExtra("id", -1));
        a.onListClick(ratio);
        // The permission is not granted in this test, so pick one asks for READ_MEDIA_IMAGES with
        // request code 1 and starts no picker.
        choose(2);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onListClick(ratio);
        choose(3);
        // Pick several starts an activity for result with request code 200.
        assertEquals(200, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /** The device's images as MediaStore lists them: _id and _data of each. */
    public static class Media extends ContentProvider {
        /**
         * Each path becomes one row, with _id equal to its index plus 1.
         */
        static String[] paths;
        /** The query waits for it; the last cursor handed out. */
        static CountDownLatch gate = new CountDownLatch(0);
        /**
         * Static so the test thread can see the cursor built on whichever thread runs the query,
         * and then check that it got closed.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            try {
                // A latch with count 0 lets the query through at once. A test that sets a latch of
                // 1 holds the query here until it counts down.
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The uri, columns, selection and order are ignored, and every query returns all paths
            // with just the _id and _data columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1, paths[i]});
            }
            return last = cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Three device images, the second already listed; the adder opened with the permission granted. */
    private GalleryAdderActivity openAdder() throws Exception {
        // Three real image files with distinct colours, so a cell's colour shows which one it
        // displays.
        Media.paths = new String[]{pictureFile("a.png", 40, 30, Color.RED).getPath(),
                pictureFile("b.png", 30, 40, Color.GREEN).getPath(), pictureFile("c.png", 20, 20, Color.BLUE).getPath()};
        // Registering under the MediaStore images authority routes the adder's query to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority());
        // Storing the second path before launch makes it the one already listed, so its state
        // starts at 1.
        GalleryActivity.addImageEntry(db(), Media.paths[1]);
        // With the permission granted before launch, the adder loads at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryAdderActivity a = launch(GalleryAdderActivity.class, new Intent());
        // Waits until all three items are present and the third no longer has state 0. From then
        // on, each state is 1 (listed) or -1 (not listed).
        waitUntil(() -> a.adapter.items.size() == 3 && state(a, 2) != 0);
        return a;
    }

    private static int state(GalleryAdderActivity a, int position) {
        // The adapter's items are cast to ImageItem, because their element type is not fixed here.
        return ((ImageItem) a.adapter.items.get(position)).state;
    }

    private int rows(String path) {
        // Counts the stored picture_tbl rows whose path matches; stored returns one value per row.
        return stored("path=?", path).size();
    }

    @Test
    public void adderListsDeviceImagesAndTapTogglesOne() throws Exception {
        GalleryAdderActivity a = openAdder();
        assertEquals(Media.paths[0], ((ImageItem) a.adapter.items.get(0)).path);
        // Only the stored second path is marked 1, and its cell gets the selected background.
        assertEquals(Arrays.asList(-1, 1, -1), Arrays.asList(state(a, 0), state(a, 1), state(a, 2)));
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(R.drawable.gallery_image_selected, shadowOf(grid.getChildAt(1).getBackground()).getCreatedFromResId());
        waitUntil(() -> shown(grid.getChildAt(2).findViewById(R.id.tv)) == Color.BLUE);

        // Tapping an unlisted image stores one row for it and adds it to the list after the entry
        // added by openAdder. Tapping the listed one removes its row and leaves one entry.
        tap(a, 0);
        assertEquals(1, state(a, 0));
        assertEquals(1, rows(Media.paths[0]));
        assertEquals(Media.paths[0], list().get(1).path);
        tap(a, 1);
        assertEquals(-1, state(a, 1));
        assertEquals(0, rows(Media.paths[1]));
        assertEquals(1, list().size());
    }

    @Test
    public void adderHandsTheDeviceImagesToTheGridOnTheUiThreadAndClosesTheCursor() throws Exception {
        Media.paths = new String[]{"a", "b", "c", "d", "e"};
        // A fresh latch of 1 holds the provider's query, so setup() returns before any image is
        // known.
        Media.gate = new CountDownLatch(1);
        Media.last = null;
        Robolectric.setupContentProvider(Media.class, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryAdderActivity a = Robolectric.buildActivity(GalleryAdderActivity.class).setup().get();
        // Counting down releases the query. It also leaves the static gate open for later tests.
        Media.gate.countDown();
        long end = System.currentTimeMillis() + 10000;
        // Polls real time with Thread.sleep, not the main looper, for up to 10 seconds. The loader
        // must close its cursor on its own thread without the UI thread running.
        while (Media.last == null || !Media.last.isClosed()) {
            assertTrue("cursor closed in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Items are still empty because the hand-off to the adapter is queued for the UI thread,
        // which has not run. waitUntil then sees all five arrive in query order.
        assertTrue(a.adapter.items.isEmpty());
        waitUntil(() -> a.adapter.items.size() == 5);
        assertEquals("e", ((ImageItem) a.adapter.items.get(4)).path);
    }

    @Test
    public void adderSelectAllAndUnselectAllStoreOffTheUiThread() throws Exception {
        GalleryAdderActivity a = openAdder();
        a.onListClick(a.findViewById(R.id.add));
        // Select all marks every item 1 at once, while the rows are written off the UI thread, so
        // the list is polled until it holds 3.
        choose(0);
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(state(a, 0), state(a, 1), state(a, 2)));
        waitUntil(() -> list().size() == 3);
        assertEquals(Arrays.asList(1, 1, 1), stored("type=1"));
        // The second path was already stored, and select all leaves exactly one row for it.
        assertEquals(1, rows(Media.paths[1]));

        a.onListClick(a.findViewById(R.id.add));
        // Unselect all clears the states at once, and the list and the type=1 rows empty later.
        choose(1);
        assertEquals(-1, state(a, 1));
        waitUntil(() -> list().isEmpty());
        assertEquals(Arrays.asList(), stored("type=1"));
    }

    @Test
    public void adderAsksForThePermissionLoadsOnGrantAndClosesOnRefusal() {
        // No permission is granted, so setup asks with request code 0 and builds no adapter.
        GalleryAdderActivity a = Robolectric.buildActivity(GalleryAdderActivity.class).setup().get();
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(null, a.adapter);
        // A refusal finishes the screen with a toast. A grant on a second instance builds the
        // adapter and puts it on the grid.
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("Adding images from gallery will work only if you grant the permission", ShadowToast.getTextOfLatestToast());

        GalleryAdderActivity granted = Robolectric.buildActivity(GalleryAdderActivity.class).setup().get();
        granted.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        assertEquals(granted.adapter, ((GridView) granted.findViewById(R.id.gridview)).getAdapter());
    }
}
