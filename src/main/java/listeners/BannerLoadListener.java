package listeners;

import com.google.android.gms.ads.AdView;

/**
 * Told by BannerAdListener whether a banner load succeeded or failed.
 */
public interface BannerLoadListener {
    /**
     * adView is the banner that finished loading, not yet attached to any view.
     */
    void onBannerLoaded(AdView adView);

    void onBannerFailed();
}
