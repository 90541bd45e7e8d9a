package prefs;

import android.content.Context;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Reads and writes the app's settings in the default shared preferences, where the wallpaper
 * engine listens for changes. Writes use commit, so they are stored when the call returns.
 */
public final class AppPrefs {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // commit blocks the calling thread until the value is written.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * PERMISSION_GRANTED or PERMISSION_DENIED for this process.
     */
    public static int checkPermission(Context context, String permission) {
        // Checks this process's own pid and uid, not those of any caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * A new animation sliding the view in from the right edge.
     */
    public static Animation forwardAnimation() {
        return slideIn(1.0f);
    }

    /**
     * A new animation sliding the view in from the left edge.
     */
    public static Animation backwardAnimation() {
        return slideIn(-1.0f);
    }

    /**
     * Starts fromX parent widths to the side and ends in place.
     */
    private static Animation slideIn(float fromX) {
        // Only X moves; Y stays at 0 from start to end.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // Each call returns a new Animation, so two views never share one.
        animation.setDuration(300);
        return animation;
    }
}
