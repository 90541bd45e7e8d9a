// Stand-in for the AndroidX listener interfaces the app shares: a view-animation listener (start/end of a
// group) and the EmojiCompat load callback (loaded/failed). Every method has an empty default.
package callback;

public interface Callback {
    default void onAnimationStart() {
    }

    default void onAnimationEnd() {
    }

    default void onLoaded() {
    }

    default void onFailed(Throwable throwable) {
    }
}
