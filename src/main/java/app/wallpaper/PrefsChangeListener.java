package app.wallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import prefs.AppPrefs;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LiveEngine engine;

    public PrefsChangeListener(LiveEngine liveEngine) {
        this.engine = liveEngine;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        LiveEngine liveEngine = this.engine;
        // A new mode drops the existing particles so that later loads create particles for that
        // mode.
        if ("K".equals(str)) {
            liveEngine.mode = AppPrefs.getInt(liveEngine.service.getApplicationContext(), "K", 0);
            try {
                liveEngine.pictures.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("I".equals(str)) {
            // "I" holds the step size, which applySettings reads itself.
            liveEngine.applySettings();
        }
        if ("H".equals(str)) {
            liveEngine.maxPictures = AppPrefs.getInt(liveEngine.service.getApplicationContext(), "H", 10);
        }
        // frameDelay depends on liveMode, so settings are reapplied. Static mode then draws at
        // once.
        if ("F".equals(str)) {
            liveEngine.liveMode = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "F", true);
            liveEngine.applySettings();
            if (!liveEngine.liveMode) {
                liveEngine.drawStatic();
            }
        }
        if ("G".equals(str)) {
            liveEngine.gestureEnabled = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "G", true);
        }
        if ("C".equals(str)) {
            // "C" is read as a long straight from the default preferences, not through AppPrefs.
            liveEngine.pictureId = PreferenceManager.getDefaultSharedPreferences(liveEngine.service.getApplicationContext()).getLong("C", 0L);
            if (!liveEngine.liveMode) {
                liveEngine.drawStatic();
            }
        }
        if ("1".equals(str)) {
            liveEngine.showOnVisible = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "1", true);
        }
        if ("2".equals(str)) {
            liveEngine.animateWhenIdle = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "2", true);
            liveEngine.applySettings();
        }
        if ("5".equals(str)) {
            liveEngine.applySettings();
        }
    }
}
