// Stand-in for AndroidX ViewPropertyAnimatorCompat: acts on a weakly held view's animator, nothing once the view is gone.
package androidx.core.view;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimatorCompat {
    public final WeakReference mView;

    public ViewPropertyAnimatorCompat(View view) {
        this.mView = new WeakReference(view);
    }

    public void setDuration(long duration) {
        View view = (View) mView.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    /**
     * Takes a framework AnimatorListener and returns nothing, unlike AndroidX, which takes a
     * ViewPropertyAnimatorListener and returns this.
     */
    public void setListener(Animator.AnimatorListener listener) {
        View view = (View) mView.get();
        if (view != null) {
            view.animate().setListener(listener);
        }
    }

    public void cancel() {
        View view = (View) mView.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
