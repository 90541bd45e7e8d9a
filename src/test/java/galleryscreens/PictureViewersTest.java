/*
 * Robolectric tests of the selector grid, the full image screen and the slideshow, all fed from
 * the bundled pictures that loadAssets stores and lists. The helpers drive the screens by item
 * clicks, popup rows and a three-event horizontal swipe. The tests check the in-memory dynamic
 * values against the stored rows, the icons after each toggle, the "A" and "B" preferences, and
 * the next activity started. The slideshow tests advance the main looper's clock to fire its
 * timer. The last test shows that a listed picture whose file is gone drops out of both the list
 * and the table when the slideshow reaches it.
 */
package galleryscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.FullImageActivity;
import com.solrivo.android.main.activity.GalleryActivity;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.activity.SelectorActivity;
import com.solrivo.android.main.activity.SlideShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import prefs.AppPrefs;

/** The selector, the full image and the slideshow, and the rule that a picture whose file is gone is dropped. */
public class PictureViewersTest extends ScreenTest {

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle();
    }

    private static int background(GridView grid, int position) {
        // Returns the drawable resource the cell's background was created from, which tells the
        // selected and unselected marks apart.
        return shadowOf(grid.getChildAt(position).getBackground()).getCreatedFromResId();
    }

    /** A horizontal swipe on the screen, from one x to another. */
    private static void swipe(Activity a, float from, float to) {
        // Down, move to the midpoint, then up, at 0, 20 and 40 ms on a fixed y of 300. In these
        // tests, 400 to 100 goes to the next picture and 100 to 400 to the previous one.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 300, 0));
        a.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        a.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, to, 300, 0));
    }

    private void home(Activity a) {
        // Going home must start the main screen with CLEAR_TOP and finish the current one.
        assertTrue((started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectorMarksAndTogglesPicturesAndSetsThemAll() {
        loadAssets();
        SelectorActivity a = launch(SelectorActivity.class, new Intent());
        GridView grid = a.findViewById(R.id.gridview);
        // Tapping cell 1 flips entry 1 to -1 in memory and in storage; stored("1") uses a where
        // clause that matches every row. The cell's background changes to the unselected mark.
        tap(grid, 1);
        assertEquals(Arrays.asList(1, -1, 1, 1), dynamics());
        assertEquals(Arrays.asList(1, -1, 1, 1), stored("1"));
        assertEquals(R.drawable.fav_selected, background(grid, 0));
        assertEquals(R.drawable.fav_unselected, background(grid, 1));
        tap(grid, 1);
        assertEquals(Arrays.asList(1, 1, 1, 1), stored("1"));
        assertEquals(R.drawable.fav_selected, background(grid, 1));

        // The del button sets every picture to -1, and the popup's first row, add all, sets them
        // all back to 1.
        a.findViewById(R.id.del).performClick();
        assertEquals(Arrays.asList(-1, -1, -1, -1), dynamics());
        assertEquals(Arrays.asList(-1, -1, -1, -1), stored("1"));
        a.onListClick(grid);
        assertEquals(Arrays.asList(text(R.string.add_all), text(R.string.del_all), text(R.string.full_screen),
                text(R.string.original_view), text(R.string.slide)), popup());
        choose(0);
        assertEquals(Arrays.asList(1, 1, 1, 1), dynamics());
        assertEquals(Arrays.asList(1, 1, 1, 1), stored("1"));
    }

    @Test
    public void selectorRatioToggleAndNavigation() {
        loadAssets();
        SelectorActivity a = launch(SelectorActivity.class, new Intent());
        ImageView ratio = a.findViewById(R.id.img_ratio);
        // The ratio icon writes false to "A". Popup row 3 (original view) sets centerCrop back on.
        ratio.performClick();
        assertFalse(AppPrefs.getBoolean(app, "A", true));
        assertFalse(a.adapter.centerCrop);
        assertEquals(R.drawable.zoom, icon(ratio));
        a.onListClick(ratio);
        choose(3);
        assertTrue(a.adapter.centerCrop);
        assertEquals(R.drawable.zoom_disabled, icon(ratio));

        a.onListClick(ratio);
        // Full screen (row 2) and slideshow (row 4) both start from index 0.
        choose(2);
        assertEquals(0, started(FullImageActivity.class).getIntExtra("id", -1));
        a.onListClick(ratio);
        choose(4);
        assertEquals(0, started(SlideShowActivity.class).getIntExtra("id", -1));
        a.onGalleryClick(ratio);
        started(GalleryActivity.class);
        a.onHomeClick(ratio);
        home(a);
    }

    private FullImageActivity openFull(int index) {
        loadAssets();
        return launch(FullImageActivity.class, new Intent().putExtra("id", index));
    }

    @Test
    public void fullImageShowsTheIndexAndSwipesWrapBothWays() throws Exception {
        // Starting at index 2: a swipe to 3, then past the last (3) wraps to 0, and a backward
        // swipe wraps from 0 to 3.
        FullImageActivity a = openFull(2);
        assertEquals(color(2), shown(a.imageView));
        swipe(a, 400, 100);
        assertEquals(color(3), shown(a.imageView));
        // With "B" at its start value, a swipe animates the image.
        assertNotNull(a.imageView.getAnimation());
        swipe(a, 400, 100);
        assertEquals(color(0), shown(a.imageView));
        swipe(a, 100, 400);
        assertEquals(color(3), shown(a.imageView));

        // The anim button writes false to "B". The old animation is cleared so that the null check
        // shows the next swipe added none.
        a.findViewById(R.id.anim).performClick();
        assertFalse(AppPrefs.getBoolean(app, "B", true));
        a.imageView.clearAnimation();
        swipe(a, 100, 400);
        assertEquals(color(2), shown(a.imageView));
        assertNull(a.imageView.getAnimation());
    }

    @Test
    public void fullImageAddsRemovesAndSetsTheWallpaper() throws Exception {
        // Index 1 is listed, so only del is visible at first. Each toggle updates memory and the
        // _id 2 row, and it swaps which of add and del is shown.
        FullImageActivity a = openFull(1);
        View add = a.findViewById(R.id.add);
        View del = a.findViewById(R.id.del);
        assertEquals(View.GONE, add.getVisibility());
        del.performClick();
        assertEquals(-1, list().get(1).dynamic);
        assertEquals(Arrays.asList(-1), stored("_id=2"));
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, del.getVisibility());
        a.onListClick(add);
        assertEquals(text(R.string.add_to_lwp), popup().get(1));
        choose(1);
        assertEquals(1, list().get(1).dynamic);
        assertEquals(Arrays.asList(1), stored("_id=2"));
        assertEquals(View.VISIBLE, del.getVisibility());

        a.onListClick(add);
        choose(0);
        // Popup row 0 sets the wallpaper, toasts at once and stores the bitmap later, so the test
        // polls for it.
        assertEquals("This image is being set as wallpaper", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> wallpaper() != null);
        assertEquals(color(1), color(wallpaper()));
    }

    @Test
    public void fullImageTogglesAndMenus() {
        FullImageActivity a = openFull(0);
        ImageView anim = a.findViewById(R.id.anim);
        ImageView full = a.findViewById(R.id.full);
        // The anim icon starts as anim_disabled. After the click it shows anim_enabled, and the
        // toast says animation is off.
        assertEquals(R.drawable.anim_disabled, icon(anim));
        anim.performClick();
        assertEquals(R.drawable.anim_enabled, icon(anim));
        assertEquals("Animation is disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.zoom_disabled, icon(full));
        // The full icon writes false to "A" and shows the picture with CENTER_INSIDE. Popup row 3
        // restores CENTER_CROP, and row 4 writes true to "B".
        full.performClick();
        assertFalse(AppPrefs.getBoolean(app, "A", true));
        assertEquals(R.drawable.zoom, icon(full));
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, a.imageView.getScaleType());

        a.onListClick(full);
        assertEquals(Arrays.asList(text(R.string.set_text), text(R.string.del_from_lwp), text(R.string.slide),
                text(R.string.full_view), text(R.string.enable_anim)), popup());
        choose(3);
        assertEquals(ImageView.ScaleType.CENTER_CROP, a.imageView.getScaleType());
        a.onListClick(full);
        choose(4);
        assertTrue(AppPrefs.getBoolean(app, "B", false));
        a.onListClick(full);
        choose(2);
        assertEquals(0, started(SlideShowActivity.class).getIntExtra("id", -1));

        // The options menu has three items. Item 1 shows del while the picture is listed and add
        // once onDelClick has removed it.
        RoboMenu menu = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(menu));
        a.onPrepareOptionsMenu(menu);
        assertEquals(3, menu.size());
        assertEquals(R.drawable.del, shadowOf(menu.getItem(1).getIcon()).getCreatedFromResId());
        a.onDelClick(anim);
        a.onPrepareOptionsMenu(menu);
        assertEquals(R.drawable.add, shadowOf(menu.getItem(1).getIcon()).getCreatedFromResId());
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, running every task scheduled within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void slideshowAdvancesEvery3SecondsAndStopsWhilePaused() throws Exception {
        loadAssets();
        ActivityController<SlideShowActivity> c =
                Robolectric.buildActivity(SlideShowActivity.class, new Intent().putExtra("id", 0)).setup();
        SlideShowActivity a = c.get();
        // Although the intent says index 0, the first picture shown after setup is index 1. The
        // show then moves one picture every 3 s: 1, 2, then 3 and 0 after two more steps, wrapping
        // past the last.
        assertEquals(color(1), shown(a.imageView));
        idleFor(3);
        assertEquals(color(2), shown(a.imageView));
        idleFor(3);
        idleFor(3);
        assertEquals(color(0), shown(a.imageView));
        // While paused, 9 s pass with no change. Resuming moves on at once, from 0 to 1.
        c.pause();
        idleFor(9);
        assertEquals(color(0), shown(a.imageView));
        c.resume();
        assertEquals(color(1), shown(a.imageView));
    }

    @Test
    public void slideshowSwipesTogglesMenuAndNavigation() throws Exception {
        loadAssets();
        SlideShowActivity a = launch(SlideShowActivity.class, new Intent().putExtra("id", 0));
        // The show starts at 1, so two backward swipes go to 0 and then wrap to 3, and a forward
        // swipe wraps back to 0.
        swipe(a, 100, 400);
        swipe(a, 100, 400);
        assertEquals(color(3), shown(a.imageView));
        swipe(a, 400, 100);
        assertEquals(color(0), shown(a.imageView));

        ImageView anim = a.findViewById(R.id.anim);
        ImageView full = a.findViewById(R.id.full);
        // The anim button writes false to "B" and shows the add drawable. Popup row 2 (enable
        // animation) switches it to del.
        anim.performClick();
        assertFalse(AppPrefs.getBoolean(app, "B", true));
        assertEquals(R.drawable.add, icon(anim));
        full.performClick();
        assertEquals(R.drawable.zoom, icon(full));
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, a.imageView.getScaleType());
        a.onListClick(full);
        assertEquals(Arrays.asList(text(R.string.full_screen_lp), text(R.string.full_view), text(R.string.enable_anim)), popup());
        choose(2);
        assertEquals(R.drawable.del, icon(anim));
        a.onListClick(full);
        choose(1);
        assertEquals(R.drawable.zoom_disabled, icon(full));
        a.onListClick(full);
        choose(0);
        assertEquals(0, started(FullImageActivity.class).getIntExtra("id", -1));

        // The gallery, star and home buttons lead to the grid, the selector and the main screen.
        a.onGalleryClick(full);
        started(GalleryActivity.class);
        a.onStarClick(full);
        started(SelectorActivity.class);
        a.onHomeClick(full);
        home(a);
    }

    @Test
    public void pictureWhoseFileIsGoneIsDroppedWhenOpened() throws Exception {
        loadAssets();
        File gone = pictureFile("gone.png", 10, 10, Color.BLACK);
        // A fifth listed entry whose file is then deleted; after loadAssets the list holds four
        // entries.
        GalleryActivity.addImageEntry(db(), gone.getPath());
        assertTrue(gone.delete());
        // Starting at index 3 moves to index 4, the missing file. The entry and its type=1 row are
        // dropped, nothing is shown, and 3 s later the show wraps to index 0.
        SlideShowActivity a = launch(SlideShowActivity.class, new Intent().putExtra("id", 3));
        assertEquals(4, list().size());
        assertEquals(Collections.emptyList(), stored("type=1"));
        assertEquals(0, shown(a.imageView));
        idleFor(3);
        assertEquals(color(0), shown(a.imageView));
    }
}
