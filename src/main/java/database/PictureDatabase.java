package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shared picture table. Type 0 rows hold an asset path and type 1 rows a file path; dynamic
 * above -1 means the picture is in the wallpaper (1 in, -1 out). Queries need open() first;
 * close() (from SQLiteOpenHelper) closes the database until the next open().
 */
public final class PictureDatabase extends SQLiteOpenHelper {
    public static PictureDatabase instance;
    public SQLiteDatabase database;

    public PictureDatabase(Context context) {
        // Version 1 of pictures.db. onCreate builds picture_tbl the first time the file is opened.
        super(context, "pictures.db", null, 1);
    }

    /**
     * Double-checked lazy creation; the helper keeps the application context.
     */
    public static PictureDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PictureDatabase.class) {
                if (instance == null) {
                    instance = new PictureDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT means an _id freed by a delete is never given out again.
        db.execSQL("create table picture_tbl(_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, type INTEGER, dynamic INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Does nothing while the database is open.
     */
    public final synchronized void open() {
        if (!isOpen()) {
            // Creates the file and the table on first use.
            this.database = getWritableDatabase();
        }
    }

    public final boolean isOpen() {
        // False before the first open() and after close().
        return this.database != null && this.database.isOpen();
    }

    public final Cursor rawQuery(String sql) {
        return this.database.rawQuery(sql, null);
    }

    /**
     * Number of rows removed from picture_tbl.
     */
    public final int delete(String where, String[] args) {
        // where takes ? placeholders filled from args in order, e.g. "path=?" with one path.
        return this.database.delete("picture_tbl", where, args);
    }

    /**
     * The new row's _id, or -1 when the insert fails.
     */
    public final long insert(ContentValues values) {
        return this.database.insert("picture_tbl", null, values);
    }
}
