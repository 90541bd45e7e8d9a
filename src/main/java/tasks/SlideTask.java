package tasks;

import android.widget.TextView;

import app.ads.InterstitialManager;
import app.ads.InterstitialShowCallback;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.BackgroundTask;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.activity.SlideShowActivity;

import gallery.ImageLoadTask;

/**
 * Runs one step for target, chosen by code: 15 refreshes MainActivity after the wallpaper was
 * reset (target a BackgroundTask), 16 shows the next slide (a SlideShowActivity), 24, 25 and 26
 * show a loaded bitmap (an ImageLoadTask), 28 reloads the interstitial after it was dismissed (an
 * InterstitialShowCallback) and 29 retries a load (an InterstitialManager).
 */
public final class SlideTask implements Runnable {
    /**
     * The expected type of target depends on code; a mismatch throws ClassCastException when run.
     */
    public final Object target;
    public final int code;

    public SlideTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // Codes that touch views, and those two are the ones here, must be posted to the main
        // thread.
        switch (this.code) {
            case 15: {
                // The MainActivity is reached through the BackgroundTask that reset the wallpaper.
                MainActivity activity = ((BackgroundTask) this.target).activity;
                activity.updateLiveWallpaperState();
                // The remove row said "Removing.." while the task ran.
                ((TextView) activity.findViewById(R.id.tv_remove)).setText(R.string.remove_live_wallpaper);
                break;
            }
            case 16:
                ((SlideShowActivity) this.target).showNextSlide();
                break;
            // Codes 24, 25 and 26 share one body; the code does not change what is shown.
            case 24:
            case 25:
            case 26: {
                ImageLoadTask task = (ImageLoadTask) this.target;
                task.imageView.setImageBitmap(task.bitmap);
                break;
            }
            // The reload goes through the callback's loader to its manager.
            case 28:
                ((InterstitialShowCallback) this.target).loader.manager.loadAd();
                break;
            case 29:
                ((InterstitialManager) this.target).loadAd();
                break;
            // Any other code does nothing.
            default:
                break;
        }
    }
}
