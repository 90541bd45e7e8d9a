package animation;

import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.appcompat.widget.v2_2;

import callback.Callback;
import viewanim.ViewAnimator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs a set of view animators together, sharing one duration, interpolator and listener that are
 * applied only when start is called.
 */
public final class AnimationGroup {
    public final ArrayList animators = new ArrayList();
    public BaseInterpolator interpolator;
    public Callback listener;
    /**
     * Negative means no shared duration, so each animator keeps its own.
     */
    public long duration = -1;
    public boolean started;

    public final v2_2 updateListener = new v2_2(this);

    /**
     * Does nothing before start; afterwards cancels every animator and allows a later start to run
     * again.
     */
    public final void cancel() {
        if (!this.started) {
            return;
        }
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ((ViewAnimator) iterator.next()).cancel();
        }
        this.started = false;
    }

    /**
     * Ignored while started, so a second call never restarts animators or reapplies settings.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ViewAnimator next = (ViewAnimator) iterator.next();
            long duration = this.duration;
            if (duration >= 0) {
                next.setDuration(duration);
            }
            BaseInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // The view is weakly held and may already be gone; such animators are skipped
                // silently.
                View view = (View) next.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The shared listener is only wired in when one is set before start.
            if (this.listener != null) {
                next.setListener(this.updateListener);
            }
            View view2 = (View) next.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.started = true;
    }
}
