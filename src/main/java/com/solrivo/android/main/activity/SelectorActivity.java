/*
 * Shows the picture gallery as a grid and lets the user mark every picture at once, switch
 * thumbnails between crop and fit, and jump to full-screen, slideshow, gallery or home screens.
 * onCreate builds a GalleryAdapter by hand, filling its context, inflater, size, caches, handler
 * and crop flag before attaching it to the grid. The popup built in onListClick routes choices
 * back through onOptionClick, which clicks the matching on-screen view. Preference "A" holds the
 * crop flag, which the slideshow screen also reads and writes, and setPictureMode keeps the
 * in-memory list and the database table in step.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.GridItemClickListener;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import database.PictureDatabase;
import gallery.GalleryAdapter;
import gallery.PhotoRepository;
import prefs.AppPrefs;
import model.PictureEntry;
import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import wallpaper.util.WallpaperUtils;

public class SelectorActivity extends BannerAppCompatActivity implements ItemActionListener{
    public GalleryAdapter adapter;
    public final static int INITIAL_MODE;

    static {
        INITIAL_MODE=0;
    }

    /**
     * Action ids match the ActionMenuItem ids built in onListClick (1 add, 2 delete, 3 full
     * screen, 4 ratio, 5 slide item). Each is forwarded by calling performClick on a view in the
     * layout, so the popup reuses whatever that view's click does; unknown ids do nothing.
     */
    @Override
    public final void onOptionClick(int action) {
        switch(action) {
            case 1:
                this.findViewById(R.id.add).performClick();
                break;
            case 2:
                this.findViewById(R.id.del).performClick();
                break;
            case 3:
                this.findViewById(R.id.full).performClick();
                break;
            case 4:
                this.findViewById(R.id.img_ratio).performClick();
                break;
            case 5:
                this.findViewById(R.id.clip).performClick();
        }

    }

    /**
     * Marks every picture with mode 1; onDelClick uses -1 through the same path.
     */
    public void onAddClick(View v) {
        this.setPictureMode(1);
    }

    public void onBackClick(View view) {
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selector);

        WallpaperUtils.setupEdgeToEdge(this);

        GridView gridView = this.findViewById(R.id.gridview);
        Context context = this.getApplicationContext();
        Handler handler = new Handler();
        // Fields are assigned directly after construction, so they must all be set before
        // setAdapter below lets the grid ask for item views.
        GalleryAdapter galleryAdapter = new GalleryAdapter(1);
        galleryAdapter.context = context;
        galleryAdapter.inflater = LayoutInflater.from(context);
        int thumbSize = AppPrefs.getInt(context, "8", 700);
        // Thumbnail size is half the stored value minus 8; with the default 700 that is 700 / 2 -
        // 8 = 342.
        galleryAdapter.itemSize = thumbSize / 2- 8;
        Collections.synchronizedMap(galleryAdapter.imageCache = new HashMap());
        galleryAdapter.handler = handler;
        Collections.synchronizedMap(galleryAdapter.loading = new HashMap());
        // The initial crop flag reads the same preference "A" (default true) that onToggleClick
        // and onResume use.
        galleryAdapter.centerCrop = AppPrefs.getBoolean(context, "A", true);
        this.adapter = galleryAdapter;
        gridView.setOnItemClickListener(new GridItemClickListener(this, 4));
        gridView.setAdapter(this.adapter);

        WallpaperUtils.showInterstitialAd();
    }

    public void onDelClick(View view) {
        this.setPictureMode(-1);
    }

    public void onFullClick(View view) {
        Intent intent = new Intent(this.getApplicationContext(), com.solrivo.android.main.activity.FullImageActivity.class);
        // Always opens the full-screen view at index 0, not at a tapped picture.
        intent.putExtra("id", 0);
        this.startActivity(intent);

    }

    public void onGalleryClick(View view) {
        this.startActivity(new Intent(this.getApplicationContext(), GalleryActivity.class));
    }

    public void onHomeClick(View view) {
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.addFlags(67108864);
        this.startActivity(intent);
        this.finish();
    }

    public void onListClick(View view) {
        // The ids 1 to 5 given here are the values onOptionClick receives back through
        // popup.listener.
        ActionMenuItem addItem = new ActionMenuItem(1, this.getResources().getString(R.string.add_all), this.getResources().getDrawable(R.drawable.add));
        ActionMenuItem delItem = new ActionMenuItem(2, this.getResources().getString(R.string.del_all), this.getResources().getDrawable(R.drawable.del));
        ActionMenuItem fullItem = new ActionMenuItem(3, this.getResources().getString(R.string.full_screen), this.getResources().getDrawable(R.drawable.view));
        ActionMenuItem ratioItem;
        // The ratio item's label and icon depend on the current crop preference, matching the
        // toolbar icon set in onResume and onToggleClick.
        if(AppPrefs.getBoolean(this.getApplicationContext(), "A", true)) {
            ratioItem = new ActionMenuItem(4, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ratioItem = new ActionMenuItem(4, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        }

        ActionMenuItem slideItem = new ActionMenuItem(5, this.getResources().getString(R.string.slide), this.getResources().getDrawable(R.drawable.slide));
        PopupMenu2 popup = new PopupMenu2(this);
        popup.addItem(addItem);
        popup.addItem(delItem);
        popup.addItem(fullItem);
        popup.addItem(ratioItem);
        popup.addItem(slideItem);
        popup.listener = this;
        popup.show(view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the ratio icon on each resume because the slideshow screen can flip the same
        // preference while this screen is in the background.
        if(AppPrefs.getBoolean(this.getApplicationContext(), "A", true)) {
            ((ImageView)this.findViewById(R.id.img_ratio)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ((ImageView)this.findViewById(R.id.img_ratio)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom));
        }

    }

    public void onSlideClick(View view) {
        Intent intent = new Intent(this.getApplicationContext(), com.solrivo.android.main.activity.SlideShowActivity.class);
        intent.putExtra("id", 0);
        this.startActivity(intent);

    }

    public void onToggleClick(View view) {
        boolean newCrop;
        boolean wasCrop;
        // Inverts preference "A", stores it, pushes it into the adapter and redraws the grid. The
        // icon is chosen from the old value, so turning crop off shows zoom and turning it on
        // shows zoom_disabled, as onResume does.
        wasCrop = AppPrefs.getBoolean(this.getApplicationContext(), "A", true);
        if(!wasCrop) {
            newCrop = true;
        } else {
            newCrop = false;
        }
        Context context = this.getApplicationContext();
        boolean storedValue;
        if(newCrop != false) {
            storedValue = true;
        } else {
            storedValue = false;
        }
        AppPrefs.putBoolean(context, "A", storedValue);


        this.adapter.centerCrop = newCrop;
        this.adapter.notifyDataSetChanged();
        if(wasCrop) {
            ((ImageView)view).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom));
        } else {
            ((ImageView)view).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom_disabled));
        }

    }

    /**
     * Sets dynamic to mode on every PictureEntry in the shared repository list and on every row of
     * picture_tbl, because update is called with no where clause, then redraws the grid. Both
     * writes are needed to keep memory and database consistent; an empty list still updates the
     * table.
     */
    public final void setPictureMode(int mode) {
        PictureDatabase database = PictureDatabase.getInstance(this.getApplicationContext());
        database.open();
        ArrayList pictures = (ArrayList) PhotoRepository.getInstance().data;
        int size = pictures.size();

        for(int i = 0; i < size; ++i) {
            ((PictureEntry)pictures.get(i)).dynamic = mode;
        }

        ContentValues values = new ContentValues();
        values.put("dynamic", mode);
        database.database.update("picture_tbl", values, null, null);
        database.close();
        this.adapter.notifyDataSetChanged();
    }
}
