/*
 * Shows a grid of images for the user to mark, with select-all and unselect-all actions. Nothing
 * loads until read access is granted: onCreate either calls loadGallery directly or requests
 * permission with code 0, and onRequestPermissionsResult then loads or finishes. loadGallery opens
 * PictureDatabase into dbHelper, builds a GalleryAdapter2 with an empty item list and starts a
 * GalleryTask to fill it. setAllSelected marks every item in memory and then starts a
 * SelectAllTask on a new thread. The crop preference "A" is shared with GalleryActivity.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.GridItemClickListener;
import androidx.emoji2.text.SelectAllTask;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import database.PictureDatabase;
import gallery.GalleryAdapter2;
import gallery.GalleryTask;
import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import model.ImageItem;
import prefs.AppPrefs;
import wallpaper.util.WallpaperUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GalleryAdderActivity extends BannerAppCompatActivity implements ItemActionListener {

    /**
     * Stays null until loadGallery runs, and setAllSelected and onToggleClick dereference it.
     */
    public GalleryAdapter2 adapter;
    /**
     * Set and opened by loadGallery.
     */
    public PictureDatabase dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            getSupportActionBar().hide();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_adder);
        WallpaperUtils.setupEdgeToEdge(this);

        // Returning early skips both loadGallery and the interstitial; the interstitial is shown
        // only on this direct path, not after a later grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppPrefs.checkPermission(GalleryAdderActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                return;
            }
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return;
        }

        loadGallery();
        WallpaperUtils.showInterstitialAd();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 0 matches the request made in onCreate. A denial, an empty result or any other code
        // finishes the activity, because the grid cannot be filled.
        if (requestCode == 0 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadGallery();
        } else {
            Toast.makeText(this, "Adding images from gallery will work only if you grant the permission", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public final void loadGallery() {
        (dbHelper = PictureDatabase.getInstance(this)).open();
        GridView grid = (GridView) findViewById(R.id.gridview);
        Context context = getApplicationContext();
        Handler handler = new Handler();
        GalleryAdapter2 galleryAdapter = new GalleryAdapter2();
        galleryAdapter.context = context;
        galleryAdapter.gridView = grid;
        // Starts empty; the GalleryTask started below fills it.
        galleryAdapter.items = new ArrayList<>();
        galleryAdapter.inflater = LayoutInflater.from(context);
        // Column width is a quarter of the stored integer minus 4. With the default 700 that is
        // 175, then 171.
        galleryAdapter.columnWidth = AppPrefs.getInt(context, "8", 700) / 4 - 4;
        Collections.synchronizedMap(galleryAdapter.imageCache = new HashMap<>());
        galleryAdapter.handler = handler;
        Collections.synchronizedMap(galleryAdapter.loadingMap = new HashMap<>());
        galleryAdapter.cropToFill = AppPrefs.getBoolean(context, "A", true);
        adapter = galleryAdapter;
        grid.setOnItemClickListener(new GridItemClickListener(this, 3));
        // The task starts only after every adapter field and the click listener are set.
        new GalleryTask(adapter, 0).execute();
        grid.setOnScrollListener(new GalleryScrollListener(this, grid));
    }

    public void onFullClick(View v) {
        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    public void onSlideClick(View v) {
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    /**
     * Builds a three-item popup with ids 2 to 4. Item 4 shows the original view with zoom_disabled
     * when "A" is true, otherwise the full view with zoom.
     */
    public void onListClick(View v) {
        ItemActionListener itemActionListener = this;
        ActionMenuItem actionMenuItem2 = new ActionMenuItem(2, this.getResources().getString(R.string.select_all), this.getResources().getDrawable(R.drawable.select_all));
        ActionMenuItem actionMenuItem3 = new ActionMenuItem(3, this.getResources().getString(R.string.unselect_all), this.getResources().getDrawable(R.drawable.unselect_all));
        ActionMenuItem actionMenuItem4 = AppPrefs.getBoolean(this.getApplicationContext(), "A", true) ? new ActionMenuItem(4, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled)) : new ActionMenuItem(4, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        PopupMenu2 popupMenu2 = new PopupMenu2(this);
        popupMenu2.addItem(actionMenuItem2);
        popupMenu2.addItem(actionMenuItem3);
        popupMenu2.addItem(actionMenuItem4);
        popupMenu2.listener = itemActionListener;
        popupMenu2.show(v);
    }

    /**
     * Forwards ids 2, 3 and 4 to the add, del and img_ratio views through performClick; other ids
     * are ignored.
     */
    @Override
    public final void onOptionClick(int i) {

        switch (i){
            case 2:
                findViewById(R.id.add).performClick();
                break;
            case 3:
                findViewById(R.id.del).performClick();
                break;
            case 4:
                findViewById(R.id.img_ratio).performClick();
                break;
            default:
                break;
        }
    }

    /**
     * 1 marks every item; onDelClick passes -1 to clear them.
     */
    public void onAddClick(View v) {
        setAllSelected(1);
    }

    public void onDelClick(View v) {
        setAllSelected(-1);
    }

    /**
     * Save, back and home all just finish. GalleryActivity started this screen with code 200 and
     * refreshes its grid on any result.
     */
    public void onSaveClick(View v) {
        finish();
    }

    public void onBackClick(View v) {
        finish();
    }

    public void onHomeClick(View v) {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (AppPrefs.getBoolean(getApplicationContext(), "A", true)) {
            ((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
        }
    }

    /**
     * Writes the given state into every ImageItem in adapter.items and redraws before starting the
     * database thread. With an empty list the loop does nothing, but the thread still starts.
     */
    public final void setAllSelected(final int selected) {
        int count = adapter.items.size();

        for (int i = 0; i < count; i++) {
            ((ImageItem) adapter.items.get(i)).state = selected;
        }

        adapter.notifyDataSetChanged();

        // stores the selection in the database off the UI thread
        Thread thread = new Thread(new SelectAllTask(this, selected, 2));
        thread.start();
    }

    /**
     * Same toggle as in GalleryActivity, applied to this adapter's cropToFill. The icon becomes
     * zoom when the flag is off and zoom_disabled when it is on.
     */
    public void onToggleClick(View v) {
        boolean pref = !AppPrefs.getBoolean(getApplicationContext(), "A", true);
        AppPrefs.putBoolean(getApplicationContext(), "A", pref);

        adapter.cropToFill = pref;
        adapter.notifyDataSetChanged();

        if (!pref) {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
        } else {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
        }
    }
}
