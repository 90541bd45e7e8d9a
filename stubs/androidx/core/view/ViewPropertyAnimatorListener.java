// Stand-in for AndroidX ViewPropertyAnimatorListener: told of the start and end of an animation. Both have an empty default.
package androidx.core.view;

public interface ViewPropertyAnimatorListener {
    /**
     * AndroidX passes the animated View; here nothing is passed.
     */
    default void onAnimationStart() {
    }

    default void onAnimationEnd() {
    }
}
