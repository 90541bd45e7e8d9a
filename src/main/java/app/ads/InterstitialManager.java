/*
 * Loads full-screen interstitial ads and keeps the latest loaded ad together with its failure and
 * show state. The constructor builds the ad request once from the application's request extras and
 * creates the load callback. loadAd then starts a request. InterstitialLoadCallback and
 * InterstitialShowCallback update interstitialAd, failed and lastShowTime as the ad loads, fails,
 * is shown or is dismissed. Delayed retries run on a handler bound to the main looper.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.InterstitialConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solrivo.android.main.WallpaperApplication;

import app.wallpaper.AdHolder;
import tasks.SlideTask;
import wallpaper.util.WallpaperUtils;

public final class InterstitialManager {
    public static InterstitialManager instance;
    public byte flag = 0;
    public InterstitialConfig config;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public InterstitialLoadCallback loadCallback;
    /**
     * Holds the time in milliseconds of the last shown ad, and stays 0 until an ad has been shown.
     */
    public long lastShowTime = 0;
    public boolean failed;
    public final Handler handler;
    public SlideTask retryRunnable;

    public InterstitialManager(InterstitialConfig config) {
        this.config = config;
        // The handler is bound to the main looper, so posted retries run on the UI thread
        // whichever thread builds the manager.
        this.handler = new Handler(Looper.getMainLooper());
        AdHolder holder = WallpaperApplication.instance.activityCallbacks;
        if (this.adRequest == null) {
            this.adRequest = WallpaperUtils.buildAdRequest(holder == null ? null : holder.requestExtras);
        }
        if (this.interstitialAd == null) {
            this.loadCallback = new InterstitialLoadCallback(this);
        }
    }

    public final void loadAd() {
        // Nothing is requested unless the request and callback exist and the install-age check
        // with a value of 2 passes.
        if (this.adRequest != null && this.loadCallback != null && WallpaperUtils.isInstalledLongerThanDays(WallpaperApplication.instance, 2)) {
            // The failed flag is cleared and any pending retry is removed before the new request,
            // so a scheduled retry does not start a second load on top of this one.
            this.failed = false;
            try {
                this.handler.removeCallbacks(this.retryRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            InterstitialAd.load(WallpaperApplication.instance, "ca-app-pub-0000000000000000/0000000000", this.adRequest, this.loadCallback);
        }
    }
}
