/*
 * Keeps a LiveEngine's fields in step with preference changes: each recognised key is reread from
 * AppPrefs into its matching field, and keys that affect timing or speed also rerun applySettings.
 * Other keys are ignored.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import prefs.AppPrefs;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LiveEngine engine;

    public PrefsChangeListener(LiveEngine liveEngine) {
        this.engine = liveEngine;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        LiveEngine liveEngine = this.engine;
        // Changing "K" drops all particles, so the loader rebuilds the list under the new mode.
        if ("K".equals(key)) {
            liveEngine.mode = AppPrefs.getInt(liveEngine.service.getApplicationContext(), "K", 0);
            try {
                liveEngine.pictures.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("I".equals(key)) {
            // Reapplying also updates the speed of existing particles while keeping their
            // directions.
            liveEngine.applySettings();
        }
        if ("H".equals(key)) {
            liveEngine.maxPictures = AppPrefs.getInt(liveEngine.service.getApplicationContext(), "H", 10);
        }
        if ("F".equals(key)) {
            liveEngine.liveMode = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "F", true);
            liveEngine.applySettings();
            // Switching to static mode paints the current picture at once instead of waiting for
            // the next refresh.
            if (!liveEngine.liveMode) {
                liveEngine.drawStatic();
            }
        }
        if ("G".equals(key)) {
            liveEngine.gestureEnabled = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "G", true);
        }
        if ("C".equals(key)) {
            // "C" is read as a long straight from SharedPreferences, not through AppPrefs.
            liveEngine.pictureId = PreferenceManager.getDefaultSharedPreferences(liveEngine.service.getApplicationContext()).getLong("C", 0L);
            if (!liveEngine.liveMode) {
                liveEngine.drawStatic();
            }
        }
        if ("1".equals(key)) {
            liveEngine.showOnVisible = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "1", true);
        }
        if ("2".equals(key)) {
            liveEngine.animateWhenIdle = AppPrefs.getBoolean(liveEngine.service.getApplicationContext(), "2", true);
            liveEngine.applySettings();
        }
        if ("5".equals(key)) {
            liveEngine.applySettings();
        }
    }
}
