// Stand-in for Google Mobile Ads: AdView (a banner).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner that shows nothing; a load reports onAdLoaded on the main looper unless destroyed first. */
public class AdView extends BaseAdView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Nothing is drawn, so the size is not kept. */
    public void setAdSize(AdSize size) {
    }

    /** Nothing is fetched, so the unit id is not kept. */
    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed)
            return;
        if (pendingLoad != null)
            mainHandler.removeCallbacks(pendingLoad);
        pendingLoad = () -> {
            pendingLoad = null;
            if (!destroyed && adListener != null)
                adListener.onAdLoaded();
        };
        mainHandler.post(pendingLoad);
    }
}
