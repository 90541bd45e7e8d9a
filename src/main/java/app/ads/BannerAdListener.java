/*
 * Forwards banner load results from the Mobile Ads SDK to the banner's BannerLoadListener, and
 * ignores close and impression events.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import listeners.BannerLoadListener;

public final class BannerAdListener extends AdListener {
    public final BannerAd banner;

    public BannerAdListener(BannerAd bannerAd) {
        this.banner = bannerAd;
    }

    @Override
    public final void onAdClosed() {
    }

    /**
     * Logs the SDK error message, then notifies the callback only when one is set, so a banner
     * with no listener only logs the failure.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("ad load failed error:","seelog: " + loadAdError.getMessage());
        BannerLoadListener callback = this.banner.listener;
        if (callback != null) {
            loadAdError.getCode();
            callback.onBannerFailed();
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
        BannerAd bannerAd = this.banner;
        bannerAd.listener.onBannerLoaded(bannerAd.adView);
    }
}
