/*
 * Runs a set of view property animators as one group, pushing the group's duration, interpolator
 * and listener onto each one before starting it. start and cancel are paired through the started
 * flag: a second start does nothing until cancel has run, and cancel does nothing before a start.
 */
package animation;

import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.appcompat.widget.AnimationGroupListener;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationGroup {
    /**
     * Holds ViewPropertyAnimatorCompat entries; both loops cast each element to that type.
     */
    public final ArrayList animators = new ArrayList();
    public BaseInterpolator interpolator;
    public ViewPropertyAnimatorListener listener;
    /**
     * A negative value leaves each animator's own duration alone, since start only applies values
     * of zero or more.
     */
    public long duration = -1;
    public boolean started;

    /**
     * When listener is set, start attaches this object to each animator rather than listener
     * itself.
     */
    public final AnimationGroupListener updateListener = new AnimationGroupListener(this);

    public final void cancel() {
        if (!this.started) {
            return;
        }
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ((ViewPropertyAnimatorCompat) iterator.next()).cancel();
        }
        // Cleared so the group can be started again.
        this.started = false;
    }

    public final void start() {
        if (this.started) {
            return;
        }
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ViewPropertyAnimatorCompat next = (ViewPropertyAnimatorCompat) iterator.next();
            long duration = this.duration;
            if (duration >= 0) {
                next.setDuration(duration);
            }
            BaseInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = (View) next.mView.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (this.listener != null) {
                next.setListener(this.updateListener);
            }
            View view2 = (View) next.mView.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.started = true;
    }
}
