// Stand-in for AndroidX ViewPropertyAnimatorCompatSet's listener: reports a group's start once and its end
// when every animator of the group has ended.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import animation.AnimationGroup;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class AnimationGroupListener extends AnimatorListenerAdapter {
    public final AnimationGroup group;
    private boolean startReported;
    private int endedCount;

    public AnimationGroupListener(AnimationGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (startReported) {
            return;
        }
        startReported = true;
        ViewPropertyAnimatorListener listener = group.listener;
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endedCount++;
        if (endedCount == group.animators.size()) {
            ViewPropertyAnimatorListener listener = group.listener;
            if (listener != null) {
                listener.onAnimationEnd();
            }
            endedCount = 0;
            startReported = false;
            group.started = false;
        }
    }
}
