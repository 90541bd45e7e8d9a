/*
 * Wallpaper service that makes sure the picture database has content when it is created, then
 * hands each engine request a new LiveEngine.
 */
package com.solrivo.android.main.dynamic;

import android.database.Cursor;
import android.service.wallpaper.WallpaperService;

import database.PictureDatabase;

import app.wallpaper.LiveEngine;

import wallpaper.util.WallpaperUtils;

public class LiveService extends WallpaperService {
    @Override
    public final void onCreate() {
        super.onCreate();
        final PictureDatabase picDb = PictureDatabase.getInstance(getApplicationContext());
        picDb.open();
        final Cursor cnt = picDb.rawQuery("select count(_id) from picture_tbl");
        // The asset pictures are imported only when the table has no rows or the count cannot be
        // read.
        if (cnt.moveToFirst() && (cnt.getInt(0) > 0)) {
            cnt.close();
            return;
        }
        cnt.close();
        WallpaperUtils.importAssetPictures(picDb, getApplicationContext());
    }

    @Override
    public final Engine onCreateEngine() {
        return new LiveEngine(this);
    }
}
