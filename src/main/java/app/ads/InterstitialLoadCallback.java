/*
 * Receives the result of an interstitial load started by InterstitialManager and writes it back
 * into that manager. On success it stores the ad and attaches an InterstitialShowCallback that
 * reaches the same manager through this object. On failure it clears the ad, marks the manager as
 * failed and posts a retry after 5000 ms on the manager's main-thread handler.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tasks.SlideTask;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialManager manager;

    public InterstitialLoadCallback(InterstitialManager interstitialManager) {
        this.manager = interstitialManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialManager interstitialManager = this.manager;
        interstitialManager.interstitialAd = null;
        if (interstitialManager.config != null) {
            loadAdError.getCode();
        }
        interstitialManager.failed = true;
        // Schedule a retry after a short delay
        if (interstitialManager.retryRunnable == null) {
            interstitialManager.retryRunnable = new SlideTask(interstitialManager, 29);
        }
        interstitialManager.handler.postDelayed(interstitialManager.retryRunnable, 5000);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        InterstitialManager interstitialManager = this.manager;
        // Storing the ad here makes it available to show, and the show callback sets it back to
        // null once it is shown, fails to show or is dismissed.
        interstitialManager.interstitialAd = interstitialAd;
        System.currentTimeMillis();
        interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
    }
}
