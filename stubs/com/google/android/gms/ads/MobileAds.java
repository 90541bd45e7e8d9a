// Stand-in for Google Mobile Ads: MobileAds (SDK start-up and request configuration).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Start-up and the global request configuration. */
public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start here; the listener is told on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onInitializationComplete(new InitializationStatus());
        });
    }

    /** Nothing is requested here, so the configuration is not kept. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
