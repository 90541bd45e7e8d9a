/*
 * Shows the pictures held in PhotoRepository as a grid and lets the user act on one entry at a
 * time. onCreate builds a GalleryAdapter whose thumbnail size and crop flag come from AppPrefs.
 * The popup menu and the grid's click listener report choices to onOptionClick, which uses the
 * shared position field to pick the entry. Deletions, dynamic-flag changes and single-image picks
 * are written to PictureDatabase and to the in-memory repository list, and then the adapter is
 * notified so the grid redraws. The crop preference under key "A" is read on create and on resume,
 * and onToggleClick flips it.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.GridItemClickListener;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import database.PictureDatabase;
import gallery.GalleryAdapter;
import gallery.PhotoRepository;
import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import model.PictureEntry;
import prefs.AppPrefs;
import task.WallpaperSetTask;
import wallpaper.util.WallpaperUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Activity for the saved-picture grid. It is its own ItemActionListener, so the popup built in
 * onListClick calls back into onOptionClick.
 */
@SuppressLint("ServiceCast")
public class GalleryActivity extends BannerAppCompatActivity implements ItemActionListener {
    /**
     * Index of the entry that menu actions apply to. It starts at 0 and is public; this class only
     * reads it, in onOptionClick and setDynamicState, to index PhotoRepository.
     */
    public int position = 0;
    /**
     * Built in onCreate; every data change in this activity ends with notifyDataSetChanged on it.
     */
    public GalleryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // getSupportActionBar returns null when the theme has no action bar, so the call is
        // wrapped to keep a NullPointerException from ending onCreate.
        try {
            getSupportActionBar().hide();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        WallpaperUtils.setupEdgeToEdge(this);

        GridView grid = (GridView) findViewById(R.id.gridview);
        Context context = getApplicationContext();
        Handler handler = new Handler();
        // The adapter is built with 0 and its fields are then filled in directly, so it must be
        // fully set before setAdapter attaches it to the grid below.
        GalleryAdapter galleryAdapter = new GalleryAdapter(0);
        galleryAdapter.context = context;
        galleryAdapter.inflater = LayoutInflater.from(context);
        // Thumbnail size is a third of the stored integer minus 2. With the default 700 that is
        // 700 / 3 = 233, then 231.
        galleryAdapter.itemSize = AppPrefs.getInt(context, "8", 700) / 3 - 2;
        // The same HashMap is held in the local cache and in the adapter's imageCache, which case
        // 9 of onOptionClick later re-keys by "image" plus index.
        HashMap cache = galleryAdapter.imageCache = new HashMap<>();
        galleryAdapter.handler = handler;
        // Uses the same "A" key and true default that onToggleClick flips and onResume reads.
        galleryAdapter.centerCrop = AppPrefs.getBoolean(context, "A", true);
        Collections.synchronizedMap(cache);
        Collections.synchronizedMap(galleryAdapter.loading = new HashMap<>());
        adapter = galleryAdapter;
        grid.setOnItemClickListener(new GridItemClickListener(this, 2));
        grid.setAdapter(adapter);

        // The interstitial is requested only after the grid is set up.
        WallpaperUtils.showInterstitialAd();
    }

    /**
     * Closes only this screen, returning to whatever is below it in the back stack.
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward and
     * the activities above it are dropped; finish() also closes this one.
     */
    public void onHomeClick(View v) {
        Intent home = new Intent(getApplicationContext(), MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }

    /**
     * The slideshow always starts at id 0, whatever entry is selected.
     */
    public void onSlideClick(View v) {
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    /**
     * Opens SelectorActivity with no extras.
     */
    public void onSelectClick(View v) {
        Intent intent = new Intent(getApplicationContext(), SelectorActivity.class);
        startActivity(intent);
    }

    /**
     * Always opens at id 0; case 4 of onOptionClick passes the current position instead.
     */
    public void onFullClick(final View v) {
        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    /**
     * Builds a four-item popup whose ids 5 to 8 come back through onOptionClick. Item 6 reflects
     * the crop preference: when "A" is true it offers the original view with the zoom_disabled
     * icon, otherwise the full view with the zoom icon.
     */
    public void onListClick(View v) {
        ItemActionListener itemActionListener = this;

        ActionMenuItem actionMenuItem5 = new ActionMenuItem(5, this.getResources().getString(R.string.full_screen_lp), this.getResources().getDrawable(R.drawable.view));
        ActionMenuItem actionMenuItem6 = AppPrefs.getBoolean(this.getApplicationContext(), "A", true) ? new ActionMenuItem(6, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled)) : new ActionMenuItem(6, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        ActionMenuItem actionMenuItem7 = new ActionMenuItem(7, this.getResources().getString(R.string.pick_single_action), this.getResources().getDrawable(R.drawable.pick_single));
        ActionMenuItem actionMenuItem8 = new ActionMenuItem(8, this.getResources().getString(R.string.pick_multiple_action), this.getResources().getDrawable(R.drawable.pick_multiple));
        PopupMenu2 popupMenu2 = new PopupMenu2(this);
        popupMenu2.addItem(actionMenuItem5);
        popupMenu2.addItem(actionMenuItem6);
        popupMenu2.addItem(actionMenuItem7);
        popupMenu2.addItem(actionMenuItem8);
        popupMenu2.listener = itemActionListener;
        popupMenu2.show(v);
    }

    /**
     * Ids 2 and 3 set the dynamic flag to 1 or -1 for the entry at position. Id 4 opens that entry
     * full screen, 9 deletes it and 1 sets it as wallpaper. Ids 5 to 8 click on-screen views, and
     * any other id does nothing.
     */
    @Override
    public final void onOptionClick(int i) {

        switch (i) {
            case 2:
                setDynamicState(1, PhotoRepository.getInstance().getId(position));
                break;
            case 3:
                setDynamicState(-1, PhotoRepository.getInstance().getId(position));
                break;
            case 4:
                Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
                intent.putExtra("id", position);
                startActivity(intent);
                break;

            case 9:
                // The id is read before the list entry is removed, because after removal position
                // points at the following picture.
                long id = PhotoRepository.getInstance().getId(position);
                PictureDatabase dbHelper = PictureDatabase.getInstance(getApplicationContext());
                // The row is deleted between open and close. The repository list is then changed
                // separately so memory and database stay in step.
                dbHelper.open();
                dbHelper.delete("_id=?", new String[]{"" + id});
                dbHelper.close();
                ((ArrayList) PhotoRepository.getInstance().data).remove(position);
                // shift the cached thumbnails after the removed item down by one
                HashMap cache = adapter.imageCache;
                // After removal the count is one smaller. Each key from position up to the old
                // count - 2 takes the entry of the next key, so removing 2 of 5 copies image3 to
                // image2 and image4 to image3.
                int index = position;
                int last = PhotoRepository.getInstance().getCount();
                while (index < last) {
                    String key = "image" + index;
                    index++;
                    cache.put(key, (SoftReference) cache.get("image" + index));
                }
                // Notifying after the cache keys are shifted lets the redrawn grid find each
                // remaining thumbnail under its new index.
                adapter.notifyDataSetChanged();
                break;
            // Ids 5 to 8 click the matching layout views, so the popup runs the same handlers as
            // the buttons. img_ratio is the toggle whose icon onResume and onToggleClick keep in
            // sync.
            case 6:
                findViewById(R.id.img_ratio).performClick();
                break;
            case 8:
                findViewById(R.id.add_multiple).performClick();
                break;

            case 5:
                findViewById(R.id.full).performClick();
                break;

            case 7:
                findViewById(R.id.add_single).performClick();
                break;

            case 1:
                // Setting the wallpaper runs on its own thread so the stream is read off the UI thread.
                WallpaperSetTask imgTask = new WallpaperSetTask(getApplicationContext(), PhotoRepository.getInstance().openStream(this, position), 5, false);

                // openStream is called here on the calling thread; only the task's run body
                // executes on the new thread.
                Thread shareThread = new Thread(imgTask);
                shareThread.start();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 200 makes onActivityResult refresh the grid when GalleryAdderActivity returns,
     * whatever result code it gives.
     */
    public void onMultipleClick(View v) {
        Intent intent = new Intent(getApplicationContext(), GalleryAdderActivity.class);
        startActivityForResult(intent, 200);
    }

    /**
     * Picking needs read access to images: READ_MEDIA_IMAGES on TIRAMISU and later,
     * READ_EXTERNAL_STORAGE below that. If access is missing, it requests it with code 1 and
     * onRequestPermissionsResult continues the pick; otherwise it picks at once.
     */
    public void onSingleClick(View v) {
        Log.i("onsingleclik", "seelog");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppPrefs.checkPermission(GalleryActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                Log.i("request perm tiramsu", "seelog");
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            } else {
                Log.i("calling pick single", "seelog");
                pickImageFromGallery();
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.i("request perm marsh", "seelog");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                Log.i("calling pick single", "seelog");

                pickImageFromGallery();
            }
        }

    }

    /**
     * Request 100 is the pick from pickImageFromGallery. The returned URI is turned into a file
     * path, stored and added to the repository. Any exception from the path lookup or the database
     * is logged, and the grid is left unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Uri imageUri = Uri.parse(data.getDataString());
            try {
                String imagePath = WallpaperUtils.getPathFromUri(GalleryActivity.this, imageUri);
                final PictureDatabase dbHelper = PictureDatabase.getInstance(getApplicationContext());
                dbHelper.open();
                // addImageEntry appends to the repository before this notify, so the new picture
                // shows up in this redraw.
                addImageEntry(dbHelper, imagePath);
                adapter.notifyDataSetChanged();
                dbHelper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (requestCode == 200) {
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects an opened helper, as onActivityResult provides. A null path is ignored; otherwise a
     * row with type 1, dynamic 1 and the path is inserted. A matching PictureEntry goes into the
     * repository only when the returned id is positive, so a rejected insert leaves memory
     * untouched.
     */
    public static void addImageEntry(PictureDatabase dbHelper, String imagePath) {
        if (imagePath == null) return;
        ContentValues values = new ContentValues();

        values.put("type", 1);
        values.put("dynamic", 1);
        values.put("path", imagePath);
        long id = dbHelper.insert(values);

        if (id > 0) {
            PictureEntry entry = new PictureEntry(1, 1, imagePath, id);
            PhotoRepository.getInstance().addItem(entry);
        }
    }

    public final void pickImageFromGallery() {
        Log.i("picksingleImage", "seelog");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_title)), 100);
    }

    /**
     * Code 1 comes from onSingleClick, and only the first result is checked because one permission
     * was requested. A denial, an empty result or any other request code shows the toast instead.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImageFromGallery();
        } else {
            Toast.makeText(this, "Picking image from gallery will work only if you grant the permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the in-memory entry at position and the picture_tbl row with the given id. Callers
     * pass getId(position), so both refer to the same picture. It uses the helper's database field
     * directly, which is done only between open and close.
     */
    public final void setDynamicState(int state, long id) {
        ((PictureEntry) ((ArrayList) PhotoRepository.getInstance().data).get(position)).dynamic = state;

        PictureDatabase dbHelper = PictureDatabase.getInstance(getApplicationContext());
        dbHelper.open();
        ContentValues values = new ContentValues();
        values.put("dynamic", state);
        SQLiteDatabase db = dbHelper.database;
        db.update("picture_tbl", values, "_id=?", new String[]{"" + id});
        dbHelper.close();
    }

    /**
     * Flips "A", stores it and pushes it to the adapter. The icon becomes zoom when the flag is
     * off and zoom_disabled when it is on, the same mapping onResume uses.
     */
    public void onToggleClick(View v) {
        boolean pref = !AppPrefs.getBoolean(getApplicationContext(), "A", true);
        AppPrefs.putBoolean(getApplicationContext(), "A", pref);

        adapter.centerCrop = pref;
        adapter.notifyDataSetChanged();

        if (!pref) {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
        } else {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
        }
    }

    /**
     * Redraws the toggle icon on every resume so it matches "A" after another screen, such as
     * GalleryAdderActivity, has flipped the same key.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (AppPrefs.getBoolean(getApplicationContext(), "A", true)) {
            ((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
        }
    }
}
