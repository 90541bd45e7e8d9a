package controller;

import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import app.ads.BannerAd;
import app.ads.BannerAdListener;
import listeners.BannerLoadListener;
import wallpaper.util.WallpaperUtils;

/**
 * Loads the banner of one BannerAppCompatActivity into its container and retries a few times,
 * through handler, when a load fails.
 */
public final class AdController implements BannerLoadListener {
    /**
     * Every BannerAd built by load uses this unit id.
     */
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    /** Retries after failed loads; the first load does not count. */
    public static final int MAX_ATTEMPTS = 3;
    /** Delay before a retry, in ms. */
    public static final long RETRY_DELAY = 5000;

    /**
     * Retries posted so far, checked against MAX_ATTEMPTS before each new one.
     */
    public int attempts;
    public boolean loaded;
    public BannerAppCompatActivity activity;
    public ViewGroup container;
    public Handler handler;
    /**
     * Posted for each retry. While it is null, failures are not retried.
     */
    public Runnable loadTask;
    public BannerAd bannerAd;
    /**
     * The retry last posted to handler.
     */
    public Runnable pendingTask;

    /**
     * Builds a new BannerAd with an adaptive-size AdView and starts loading it. A banner left from
     * a failed load is destroyed first.
     */
    public final void load() {
        BannerAd previous = this.bannerAd;
        if (previous != null && previous.adView != null) {
            previous.adView.destroy();
        }
        BannerAd banner = new BannerAd();
        banner.activity = this.activity;
        banner.container = this.container;
        banner.listener = this;
        banner.adUnitId = BANNER_AD_UNIT_ID;
        AdView adView = new AdView(this.activity);
        // banner's fields are filled before this call because getAdaptiveSize is handed the
        // banner.
        adView.setAdSize(BannerAd.getAdaptiveSize(banner));
        adView.setAdUnitId(banner.adUnitId);
        adView.setAdListener(new BannerAdListener(banner));
        banner.adView = adView;
        this.bannerAd = banner;
        banner.isLoading = true;
        // The result comes back through BannerAdListener to onBannerLoaded or onBannerFailed.
        adView.loadAd(WallpaperUtils.buildAdRequest(null));
    }

    @Override
    public final void onBannerLoaded(AdView adView) {
        this.loaded = true;
        if (this.bannerAd != null) {
            this.bannerAd.isLoading = false;
        }
        // With no container, the ad counts as loaded but is not shown.
        if (this.container == null) {
            return;
        }
        // Drops any earlier banner so the container holds only this one.
        this.container.removeAllViews();
        this.container.addView(adView);
    }

    /**
     * Posts loadTask again after RETRY_DELAY until MAX_ATTEMPTS retries were made. Nothing is
     * posted once onDestroy has dropped the handler.
     */
    @Override
    public final void onBannerFailed() {
        this.loaded = false;
        if (this.bannerAd != null) {
            this.bannerAd.isLoading = false;
        }
        if (this.handler == null || this.loadTask == null || this.attempts >= MAX_ATTEMPTS) {
            return;
        }
        this.attempts++;
        this.pendingTask = this.loadTask;
        this.handler.postDelayed(this.pendingTask, RETRY_DELAY);
    }
}
