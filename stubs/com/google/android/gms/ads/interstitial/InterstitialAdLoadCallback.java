// Stand-in for Google Mobile Ads: InterstitialAdLoadCallback (interstitial load results).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Interstitial load results; every method does nothing unless overridden. */
public abstract class InterstitialAdLoadCallback {
    /** Called with the loaded InterstitialAd. */
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
