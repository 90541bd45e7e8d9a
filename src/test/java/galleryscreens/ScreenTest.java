package galleryscreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import database.PictureDatabase;
import gallery.PhotoRepository;
import model.PictureEntry;
import support.AppTest;
import wallpaper.util.WallpaperUtils;

/** Helpers of the picture screens' tests: the gallery filled as the app fills it, popups, pictures shown. */
abstract class ScreenTest extends AppTest {

    /** Stores the bundled pictures and lists picture_tbl as the main screen's loader does (here in _id order). */
    void loadAssets() {
        PictureDatabase db = db();
        WallpaperUtils.importAssetPictures(db, app);
        // The selected column order fixes the getters below: 0 is _id, 1 is path, 2 is type and 3
        // is dynamic. PictureEntry takes type, dynamic, path and id in that order.
        Cursor c = db.rawQuery("select _id, path, type, dynamic from picture_tbl order by _id");
        while (c.moveToNext()) {
            PhotoRepository.getInstance().addItem(new PictureEntry(c.getInt(2), c.getInt(3), c.getString(1), c.getLong(0)));
        }
        c.close();
    }

    /**
     * Each call opens the shared database again, and this helper never closes it.
     */
    PictureDatabase db() {
        PictureDatabase db = PictureDatabase.getInstance(app);
        db.open();
        return db;
    }

    static ArrayList<PictureEntry> list() {
        // The cast holds only while PhotoRepository keeps its data in an ArrayList. Any other list
        // type throws ClassCastException.
        return (ArrayList<PictureEntry>) PhotoRepository.getInstance().data;
    }

    /** The stored dynamic of each row (by _id order) matching the where clause, e.g. "_id=?" and "2". */
    List<Integer> stored(String where, String... args) {
        List<Integer> values = new ArrayList<>();
        // The where clause is spliced into the SQL as given, so values go through args, one for
        // each "?".
        Cursor c = db().database.rawQuery("select dynamic from picture_tbl where " + where + " order by _id", args);
        while (c.moveToNext()) {
            values.add(c.getInt(0));
        }
        c.close();
        return values;
    }

    List<Integer> dynamics() {
        List<Integer> values = new ArrayList<>();
        for (PictureEntry e : list()) {
            values.add(e.dynamic);
        }
        return values;
    }

    /** The row titles of the popup menu shown last. */
    List<String> popup() {
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row is a group whose second child, at index 1, is the title. A row laid out any
            // other way breaks the casts.
            titles.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    void choose(int row) {
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(row).performClick();
        idle();
    }

    String text(int id) {
        return app.getString(id);
    }

    /** The colour of the picture the view shows (0 for none). */
    static int shown(ImageView view) {
        // Only bitmap drawables are read. Any other drawable, or none, gives 0, the same value as
        // a fully transparent pixel.
        return view.getDrawable() instanceof BitmapDrawable ? color(((BitmapDrawable) view.getDrawable()).getBitmap()) : 0;
    }

    static int color(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getPixel(0, 0);
    }

    /** The colour of the picture listed at the index, read straight from its asset or file. */
    int color(int index) throws Exception {
        PictureEntry e = list().get(index);
        // Type 0 means the path names a bundled asset. Any other type means a file path.
        try (InputStream in = e.type == 0 ? app.getAssets().open(e.path) : new FileInputStream(e.path)) {
            return color(BitmapFactory.decodeStream(in));
        }
    }

    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The next activity started, checked to be of the type. */
    Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // When nothing was started, or the intent has no component, this fails with a
        // NullPointerException rather than an assertion.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
