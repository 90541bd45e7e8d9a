/*
 * Follows a shown interstitial for InterstitialManager, which it reaches through the load callback
 * that created it. Each outcome (shown, failed to show or dismissed) clears the manager's stored
 * ad, because an interstitial is used only once. A successful show also records the show time.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import tasks.SlideTask;

public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    public InterstitialShowCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.loader = interstitialLoadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialManager interstitialManager = this.loader.manager;
        interstitialManager.interstitialAd = null;
        // One second after dismissal, a task is posted on a handler tied to the looper of the
        // thread that runs this callback.
        new Handler().postDelayed(new SlideTask(this, 28), 1000);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.loader.manager.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        InterstitialLoadCallback interstitialLoadCallback = this.loader;
        interstitialLoadCallback.manager.lastShowTime = System.currentTimeMillis();
        interstitialLoadCallback.manager.interstitialAd = null;
    }
}
