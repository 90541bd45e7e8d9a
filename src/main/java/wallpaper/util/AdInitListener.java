package wallpaper.util;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Handed to MobileAds.initialize; only logs that the ads library is ready.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The per-adapter states in initializationStatus are not read; only completion is logged.
        Log.i("ads", "seelog: mobile ads initialized");
    }
}
