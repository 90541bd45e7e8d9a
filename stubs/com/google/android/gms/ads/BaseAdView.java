// Stand-in for Google Mobile Ads: BaseAdView (the banner view base).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty frame; destroy() drops a load that has not been delivered yet. */
public class BaseAdView extends FrameLayout {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The posted delivery of the last load, until it runs. */
    protected Runnable pendingLoad;
    protected boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void destroy() {
        destroyed = true;
        if (pendingLoad != null) {
            mainHandler.removeCallbacks(pendingLoad);
            pendingLoad = null;
        }
    }

    /** Nothing refreshes here, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing refreshes here, so there is nothing to resume. */
    public void resume() {
    }
}
