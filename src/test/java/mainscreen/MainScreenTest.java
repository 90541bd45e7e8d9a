/*
 * Drives MainActivity through MainScreenSupport.start(), which waits for the gallery load, then
 * checks the database rows and images the load leaves, the timing of the slide step, and that
 * clicks on setting views and dialogs write AppPrefs values. Tests that relaunch pause the first
 * controller before calling start() again, so the second activity builds over a dropped
 * PhotoRepository instance and must read the stored values back. Main-looper time is moved by hand
 * with idleFor, so the slide step is checked to within tens of milliseconds.
 */
package mainscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import database.PictureDatabase;
import gallery.PhotoRepository;
import model.PictureEntry;
import prefs.AppPrefs;

/** The main screen's load and slides, and its settings. */
public class MainScreenTest extends MainScreenSupport {

    /**
     * The step is checked on both sides of 2500 ms: 2480 ms after start() returns the right image
     * still shows the first picture, and at 2510 ms it shows the second.
     */
    @Test
    public void loadsTheBundledPicturesAndAdvancesEvery2500Ms() {
        MainActivity a = start().get();
        // The load stores the four bundled pictures as rows with type 0 and dynamic 1.
        assertEquals(4, rows("type=0 and dynamic=1"));
        ImageView[] thumbs = a.leftSlideImages;
        // Nine thumbnails from the first picture on, wrapping round the four.
        for (int i = 0; i < 9; i++) {
            // Since i % 4 equals i for i below 4, the first four checks pass trivially; the wrap
            // is tested by i = 4 to 8, where for example thumbs[6] is compared with thumbs[2].
            assertEquals(color(thumbs[i % 4]), color(thumbs[i]));
        }
        // Without this, the four pictures could share one colour and the wrap check above would
        // prove nothing.
        assertNotEquals(color(thumbs[0]), color(thumbs[1]));
        // Before any step, the large right image shows the same picture as the first thumbnail.
        assertEquals(color(thumbs[0]), color(a.rightSlideImage));
        idleFor(2480);
        assertEquals(color(thumbs[0]), color(a.rightSlideImage));
        idleFor(30);
        assertEquals(color(thumbs[1]), color(a.rightSlideImage));
    }

    @Test
    public void loadDropsMissingFilesShufflesAddsNoRowsTwiceAndEmptyGalleryClears() throws Exception {
        PictureDatabase db = PictureDatabase.getInstance(app);
        db.open();
        // One 8x8 red file is inserted twenty times, so twenty rows point at the same existing
        // file, and the counts below show the load keeps them as separate rows.
        String picture = pictureFile("p.png", 8, 8, Color.RED).getPath();
        for (int i = 0; i < 20; i++) {
            insert(db, picture);
        }
        // This path names a file that is never written, so the load must delete its row.
        insert(db, new File(app.getFilesDir(), "gone.png").getPath());
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // 20 files and the 4 assets; the row of the missing file is gone.
        assertEquals(0, rows("path like ?", "%gone.png"));
        // The where clause "1" matches every row, so this counts the whole table: 20 inserted plus
        // 4 bundled.
        assertEquals(24, rows("1"));
        // The cast expects the repository's data to be an ArrayList, and its order is the order
        // the load left.
        List<PictureEntry> list = (ArrayList<PictureEntry>) PhotoRepository.getInstance().data;
        assertEquals(24, list.size());
        List<Long> ids = new ArrayList<>();
        for (PictureEntry e : list) {
            ids.add(e.id);
        }
        List<Long> sorted = new ArrayList<>(ids);
        sorted.sort(null);
        // With 24 ids, a random order lands on ascending order with odds of 1 in 24!, so this
        // check does not fail by chance in practice.
        assertNotEquals(sorted, ids);

        // A second load adds no rows; a gallery emptied before resume clears the images.
        c.pause();
        // This second load leaves the count at 24, so neither the existing rows nor the bundled
        // pictures are inserted again.
        start();
        assertEquals(24, rows("1"));
        ((ArrayList<?>) PhotoRepository.getInstance().data).clear();
        // Resuming with the repository's list emptied must leave no bitmap on the right image or
        // on any thumbnail.
        c.resume();
        assertNull(bitmap(a.rightSlideImage));
        for (ImageView thumb : a.leftSlideImages) {
            assertNull(bitmap(thumb));
        }
    }

    @Test
    public void flyingToggleShapeRadiosAndCheckboxesStoreTheirSettings() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_usual).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_flying).getVisibility());
        // The click flips the mode start() set: "F" becomes true and the flying layout replaces
        // the usual one.
        a.findViewById(R.id.imageFilterBackground).performClick();
        assertTrue(AppPrefs.getBoolean(app, "F", false));
        assertEquals(View.GONE, a.findViewById(R.id.layout_usual).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_flying).getVisibility());
        // In flying mode the right slide image is hidden and flyingView is shown in its place.
        assertEquals(View.GONE, a.rightSlideImage.getVisibility());
        assertEquals(View.VISIBLE, a.flyingView.getVisibility());

        // Radio index 2 is stored under "K" and passed on to flyingView.level.
        radio(a, 2).performClick();
        assertEquals(2, AppPrefs.getInt(app, "K", 0));
        assertEquals(2, a.flyingView.level);
        for (int i = 0; i < 4; i++) {
            // Only the clicked radio ends up checked, so the four act as one group.
            assertEquals(i == 2, radio(a, i).isChecked());
        }

        // Each of the four boxes is clicked once, cb_ratio through its parent row, and each of the
        // four keys below then reads false against a default of true.
        a.findViewById(R.id.cb_swipe_enable).performClick();
        ((View) a.findViewById(R.id.cb_ratio).getParent()).performClick();
        a.findViewById(R.id.cb_screen_on).performClick();
        a.findViewById(R.id.cb_on_each).performClick();
        assertFalse(AppPrefs.getBoolean(app, "G", true));
        assertFalse(AppPrefs.getBoolean(app, "9", true));
        assertFalse(AppPrefs.getBoolean(app, "1", true));
        assertFalse(AppPrefs.getBoolean(app, "2", true));
        // After these clicks, both the right image and the last thumbnail, index 8, use
        // CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, a.rightSlideImage.getScaleType());
        assertEquals(ImageView.ScaleType.CENTER_CROP, a.leftSlideImages[8].getScaleType());

        // A new screen shows what is stored.
        c.pause();
        // The new activity takes its radio, flying level, boxes and scale type from the stored
        // values, not from the first screen.
        MainActivity b = start().get();
        assertTrue(radio(b, 2).isChecked());
        assertFalse(radio(b, 0).isChecked());
        assertEquals(2, b.flyingView.level);
        for (int id : new int[]{R.id.cb_swipe_enable, R.id.cb_ratio, R.id.cb_screen_on, R.id.cb_on_each}) {
            assertFalse(((CheckBox) b.findViewById(id)).isChecked());
        }
        assertEquals(ImageView.ScaleType.CENTER_CROP, b.rightSlideImage.getScaleType());
    }

    @Test
    public void dialogsStoreTheChosenValuesAndTheTextsShowThem() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        a.findViewById(R.id.btn_unit).performClick();
        // Row 1 stores 60 under "3" and 600 under "5"; the time step below shows "5" as "3" times
        // "4" (60 × 5 = 300).
        pick(a, 1);
        assertEquals(60, AppPrefs.getInt(app, "3", 0));
        assertEquals(600, AppPrefs.getInt(app, "5", 0));
        assertEquals(a.getString(R.string.minute), text(a, R.id.btn_unit));

        a.findViewById(R.id.et_time).performClick();
        // Row 4 stores 5: the stored value is the row position plus one, as the max-image (6 gives
        // 7) and speed (2 gives 3) dialogs show too.
        pick(a, 4);
        assertEquals(5, AppPrefs.getInt(app, "4", 0));
        assertEquals(300, AppPrefs.getInt(app, "5", 0));
        assertEquals("5", text(a, R.id.et_time));

        a.findViewById(R.id.et_max_image).performClick();
        pick(a, 6);
        assertEquals(7, AppPrefs.getInt(app, "H", 0));
        assertEquals("7", text(a, R.id.et_max_image));

        a.findViewById(R.id.txt_speed).performClick();
        pick(a, 2);
        assertEquals(3, AppPrefs.getInt(app, "I", 0));
        assertEquals("3", text(a, R.id.txt_speed));

        // Dialogs open at the stored choice; a new screen shows the stored texts.
        a.findViewById(R.id.et_time).performClick();
        // The reopened time dialog has row 4 checked, the stored choice, rather than the first
        // row.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        c.pause();
        // A new screen shows the texts from AppPrefs at creation, without any dialog being
        // clicked.
        MainActivity b = start().get();
        assertEquals(a.getString(R.string.minute), text(b, R.id.btn_unit));
        assertEquals("5", text(b, R.id.et_time));
        assertEquals("7", text(b, R.id.et_max_image));
        assertEquals("3", text(b, R.id.txt_speed));
    }

    /** Picks a row of the dialog the click opened; the dialog is then removed. */
    private static void pick(MainActivity a, int position) {
        // Robolectric's shadow keeps the id of the last dialog shown by id, so pick finds the
        // dialog that the preceding click opened.
        int id = shadowOf(a).getLastShownDialogId();
        AlertDialog dialog = (AlertDialog) shadowOf(a).getDialogById(id);
        // A null view is enough here: the list's item listener is still called, with the position
        // passed as both position and id.
        dialog.getListView().performItemClick(null, position, position);
        // The item click must also remove the dialog, so a later pick cannot find a stale one.
        assertNull(shadowOf(a).getDialogById(id));
    }

    private static RadioButton radio(MainActivity a, int index) {
        ViewGroup shapes = a.findViewById(R.id.shape_layout);
        // Each child of shape_layout is a group whose first child is the radio, so index runs 0 to
        // 3.
        return (RadioButton) ((ViewGroup) shapes.getChildAt(index)).getChildAt(0);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves the main looper clock by ms in one step and runs every task that is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Rows are added with type 1, unlike the bundled pictures' type 0, and dynamic 1.
     */
    private static void insert(PictureDatabase db, String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("type", 1);
        values.put("dynamic", 1);
        db.insert(values);
    }
}
