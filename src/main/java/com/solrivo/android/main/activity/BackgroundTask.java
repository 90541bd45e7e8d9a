/*
 * Runs one of several MainActivity jobs, chosen by the task code. Code 0 advances the slide. Code
 * 1 rebuilds the photo gallery from the picture database. Code 2 advances and shows the slide
 * images. Any other code reapplies the current system wallpaper as a bitmap and then posts a
 * SlideTask to the UI thread. Loading imports the asset pictures first, and both of its branches
 * close the database, set galleryReady and shuffle the gallery.
 */
package com.solrivo.android.main.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import tasks.SlideTask;
import gallery.PhotoRepository;
import database.PictureDatabase;
import model.PictureEntry;
import wallpaper.util.WallpaperUtils;

/**
 * Background task for MainActivity operations (slides, loading pictures, resetting the wallpaper)
 */
public final class BackgroundTask implements Runnable 
{
	/**
	 * Selects the branch in run(); every value other than 0, 1 and 2 falls to the wallpaper
	 * branch.
	 */
	public final int task;

	public final MainActivity activity;

	/**
	 * @param activity MainActivity instance
	 * @param task Task to perform by thread
	 */
	public BackgroundTask(MainActivity activity,int task)
	{
		this.task=task;
		this.activity=activity;
	}

	@Override
	public final void run() 
	{
		switch (task)
		{
			case 0:
				activity.advanceSlide();
				break;
			case 1:
				Log.i("check", "seelog:start loading thread");
				// reset the PhotoRepository singleton
				PhotoRepository.getInstance();
				PhotoRepository.instance = null;

				{
					final MainActivity activity = this.activity;
					final PictureDatabase picDb = PictureDatabase.getInstance(activity);
					picDb.open();
					// The import runs before the repository count is checked, so asset pictures
					// are in the database whichever branch follows.
					WallpaperUtils.importAssetPictures(picDb, activity);
					// load from provider
					if (PhotoRepository.getInstance().getCount() > 0) {
						// If the repository already holds items, the query is skipped and those
						// items are shuffled as they stand.
						picDb.close();
						activity.galleryReady.set(true);
						activity.shuffleGallery();
						Log.i("check", "seelog:size>0");
					} else {
						// RANDOM() ordering means the repository is filled in a different sequence
						// on each load.
						final Cursor picCursor = picDb
								.rawQuery("select * from picture_tbl order by RANDOM()");
						if (picCursor != null) {
							final int idCol = picCursor.getColumnIndex("_id");
							final int pathCol = picCursor.getColumnIndex("path");
							final int typeCol = picCursor.getColumnIndex("type");
							final int dynamicCol = picCursor.getColumnIndex("dynamic");
							while (picCursor.moveToNext()) {
								final int id = picCursor.getInt(idCol);
								final int itemType = picCursor.getInt(typeCol);
								final String path = picCursor.getString(pathCol);
								// A row with no path is deleted, and continue skips the file check
								// for it.
								if (path == null) {
									picDb.delete("_id=" + id, null);
									continue;
								}
								// Only type 1 rows are checked on disk, and a missing file deletes
								// its row so it is not listed again. Other types are added without
								// any existence check.
								if ((itemType == 1) && !new File(path).exists()) { // if external file doesn't exist
									picDb.delete("_id=" + id, null);
								} else {
									int dynamic = picCursor.getInt(dynamicCol);
									final PictureEntry item = new PictureEntry(itemType, dynamic, path, id);
									PhotoRepository.getInstance().addItem(item);
								}
							}
						}
						picCursor.close();
						picDb.close();
						// galleryReady is set before shuffleGallery runs, the same order as in the
						// branch above.
						activity.galleryReady.set(true);
						Log.i("check", "seelog:before calling loadFromProvider");
						activity.shuffleGallery();
					}
				}
				break;
			case 2:
				activity.advanceSlide();
				activity.showSlideImages();
				Log.i("check","seelog:loadFromProvider");
				break;
			default:
				final MainActivity activity = this.activity;
				Bitmap bitmap = null;
				WallpaperManager instance;
				try
				{
					instance = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
					Drawable wallpaperDrawable;
					wallpaperDrawable = instance.getDrawable();
					try
					{
						// A BitmapDrawable's bitmap is used directly. Any other drawable is drawn
						// into a new ARGB_8888 bitmap at its intrinsic size. A non-positive
						// intrinsic size makes createBitmap throw, the inner catch handles it, and
						// bitmap stays null.
						if (wallpaperDrawable instanceof BitmapDrawable)
						{
							bitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
						}
						else
						{
							Bitmap rendered = Bitmap.createBitmap(wallpaperDrawable.getIntrinsicWidth(), wallpaperDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(rendered);
							// Setting the bounds to the canvas size makes draw() fill the whole
							// bitmap.
							wallpaperDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
							wallpaperDrawable.draw(canvas);
							bitmap = rendered;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Reassigned because the first assignment does not happen if getSystemService
				// throws.
				instance = WallpaperManager.getInstance(activity);
				try
				{
					instance.setBitmap(bitmap);
				}
				catch (MalformedURLException ex)
				{
					ex.printStackTrace();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				// Runs on the UI thread only after setBitmap has returned or its exception has
				// been logged.
				activity.runOnUiThread(new SlideTask(this, 15));
				break;
		}
	}
}
