/*
 * Tracks the activity most recently created or resumed, and a running count of resumes minus
 * pauses; the other lifecycle callbacks do nothing.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AdHolder implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public int resumedCount;
    public Bundle requestExtras;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Each pause undoes one resume, so the value is resumes minus pauses seen since these
        // callbacks were registered.
        this.resumedCount--;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Set on both create and resume, so it follows the activity brought up last.
        this.currentActivity = activity;
        this.resumedCount++;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
