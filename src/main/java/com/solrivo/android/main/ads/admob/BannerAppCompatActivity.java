/*
 * Base activity that owns an AdController and ties the banner ad to the activity lifecycle. The
 * first onResume builds the controller, which holds the templateContainer view, a main-looper
 * handler and an AdLoader, and then starts loading. Later resumes only resume the ad view. onPause
 * pauses the ad view. onDestroy cancels the pending task, destroys the view and clears the
 * controller's handler, task and banner.
 */
package com.solrivo.android.main.ads.admob;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bithy.android.lwpflower.R;
import com.google.android.gms.ads.BaseAdView;

import app.ads.BannerAd;

import controller.AdController;

import loader.AdLoader;

public class BannerAppCompatActivity extends AppCompatActivity {

    public AdController adController;

    @Override
    public void onDestroy() {
        AdController controller = adController;
        if (controller != null) {
            try {
                // The pending task is removed before the handler is cleared, so it cannot run
                // after destruction. Any exception is logged and cleanup continues.
                controller.handler.removeCallbacks(controller.pendingTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled even when removeCallbacks failed.
            controller.handler = null;
            controller.pendingTask = null;
            BannerAd bannerAd = controller.bannerAd;
            if (bannerAd != null) {
                try {
                    BaseAdView adView = bannerAd.adView;
                    if (adView != null) {
                        adView.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when destroy() threw.
                controller.bannerAd = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdController controller = adController;
        if (controller != null) {
            BannerAd bannerAd = controller.bannerAd;
            if (bannerAd != null) {
                BaseAdView adView = bannerAd.adView;
                if (adView != null) {
                    adView.pause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first, while onPause and onDestroy call super last, after the ad
        // view is handled.
        super.onResume();
        AdController controller = adController;
        if (controller == null) {
            ViewGroup rlAds = (ViewGroup) findViewById(R.id.templateContainer);
            AdController created = new AdController();
            created.attempts = 0;
            created.loaded = false;
            created.activity = this;
            created.container = rlAds;
            Looper mainLooper = Looper.getMainLooper();
            created.handler = new Handler(mainLooper);
            created.loadTask = new AdLoader(created, 8);
            created.load();
            // Assigned after load(); once set, the controller is never rebuilt for the life of the
            // activity.
            adController = created;
        } else {
            BannerAd bannerAd = controller.bannerAd;
            if (bannerAd != null) {
                BaseAdView adView = bannerAd.adView;
                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }

}
