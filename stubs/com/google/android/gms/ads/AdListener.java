// Stand-in for Google Mobile Ads: AdListener (banner events).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

/** Banner events; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
