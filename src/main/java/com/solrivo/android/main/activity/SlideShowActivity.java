/*
 * Runs a full-screen slideshow over the pictures in PhotoRepository, advancing on a timer and on
 * horizontal swipes. showNextSlide moves currentIndex by step with wrap-around, decodes that
 * picture into a fresh bitmap and optionally animates it, then reposts slideTask on the handler
 * after intervalMs. onResume starts the cycle and onPause cancels the pending post, while touch
 * events reach onFling through the GestureDetector made in onCreate. Preferences "A" (crop or fit)
 * and "B" (slide animation) are toggled here and read back by the icon updaters and by the popup
 * from onListClick.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.io.InputStream;

import gallery.PhotoRepository;
import prefs.AppPrefs;
import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import tasks.SlideTask;
import wallpaper.util.WallpaperUtils;

public class SlideShowActivity extends BannerAppCompatActivity  implements ItemActionListener,  GestureDetector.OnGestureListener
{
    public ImageView imageView;
    /**
     * The Runnable posted by showNextSlide and removed in onPause; both refer to this one
     * instance, so removeCallbacks can find the pending post.
     */
    public final SlideTask slideTask = new SlideTask(this, 16);
    public Bitmap currentBitmap;
    /**
     * Overwritten from the "id" extra in onCreate. showNextSlide adds step before showing, so an
     * extra of 0 with step 1 first shows index 1.
     */
    public int currentIndex = -1;
    public GestureDetector gestureDetector;
    public final int intervalMs = 3000;
    /**
     * Direction of travel, 1 or -1; set by onFling and kept for every later slide.
     */
    public int step = 1;
    public Handler handler = null;

    @Override
    public final void onOptionClick(int action) {
        // Ids match those built in onListClick (1 full screen, 2 ratio, 3 animation) and are
        // forwarded by clicking the matching view; other ids do nothing.
        switch(action) {
            case 1:
                this.findViewById(R.id.full_view).performClick();
                break;
            case 2:
                this.findViewById(R.id.full).performClick();
                break;
            case 3:
                this.findViewById(R.id.anim).performClick();
        }

    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return false;
    }

    public void onAnimClick(View view) {
        // Flips preference "B". The icon follows the new state the same way updateAnimIcon does:
        // del while enabled, add while disabled.
        boolean animEnabled = AppPrefs.getBoolean(this.getApplicationContext(), "B", true);
        AppPrefs.putBoolean(this.getApplicationContext(), "B", !animEnabled);
        if(animEnabled) {
            ((ImageView)view).setImageDrawable(this.getResources().getDrawable(R.drawable.add));
        } else {
            ((ImageView)view).setImageDrawable(this.getResources().getDrawable(R.drawable.del));
        }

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

        this.setContentView(R.layout.slide);

        WallpaperUtils.setupEdgeToEdge(this);

        this.gestureDetector = new GestureDetector(this, this);
        this.imageView = (ImageView)this.findViewById(R.id.full_image_view);
        // The handler must exist before onResume calls showNextSlide, which uses it without a null
        // check.
        this.handler = new Handler();
        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry extras, or getExtras gives null and this line throws; a
        // missing "id" key reads as 0.
        this.currentIndex = extras.getInt("id");
        this.updateAnimIcon();
        this.updateScaleIcon();

        WallpaperUtils.showInterstitialAd();
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Only horizontal travel counts: more than 30 px makes a swipe, and a right-to-left swipe
        // (start x greater than end x) moves forward. For example, start 400 and end 350 gives 50
        // > 30, so step becomes 1.
        float distance = Math.abs(start.getX() - end.getX());
        Math.abs(velocityX);
        Math.abs(velocityY);
        if(distance > 30.0F) {
            if(start.getX() > end.getX()) {
                this.step = 1;
                this.showNextSlide();
            } else {
                this.step = -1;
                this.showNextSlide();
            }

            return true;
        } else {
            return false;
        }
    }

    public void onFullClick(View view) {
        Intent intent = new Intent(this.getApplicationContext(), com.solrivo.android.main.activity.FullImageActivity.class);
        // Passes the slide now on screen, so the full view opens at the same picture.
        intent.putExtra("id", this.currentIndex);
        this.startActivity(intent);

    }

    public void onGalleryClick(View view) {
        this.startActivity(new Intent(this, GalleryActivity.class));
    }

    public void onHomeClick(View view) {
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.addFlags(67108864);
        this.startActivity(intent);
        this.finish();
    }

    public void onListClick(View view) {
        ActionMenuItem fullItem = new ActionMenuItem(1, this.getResources().getString(R.string.full_screen_lp), this.getResources().getDrawable(R.drawable.view));
        ActionMenuItem ratioItem;
        if(AppPrefs.getBoolean(this.getApplicationContext(), "A", true)) {
            ratioItem = new ActionMenuItem(2, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ratioItem = new ActionMenuItem(2, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        }

        ActionMenuItem animItem;
        if(AppPrefs.getBoolean(this.getApplicationContext(), "B", true)) {
            animItem = new ActionMenuItem(3, this.getResources().getString(R.string.disable_anim), this.getResources().getDrawable(R.drawable.del));
        } else {
            animItem = new ActionMenuItem(3, this.getResources().getString(R.string.enable_anim), this.getResources().getDrawable(R.drawable.add));
        }

        PopupMenu2 popup = new PopupMenu2(this);
        popup.addItem(fullItem);
        popup.addItem(ratioItem);
        popup.addItem(animItem);
        popup.listener = this;
        popup.show(view);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the pending post so slides stop advancing while paused; onResume restarts the
        // cycle through showNextSlide.
        if(this.handler != null) {
            this.handler.removeCallbacks(this.slideTask);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateAnimIcon();
        this.updateScaleIcon();
        // Advances one slide on every resume, so returning from another screen moves the index by
        // step.
        this.showNextSlide();
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    public void onStarClick(View view) {
        this.startActivity(new Intent(this, SelectorActivity.class));
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public void onToggleClick(View view) {
        boolean centerCrop = AppPrefs.getBoolean(this.getApplicationContext(), "A", true);
        // Shares preference "A" with the grid screen; updateScaleIcon applies the new scale type
        // to the image at once.
        AppPrefs.putBoolean(this.getApplicationContext(), "A", !centerCrop);
        this.updateScaleIcon();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector sees every touch so onFling can fire; its result is ignored and the default
        // handling decides the return value.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public final void updateAnimIcon() {
        if(AppPrefs.getBoolean(this.getApplicationContext(), "B", true)) {
            ((ImageView)this.findViewById(R.id.anim)).setImageDrawable(this.getResources().getDrawable(R.drawable.del));
        } else {
            ((ImageView)this.findViewById(R.id.anim)).setImageDrawable(this.getResources().getDrawable(R.drawable.add));
        }

    }

    public final void updateScaleIcon() {
        if(AppPrefs.getBoolean(this.getApplicationContext(), "A", true)) {
            ((ImageView)this.findViewById(R.id.full)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom_disabled));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ((ImageView)this.findViewById(R.id.full)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    public final synchronized void showNextSlide() {
        // Removing the pending post first keeps only one timer alive when a swipe or a resume
        // calls this between ticks.
        this.handler.removeCallbacks(this.slideTask);
        this.currentIndex += this.step;
        // Wraps at both ends. With 5 pictures, index 0 and step -1 gives -1, which is reset to 4;
        // index 4 and step 1 gives 5, which is reset to 0.
        if(this.currentIndex < 0) {
            this.currentIndex = PhotoRepository.getInstance().getCount() - 1;
        }

        if(this.currentIndex >= PhotoRepository.getInstance().getCount()) {
            this.currentIndex = 0;
        }

        int index = this.currentIndex;
        if(this.currentBitmap != null) {
            // The previous slide's bitmap memory is released before the next picture is decoded.
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }

        try (InputStream stream = PhotoRepository.getInstance().openStream(this, index)) {
            this.currentBitmap = BitmapFactory.decodeStream(stream);
        } catch (OutOfMemoryError outOfMemoryError) {
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.imageView.setImageBitmap(this.currentBitmap);
        if(AppPrefs.getBoolean(this.getApplicationContext(), "B", true)) {
            if(this.step == 1) {
                this.imageView.setAnimation(AppPrefs.forwardAnimation());
            } else {
                this.imageView.setAnimation(AppPrefs.backwardAnimation());
            }
        }

        // Schedules the next advance intervalMs (3000 ms) later through slideTask.
        this.handler.postDelayed(this.slideTask, (long)this.intervalMs);
    }
}
