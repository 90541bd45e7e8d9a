/*
 * Drives the app's main settings screen: it reads and writes the slideshow and flying-image
 * settings through AppPrefs, mirrors them into check boxes, radio buttons and dialogs, and
 * launches the other activities. A grid of nine thumbnails and one large image, or a FlyingView in
 * their place, are animated by slideRunnable, which advanceSlide reposts on the main-thread
 * handler. onPause removes that runnable and onResume starts it again. Images are read by index
 * from the shared PhotoRepository, and decodeSampledBitmap scales each one to its view. Drawer
 * rows name their handler methods as strings, and onDrawerItemClick calls those methods by
 * reflection.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.InterstitialConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.utility.FlyingView;

import app.ads.InterstitialManager;
import database.PictureDatabase;
import drawer.DrawerItem;
import gallery.ItemAdapter;
import gallery.PhotoRepository;
import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import prefs.AppPrefs;
import wallpaper.util.WallpaperUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BannerAppCompatActivity implements ItemActionListener {

    /**
     * Ids passed to showDialog and switched on in onCreateDialog; IntervalDialogListener and
     * DialogCancelListener receive the same id.
     */
    private static final int DIALOG_TIME_UNIT = 0;
    private static final int DIALOG_TIME_AMOUNT = 1;
    private static final int DIALOG_MAX_IMAGE = 2;
    private static final int DIALOG_SPEED = 3;

    /**
     * Passed to BackgroundTask to build slideRunnable, the task that advanceSlide reposts.
     */
    public static final int mid = 0;

    /**
     * The nine grid thumbnails, filled by showSlideImages from consecutive repository indexes.
     */
    public ImageView[] leftSlideImages;

    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on that thread's
     * looper.
     */
    public Handler handler;
    /**
     * Index of the image shown in the large view; starting at -1 makes the first advanceSlide show
     * index 0, since (-1 + 1) % count is 0.
     */
    public int currentImageIndex = -1;
    /**
     * Repository index where the next grid refresh starts; showSlideImages moves it forward by
     * nine, wrapping at the image count.
     */
    public int slideStartIndex = 0;
    /**
     * Milliseconds until slideRunnable runs again; advanceSlide sets it to 12 in flying mode and
     * 2500 otherwise.
     */
    public int slideDelay;
    /**
     * Counts advances of the large image; on reaching 9 it resets and the grid is refreshed.
     */
    public int slideCounter = 0;
    public ImageView rightSlideImage;
    public FlyingView flyingView;
    /**
     * Side of the large image in pixels: half the value stored under key "8".
     */
    public int imageSize;

    /**
     * Set to false in onCreate and to true there when the repository already holds images;
     * onResume touches the image views only when it is true.
     */
    public AtomicBoolean galleryReady = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception here is only printed, so a failure in getSupportActionBar().hide() never stops onCreate.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        boolean agreed = AppPrefs.getBoolean(MainActivity.this, "l", false);

        // Without the "l" flag the activity finishes and hands over to DemoActivity, returning
        // before any view is inflated, so none of the fields below are set on that path.
        if (!agreed) {
            finish();
            Intent intent = new Intent(MainActivity.this, DemoActivity.class);
            startActivity(intent);
            return;
        }

        setContentView(R.layout.activity_main);
        WallpaperUtils.setupEdgeToEdge(this);

        // initialize the handler
        handler = new Handler();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Stores the installed versionCode under "D" whenever it is newer than the stored one; if
        // the lookup fails, only the stack trace is printed.
        try {
            int last = AppPrefs.getInt(MainActivity.this, "D", 0);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            if (pInfo.versionCode > last) {
                AppPrefs.putInt(MainActivity.this, "D", pInfo.versionCode);


            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Each check box starts from its stored flag, and every flag defaults to true when unset.
        CheckBox cb_enable = (CheckBox) findViewById(R.id.cb_swipe_enable);
        cb_enable.setChecked(AppPrefs.getBoolean(MainActivity.this, "G", true));
        updateShapeSelection();


        cb_enable = (CheckBox) findViewById(R.id.cb_ratio);
        cb_enable.setChecked(AppPrefs.getBoolean(MainActivity.this, "9", true));

        cb_enable = (CheckBox) findViewById(R.id.cb_screen_on);
        cb_enable.setChecked(AppPrefs.getBoolean(MainActivity.this, "1", true));

        cb_enable = (CheckBox) findViewById(R.id.cb_on_each);
        cb_enable.setChecked(AppPrefs.getBoolean(MainActivity.this, "2", true));

        Display display = getWindowManager().getDefaultDisplay();
        int screen_height = AppPrefs.getInt(MainActivity.this, "8", 1080);

        // With the default of 1080, imageSize is 540, so the large view is 540 x 534 and each
        // thumbnail is 180 x 178.
        imageSize = screen_height / 2;

        rightSlideImage = (ImageView) findViewById(R.id.slide_gallery_right);
        flyingView = (FlyingView) findViewById(R.id.flying_view_right);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageSize, imageSize - 6);
        rightSlideImage.setLayoutParams(param);
        flyingView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize - 6));

        leftSlideImages = new ImageView[9];
        leftSlideImages[0] = (ImageView) findViewById(R.id.slide_gallery_left_1);
        leftSlideImages[1] = (ImageView) findViewById(R.id.slide_gallery_left_2);
        leftSlideImages[2] = (ImageView) findViewById(R.id.slide_gallery_left_3);
        leftSlideImages[3] = (ImageView) findViewById(R.id.slide_gallery_left_4);
        leftSlideImages[4] = (ImageView) findViewById(R.id.slide_gallery_left_5);
        leftSlideImages[5] = (ImageView) findViewById(R.id.slide_gallery_left_6);
        leftSlideImages[6] = (ImageView) findViewById(R.id.slide_gallery_left_7);
        leftSlideImages[7] = (ImageView) findViewById(R.id.slide_gallery_left_8);
        leftSlideImages[8] = (ImageView) findViewById(R.id.slide_gallery_left_9);


        // Three thumbnails span one imageSize, and all nine views share this single params object.
        LinearLayout.LayoutParams leftImageParam = new LinearLayout.LayoutParams(
                imageSize / 3,
                (imageSize / 3) - 2
        );

        for (int i = 0; i < 9; i++) {
            leftSlideImages[i].setLayoutParams(leftImageParam);
        }

        galleryReady = new AtomicBoolean(false);
        applyScaleTypes();

        // An empty repository is loaded on a separate thread by BackgroundTask mode 1; otherwise
        // the existing list is shuffled at once and the grid refresh is posted.
        if (PhotoRepository.getInstance().getCount() == 0) {
            // load the gallery in the background
            (new Thread(new BackgroundTask(this, 1))).start();
        } else {
            galleryReady.set(true);
            shuffleGallery();
        }

        // A NullPointerException while finding the drawer views clears drawerReady, so the header
        // image, version text and app name below are skipped.
        boolean drawerReady = true;
        try {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            View drawerList = drawerLayout.findViewById(R.id.stub_left_drawer);
            drawerList.setVisibility(View.VISIBLE);

            ArrayList<DrawerItem> drawerItems = buildDrawerItems();
            setupDrawerItems(drawerItems);
        } catch (NullPointerException d) {
            d.printStackTrace();
            drawerReady = false;
        }

        if (drawerReady) {
            if (drawerLayout != null) {
                ImageView drawer_image = (ImageView) drawerLayout.findViewById(R.id.left_header_image);
                drawer_image.setImageResource(R.drawable.drawer_header);
                drawerLayout.addDrawerListener(new EmptyDrawerListener());
            }


            TextView tv = (TextView) findViewById(R.id.user_email_name);
            try {
                String version_text = this.getPackageManager().
                        getPackageInfo(this.getPackageName(), 0).versionName;

                TextView versionView = (TextView) findViewById(R.id.user_email_address);
                if (versionView != null) {
                    versionView.setText(getResources().getString(R.string.version)
                            + ": " + version_text);
                }

            } catch (PackageManager.NameNotFoundException e) {
                // this should never happen..
                e.printStackTrace();
            }
            if (tv != null) {
                tv.setText(getString(R.string.app_name));
            }
        }
        // Counts launches under key "n".
        int l = AppPrefs.getInt(MainActivity.this, "n", 0);
        AppPrefs.putInt(MainActivity.this, "n", l + 1);

        // create the shared manager once and start it
        InterstitialConfig config = new InterstitialConfig(6);
        // Double-checked creation under the class lock keeps a single shared InterstitialManager;
        // onDestroy clears it, so the next onCreate builds a new one before calling loadAd.
        if (InterstitialManager.instance == null) {
            synchronized (InterstitialManager.class) {
                if (InterstitialManager.instance == null) {
                    InterstitialManager.instance = new InterstitialManager(config);
                }
            }
        }
        InterstitialManager.instance.loadAd();
    }

    /**
     * Shows the stored level "K" as the only checked radio button. Each of the first four children
     * of shape_layout holds its button as child 0; all four are cleared, then the one at the level
     * is checked, so the level is expected to be 0 to 3.
     */
    public final void updateShapeSelection() {
        int level = AppPrefs.getInt(MainActivity.this, "K", 0);
        ViewGroup vg = (ViewGroup) findViewById(R.id.shape_layout);
        for (int i = 0; i < 4; i++) {
            ViewGroup sub = (ViewGroup) vg.getChildAt(i);
            RadioButton b = (RadioButton) sub.getChildAt(0);
            b.setChecked(false);
        }

        ViewGroup sub = (ViewGroup) vg.getChildAt(level);
        RadioButton b = (RadioButton) sub.getChildAt(0);
        b.setChecked(true);
    }

    /**
     * Key "9" sets how all ten image views scale: true fits the whole image inside the view
     * (CENTER_INSIDE), and false fills the view and crops (CENTER_CROP).
     */
    public final void applyScaleTypes() {
        boolean keep = AppPrefs.getBoolean(MainActivity.this, "9", true);
        if (keep) {
            rightSlideImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            rightSlideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        for (int i = 0; i < 9; i++) {
            if (keep) {
                leftSlideImages[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                leftSlideImages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Refreshes the setting labels from the stored values each time the screen returns, then
     * restarts the slideshow.
     */
    @Override
    public final void onResume() {
        super.onResume();

        refreshTimeText();
        refreshMaxImageText();
        refreshSpeedText();

        boolean isFlying = AppPrefs.getBoolean(MainActivity.this, "F", true);
        setFlyingMode(isFlying);
        refreshUnitText();
        updateLiveWallpaperState();

        // With an empty repository every image view is cleared and nothing is posted; otherwise
        // any pending slideRunnable is dropped before advanceSlide posts a new one.
        if (galleryReady.get()) {
            if (PhotoRepository.getInstance().getCount() == 0) {
                rightSlideImage.setImageBitmap(null);
                for (int i = 0; i < 9; i++) {
                    leftSlideImages[i].setImageBitmap(null);
                }
            } else {
                handler.removeCallbacks(slideRunnable);
                advanceSlide();
                showSlideImages();
            }
        }
    }

    /**
     * Shows need_live or remove_live depending on whether the active live wallpaper belongs to
     * this package; a static wallpaper has no WallpaperInfo, which counts as not live.
     */
    public final void updateLiveWallpaperState() {
        WallpaperManager wm;
        boolean live = false;
        try {
            wm = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
        } catch (Exception e) {
            wm = null;
            e.printStackTrace();
        }
        if (null != wm) {
            WallpaperInfo currentWallpaper = wm.getWallpaperInfo();

            if (null != currentWallpaper) {
                String myPackage = this.getPackageName();
                String wallPackage = currentWallpaper.getPackageName();
                if (wallPackage.equals(myPackage)) {
                    live = true;
                }
            }

        }

        if (live) {
            findViewById(R.id.need_live).setVisibility(View.GONE);
            findViewById(R.id.remove_live).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.need_live).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_live).setVisibility(View.GONE);
        }
    }


    public final void refreshTimeText() {
        int time = AppPrefs.getInt(MainActivity.this, "4", 10);
        ((TextView) findViewById(R.id.et_time)).setText("" + time);
    }

    public final void refreshMaxImageText() {
        int time = AppPrefs.getInt(MainActivity.this, "H", 10);
        ((TextView) findViewById(R.id.et_max_image)).setText("" + time);
    }

    /**
     * The default speed is the key "8" value divided by 400, with a minimum of 1: 1080 gives 2,
     * and 0 gives 1. A stored "I" value overrides it, and onCreateDialog repeats this rule to
     * preselect the speed.
     */
    public final void refreshSpeedText() {
        int def = AppPrefs.getInt(MainActivity.this, "8", 0) / 400;
        int def_val = AppPrefs.getInt(MainActivity.this, "I", def <= 0 ? 1 : def);
        ((TextView) findViewById(R.id.txt_speed)).setText("" + def_val);
    }

    /**
     * Key "3" holds the unit in seconds: 1 shows second, 60 shows minute, and any other value
     * shows hour.
     */
    public final void refreshUnitText() {
        int unit = AppPrefs.getInt(MainActivity.this, "3", 1);
        if (unit == 1) {
            ((TextView) findViewById(R.id.btn_unit)).setText(getString(R.string.second));
        } else if (unit == 60) {
            ((TextView) findViewById(R.id.btn_unit)).setText(getString(R.string.minute));
        } else {
            ((TextView) findViewById(R.id.btn_unit)).setText(getString(R.string.hour));
        }
    }

    /**
     * Swaps the flying layout and FlyingView with the usual layout and the large image view;
     * advanceSlide checks flyingView's visibility to pick its mode, so this visibility is what
     * switches the slideshow.
     */
    public final void setFlyingMode(boolean on) {
        if (on) {
            findViewById(R.id.layout_flying).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_usual).setVisibility(View.GONE);
            findViewById(R.id.imageFilterBackground).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.enabled)
            );
            rightSlideImage.setVisibility(View.GONE);
            flyingView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_flying).setVisibility(View.GONE);
            findViewById(R.id.layout_usual).setVisibility(View.VISIBLE);
            findViewById(R.id.imageFilterBackground).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.disabled)
            );
            rightSlideImage.setVisibility(View.VISIBLE);
            flyingView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the slideshow while the screen is hidden; onResume posts it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(slideRunnable);
    }

    /** Shuffles the gallery list and schedules a refresh of the images. */
    public final void shuffleGallery() {
        // Shuffles the repository list in place, so index-based reads in decodeSampledBitmap
        // follow the new order.
        ArrayList<String> data = (ArrayList<String>) PhotoRepository.getInstance().data;
        if (data != null) {
            Collections.shuffle(data);
        }
        // BackgroundTask mode 2 runs on the main thread after 10 ms.
        handler.postDelayed(new BackgroundTask(this, 2), 10);
    }

    /** Shows a toast and opens the image adder when the gallery is empty; returns {@code true} when empty. */
    public final boolean warnIfGalleryEmpty() {
        if (PhotoRepository.getInstance().getCount() == 0) {
            Toast.makeText(this, "Gallery is empty, add some images first", Toast.LENGTH_SHORT).show();
            // Opens GalleryAdderActivity; the null view is never read there.
            onMultipleClick(null);
            return true;
        }
        return false;
    }

    /**
     * Fills the grid with nine consecutive images starting at slideStartIndex, wrapping at the
     * count, and marks the first one as currentImageIndex. With 5 images and a start of 3 it shows
     * 3, 4, 0, 1, 2, 3, 4, 0, 1 and leaves slideStartIndex at 2. Any exception stops the loop and
     * is printed, leaving the later thumbnails as they were.
     */
    public final void showSlideImages() {
        Bitmap b;
        int i;

        try {
            currentImageIndex = slideStartIndex;
            for (i = 0; i < 9; i++) {
                b = decodeSampledBitmap(slideStartIndex, (imageSize / 3) - 2);
                leftSlideImages[i].setImageBitmap(b);
                slideStartIndex = ++slideStartIndex % PhotoRepository.getInstance().getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any pending slideRunnable before posting it again, so calls from onResume and from
     * the runnable never queue two. Flying mode redraws FlyingView with a new object every 12 ms.
     * Otherwise the large view shows the next index every 2500 ms, every ninth advance also
     * refreshes the grid, and the repository must not be empty, which onResume checks.
     */
    public final void advanceSlide() {
        Bitmap b;
        handler.removeCallbacks(slideRunnable);

        if (flyingView.getVisibility() == View.VISIBLE) {
            slideDelay = 12;
            flyingView.createNewFlyingObject();
            flyingView.invalidate();
        } else {
            slideDelay = 2500;

            currentImageIndex = ++currentImageIndex % PhotoRepository.getInstance().getCount();
            b = decodeSampledBitmap(currentImageIndex, imageSize - 6);

            rightSlideImage.setImageBitmap(b);
            slideCounter++;
            if (slideCounter == 9) {
                slideCounter = 0;
                showSlideImages();
            }
        }
        handler.postDelayed(slideRunnable, slideDelay);
    }

    /**
     * Built together with the activity object, before onCreate, so it already exists when onPause
     * and onResume remove it.
     */
    public final BackgroundTask slideRunnable = new BackgroundTask(this, mid);

    /**
     * Decodes image n at about reqWidth wide in two passes. The first pass reads only the bounds
     * and consumes its stream, so a second stream is opened for the real decode. An n past the end
     * is clamped to the last index, so 6 with 4 images becomes 3, and a null first stream returns
     * null.
     */
    public final Bitmap decodeSampledBitmap(int n, int reqWidth) {

        while (n >= PhotoRepository.getInstance().getCount()) n--;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream in = PhotoRepository.getInstance().openStream(this, n);
        if (in == null) return null;

        BitmapFactory.decodeStream(in, null, options);

        // Calculate inSampleSize
        final BitmapFactory.Options optionsTwo = new BitmapFactory.Options();
        // A 2000 px wide image for a 178 px thumbnail gives round(11.24) = 11; BitmapFactory
        // treats values of 1 or less as 1 and rounds down to a power of two, so it decodes at 1/8.
        optionsTwo.inSampleSize = Math.round((float) options.outWidth / (float) reqWidth);
        optionsTwo.inPurgeable = true;

        InputStream in2 = PhotoRepository.getInstance().openStream(this, n);
        Bitmap b = BitmapFactory.decodeStream(in2, null, optionsTwo);

        try {
            in.close();
            in2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    public void onSpeedClick(View v) {
        showDialog(DIALOG_SPEED);
    }

    /**
     * Only closes the drawer, so nothing happens when the drawer is already closed.
     */
    public void onHomeClick(View v) {
        if (drawerLayout == null) {
            return;
        }
        final boolean visible = drawerLayout.isDrawerOpen(GravityCompat.START);

        if (visible) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Toggles the start drawer.
     */
    public void onHamClick(View v) {
        if (drawerLayout == null) {
            return;
        }
        final boolean visible = drawerLayout.isDrawerOpen(GravityCompat.START);

        if (visible) {
            drawerLayout.closeDrawers();

        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }

    }

    /**
     * The work runs on a new thread as BackgroundTask mode 3; the label change only shows
     * progress.
     */
    public void onRemoveLiveClick(View v) {
        ((TextView) findViewById(R.id.tv_remove)).setText("Removing..");
        (new Thread(new BackgroundTask(this, 3))).start();
    }

    /**
     * Asks the system wallpaper picker to preview LiveService from this package; onActivityResult
     * has no branch for code 0, and onResume updates the set and remove buttons on return.
     */
    public void onSetLiveClick(View v) {
        if (warnIfGalleryEmpty()) return;
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        String pkg = LiveService.class.getCanonicalName();
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), pkg));
        startActivityForResult(intent, 0);
    }

    /**
     * Builds the dialog for each DIALOG_ id by writing AlertParams fields directly, and each
     * single-choice list preselects the stored value. Activity.showDialog keeps the dialog it gets
     * for an id, so this runs once per id unless that dialog is removed.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(MainActivity.this, R.style.popup_theme));
        DialogInterface.OnClickListener listener = new IntervalDialogListener(this, id);

        AlertController.AlertParams b = builder.P;
        switch (id) {
            case DIALOG_TIME_UNIT:
                b.mTitle = "Set time";
                int time_unit = AppPrefs.getInt(MainActivity.this, "3", 1);
                // A stored unit of 1, 60 or 3600 seconds maps to row 0, 1 or 2; any other value
                // selects row 0.
                int unitPosition = 0;
                if (time_unit == 60) {
                    unitPosition = 1;
                } else if (time_unit == 3600) {
                    unitPosition = 2;
                }
                int amount = AppPrefs.getInt(this, "4", 10);
                b.mItems = new CharSequence[]{"" + amount + " " + getString(R.string.second),
                        "" + amount + " " + getString(R.string.minute),
                        "" + amount + " " + getString(R.string.hour)
                };
                b.mOnClickListener = listener;
                b.mCheckedItem = unitPosition;
                b.mIsSingleChoice = true;

                b.mPositiveButtonText = "OK";
                b.mPositiveButtonListener = listener;
                b.mNegativeButtonText = "Cancel";
                b.mNegativeButtonListener = listener;
                break;
            case DIALOG_TIME_AMOUNT:
                b.mTitle = "Set time";

                // Rows run from 1 to 59 in the current unit, so a stored amount of 10 checks row
                // 9.
                int time_length = 59;
                int time_unit_a = AppPrefs.getInt(MainActivity.this, "3", 1);
                String text = getString(R.string.second);
                if (time_unit_a == 60) {
                    text = getString(R.string.minute);
                } else if (time_unit_a == 3600) {
                    text = getString(R.string.hour);
                }

                CharSequence[] list_time = new CharSequence[time_length];
                for (int i = 1; i <= time_length; i++) {
                    list_time[i - 1] = "" + i + " " + text;
                }

                int time_position = AppPrefs.getInt(MainActivity.this, "4", 10);
                b.mItems = list_time;
                b.mOnClickListener = listener;
                b.mCheckedItem = time_position - 1;
                b.mIsSingleChoice = true;

                b.mPositiveButtonText = "OK";
                b.mPositiveButtonListener = listener;
                b.mNegativeButtonText = "Cancel";
                b.mNegativeButtonListener = listener;
                break;
            // Fifty rows, "1" to "50", where a stored "H" of 10 checks row 9. This case and the
            // speed case have no buttons, so picking a row goes straight to the listener.
            case DIALOG_MAX_IMAGE:
                b.mTitle = getString(R.string.max_flying_image_text);

                CharSequence[] list_image = createLabels50();
                int max_image = AppPrefs.getInt(MainActivity.this, "H", 10);
                b.mItems = list_image;
                b.mOnClickListener = listener;
                b.mCheckedItem = max_image - 1;
                b.mIsSingleChoice = true;
                break;
            case DIALOG_SPEED:
                b.mTitle = getString(R.string.set_speed_text);
                CharSequence[] speed_image = new CharSequence[20];
                for (int i = 1; i <= 20; i++) {
                    speed_image[i - 1] = ("" + i);
                }
                // Same default rule as refreshSpeedText, minus one for the row: 1080 gives speed
                // 2, which is row 1.
                int def = AppPrefs.getInt(MainActivity.this, "8", 0) / 400;
                int def_val = AppPrefs.getInt(MainActivity.this, "I", def <= 0 ? 1 : def) - 1;

                b.mItems = speed_image;
                b.mOnClickListener = listener;
                b.mCheckedItem = def_val;
                b.mIsSingleChoice = true;
                break;
        }

        // The cancel listener receives the same dialog id as the click listener.
        b.mOnCancelListener = new DialogCancelListener(this, id);
        return builder.create();
    }

    public void onInfoClick(View v) {
        Intent i = new Intent(getApplicationContext(), InfoActivity.class);
        startActivityForResult(i, 200);
    }

    /**
     * Action ids match those given to ActionMenuItem in onListClick: 1 rate, 2 more, 3 edit, 4
     * full screen, 5 slide. Each id except 2 clicks a view in the layout, and any other id does
     * nothing.
     */
    @Override
    public final void onOptionClick(int action) {
        switch (action) {
            case 1:
                findViewById(R.id.rate).performClick();
                break;
            case 2:
                onSearchClick(null);
                break;
            case 3:
                findViewById(R.id.add).performClick();
                break;
            case 5:
                findViewById(R.id.clip).performClick();
                break;
            case 4:
                findViewById(R.id.full).performClick();
                break;

        }
    }

    /**
     * Null when the layout has no drawer, and onHomeClick and onHamClick return early in that
     * case.
     */
    public DrawerLayout drawerLayout;


    /**
     * Row labels "1" to "50", where row i-1 holds i, so a stored value maps to its row by
     * subtracting one.
     */
    public static CharSequence[] createLabels50() {
        CharSequence[] list_image = new CharSequence[50];
        for (int i = 1; i <= 50; i++) {
            list_image[i - 1] = "" + i;
        }
        return list_image;
    }

    /**
     * The third argument of each item is a method name that onDrawerItemClick looks up by
     * reflection; it must stay a public method of this class taking one View, or a click only
     * prints an exception.
     */
    public final ArrayList<DrawerItem> buildDrawerItems() {
        ArrayList<DrawerItem> ret = new ArrayList<DrawerItem>();

        ret.add(new DrawerItem(R.drawable.home, "Home", "onHomeClick"));
        ret.add(new DrawerItem(R.drawable.edit, getString(R.string.edit_dynamic), "onAddClick"));
        ret.add(new DrawerItem(R.drawable.gallery, getString(R.string.view_gallery), "onGalleryClick"));
        ret.add(new DrawerItem(R.drawable.full_screen, getString(R.string.full_screen_lp), "onFullClick"));
        ret.add(new DrawerItem(R.drawable.slide_show, getString(R.string.slide), "onSlideClick"));
        ret.add(new DrawerItem(R.drawable.single_image, getString(R.string.pick_single_action), "onSingleClick"));
        ret.add(new DrawerItem(R.drawable.slide, getString(R.string.pick_multiple_action), "onMultipleClick"));

        ret.add(new DrawerItem(R.drawable.rate_this, getString(R.string.rate), "onRateClick"));
        ret.add(new DrawerItem(R.drawable.more_apps, getString(R.string.more_link), "onSearchClick"));
        ret.add(new DrawerItem(R.drawable.home, getString(R.string.about), "onInfoClick"));

        return ret;
    }

    /**
     * Sets the static ItemAdapter.activity before the adapter is attached, so the adapter can
     * reach this activity.
     */
    public final void setupDrawerItems(final ArrayList<DrawerItem> items) {
        final RecyclerView recyclerView = (RecyclerView) drawerLayout.findViewById(R.id.all_item);

        recyclerView.setLayoutManager(new LinearLayoutManager());
        ItemAdapter adapter = new ItemAdapter();
        ItemAdapter.activity = this;
        adapter.items = items;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The row's tag holds the handler name, and getMethod finds only public methods. The handler
     * receives the row's description view rather than the row itself, and any lookup or invocation
     * failure is printed and ignored.
     */
    public void onDrawerItemClick(View v) {
        try {
            Method method = MainActivity.this.getClass().getMethod(v.getTag().toString(), View.class);
            if (method != null) {
                View vDescription = v.findViewById(R.id.description);
                method.invoke(MainActivity.this, vDescription);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void onRateClick(View v) {
      WallpaperUtils.openStoreListing(this);
    }

    /**
     * Opens a developer page through ACTION_VIEW; a failure to start it is printed.
     */
    public void onSearchClick(View v) {
        try {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the shared InterstitialManager's pending retry, clears its references and drops the
     * static instance. If onCreate returned early, the instance may be null, and the resulting
     * exception is swallowed by the outer catch.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            InterstitialManager manager = InterstitialManager.instance;
            try {
                manager.handler.removeCallbacks(manager.retryRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.loadCallback = null;
            manager.config = null;
            InterstitialManager.instance = null;
        } catch (Exception e) {}
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Flips key "F" (default true) and applies the new value.
     */
    public void onFlyingClick(View v) {
        AppPrefs.putBoolean(MainActivity.this, "F", !AppPrefs.getBoolean(MainActivity.this, "F", true));
        setFlyingMode(AppPrefs.getBoolean(MainActivity.this, "F", true));
    }

    public void onFullClick(View v) {
        if (warnIfGalleryEmpty()) return;
        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", 0);
        startActivityForResult(intent, 101);
    }

    /**
     * Opens full screen at currentImageIndex, which is the image last shown large, or the first
     * thumbnail after a grid refresh.
     */
    public void onFullClickWithId(View v) {
        if (warnIfGalleryEmpty()) return;
        int id = currentImageIndex;
        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", id);
        startActivityForResult(intent, 101);
    }

    public void onSlideClick(View v) {
        if (warnIfGalleryEmpty()) return;
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        intent.putExtra("id", 0);
        startActivityForResult(intent, 101);
    }

    public void onGalleryClick(View v) {
        if (warnIfGalleryEmpty()) return;
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Opens the max-image list through onCreateDialog with DIALOG_MAX_IMAGE.
     */
    public void onMaxImageClick(View v) {
        showDialog(DIALOG_MAX_IMAGE);
        MaxImageDialogBuilder builder = new MaxImageDialogBuilder();
        builder.styleId = com.bithy.android.lwpflower.R.style.SimpleDialog;

        CharSequence[] list_image = createLabels50();
        int[] maxImageSelect = new int[1];
        maxImageSelect[0] = AppPrefs.getInt(MainActivity.this, "H", 10) - 1;
        builder.choiceMode = 2;
        builder.items = list_image;
        builder.selectedIndexes = maxImageSelect;

        builder.title = getString(R.string.max_flying_image_text);
        builder.positiveText = "OK";
        builder.negativeText = "CANCEL";
    }

    /**
     * Request code 200 is shared with onInfoClick, and onActivityResult has no branch for it.
     */
    public void onMultipleClick(View v) {
        Intent intent = new Intent(getApplicationContext(), GalleryAdderActivity.class);
        startActivityForResult(intent, 200);
    }

    public void onTimeAmountClick(View v) {
        showDialog(DIALOG_TIME_AMOUNT);
    }

    /**
     * The view's tag must be a numeric string giving the shape level, 0 to 3 to match the rows in
     * updateShapeSelection; it is stored as "K" and passed to flyingView.
     */
    public void onShapeChangeClick(View v) {
        String tag = (String) v.getTag();
        int parseInt = Integer.parseInt(tag);
        AppPrefs.putInt(MainActivity.this, "K", parseInt);
        updateShapeSelection();
        flyingView.setFlyingLevel(parseInt);

    }

    public void onUnitClick(View v) {
        showDialog(DIALOG_TIME_UNIT);
    }

    /**
     * Request code 1 ties the permission request to onRequestPermissionsResult, which opens the
     * same picker once permission is granted. From API 33 the check is for READ_MEDIA_IMAGES, and
     * for READ_EXTERNAL_STORAGE on earlier versions.
     */
    public void onSingleClick(View v) {
        int key = 1;
        if (Build.VERSION.SDK_INT >= 33) {
            int requestState = AppPrefs.checkPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            if (requestState != PackageManager.PERMISSION_GRANTED) {
                Log.i("request perm tiramsu", "seelog");
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, key);
                return;
            }
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.i("request perm marsh", "seelog");
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, key);
            return;
        }
        // The picker result comes back with request code 100, which onActivityResult handles.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.select_title)), 100);
    }

    public void onAddClick(View v) {
        if (warnIfGalleryEmpty()) return;
        Intent openIntent = new Intent(this, SelectorActivity.class);
        startActivityForResult(openIntent, 101);
    }

    /**
     * Called from the label, so the box is toggled here first; onScreenOnClick receives the box
     * itself, which the click has already toggled.
     */
    public void onScreenOnTextClick(View v) {
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_screen_on);
        checkBox.setChecked(!checkBox.isChecked());
        AppPrefs.putBoolean(MainActivity.this, "1", checkBox.isChecked());
    }

    /**
     * After storing "1", also refreshes the live wallpaper buttons.
     */
    public void onScreenOnClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        AppPrefs.putBoolean(MainActivity.this, "1", checkBox.isChecked());
        updateLiveWallpaperState();
    }

    /**
     * Toggles the box from its label, stores "9" and reapplies the scale type to every image view.
     */
    public void onRatioClick(View v) {
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_ratio);
        checkBox.setChecked(!checkBox.isChecked());
        AppPrefs.putBoolean(MainActivity.this, "9", checkBox.isChecked());
        applyScaleTypes();

    }

    public void onEachIntervalClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        AppPrefs.putBoolean(MainActivity.this, "2", checkBox.isChecked());
    }

    public void onSwipeClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        AppPrefs.putBoolean(MainActivity.this, "G", checkBox.isChecked());
    }

    /**
     * Same label pattern as onScreenOnTextClick, for key "G".
     */
    public void onSwipeTextClick(View v) {
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_swipe_enable);
        checkBox.setChecked(!checkBox.isChecked());
        AppPrefs.putBoolean(MainActivity.this, "G", checkBox.isChecked());
    }

    /**
     * Only request code 1 with a granted first result opens the picker; a denial, an empty result
     * or any other code shows the toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, getString(R.string.select_title)), 100);


        } else {
            Toast.makeText(this, "Picking image from gallery will work only if you grant the permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a successful pick with request code 100 is handled: the content URI is turned into a
     * file path, and PictureDatabase is opened for the insert and closed after it. Any failure is
     * printed, and the image is then not added.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                final String uri = data.getDataString();
                Uri image = Uri.parse(uri);

                try {
                    String realPath = WallpaperUtils.getPathFromUri(this, image);

                    PictureDatabase db = PictureDatabase.getInstance(getApplicationContext());
                    db.open();
                    GalleryActivity.addImageEntry(db, realPath);
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Item ids 1 to 5 come back through onOptionClick, because popup.listener is this activity.
     */
    public void onListClick(View v) {
        ActionMenuItem rate = new ActionMenuItem(1, getResources().getString(R.string.rate), getResources().getDrawable(R.drawable.rate));
        ActionMenuItem more = new ActionMenuItem(2, getResources().getString(R.string.more), getResources().getDrawable(R.drawable.more));
        ActionMenuItem edit = new ActionMenuItem(3, getResources().getString(R.string.edit_dynamic), getResources().getDrawable(R.drawable.star));
        ActionMenuItem full_screen = new ActionMenuItem(4, getResources().getString(R.string.full_screen), getResources().getDrawable(R.drawable.view));
        ActionMenuItem slide = new ActionMenuItem(5, getResources().getString(R.string.slide), getResources().getDrawable(R.drawable.slide));

        PopupMenu2 popup = new PopupMenu2(this);
        popup.addItem(rate);
        popup.addItem(more);
        popup.addItem(edit);
        popup.addItem(full_screen);
        popup.addItem(slide);

        popup.listener = this;
        popup.show(v);
    }

    public void onVerticalBarClick(View v) {
        showPopup(v);
    }

    /**
     * Inflates the activity_main menu, with clicks going to MenuItemClickListener; a failure to
     * show the popup is printed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.activity_main, popup.getMenu());

        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
