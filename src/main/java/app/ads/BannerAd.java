/*
 * Holds the state for one banner ad and works out its adaptive size from the screen width. The
 * width in pixels is divided by the display density to get density-independent pixels. The Mobile
 * Ads SDK turns that width into an anchored adaptive banner size for the current orientation.
 * BannerAdListener reads the listener and adView fields here to report load results.
 */
package app.ads;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import listeners.BannerLoadListener;

public final class BannerAd {
    public BannerAppCompatActivity activity;
    public String adUnitId;
    public AdView adView;
    public ViewGroup container;
    public boolean isLoading;
    public BannerLoadListener listener;

    /**
     * Example: a screen 1080 pixels wide at density 2.75 gives (int)(1080 / 2.75) = 392 dp. If
     * reading the window's default display throws, the same calculation is done from the resource
     * display metrics instead, so a size is still returned.
     */
    public static AdSize getAdaptiveSize(BannerAd bannerAd) {
        BannerAppCompatActivity appCompatActivity = bannerAd.activity;
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize;
        try {
            Display defaultDisplay = appCompatActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompatActivity, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the resource display metrics
            DisplayMetrics displayMetrics2 = appCompatActivity.getResources().getDisplayMetrics();
            currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompatActivity, (int) (((float) displayMetrics2.widthPixels) / displayMetrics2.density));
        }
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }
}
