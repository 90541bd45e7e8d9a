/*
 * Sets up process-wide state when the app starts. It publishes itself in a static field, starts
 * the Mobile Ads SDK and registers test device IDs, and hooks an AdHolder into the activity
 * lifecycle callbacks. It then stores the screen size once in the default shared preferences,
 * under key "8" for the shorter side and key "7" for the longer side. Nothing runs before this
 * callback, so other code can rely on instance and activityCallbacks once the process is up.
 */
package com.solrivo.android.main;

import android.app.Application;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.AdHolder;

import prefs.AppPrefs;

import wallpaper.util.AdInitListener;

public class WallpaperApplication extends Application 
{
	/**
	 * Set at the start of onCreate, so it stays null until the application object has been
	 * created.
	 */
	public static WallpaperApplication instance;

	public AdHolder activityCallbacks;
	
	@Override
	public final void onCreate() {
		super.onCreate();

		instance = this;

		// Any exception from ad setup is printed and skipped, so a failure here never stops the
		// rest of startup.
		try {
			MobileAds.initialize(this, new AdInitListener());

			List<String> testDeviceIds = new ArrayList<String>();
			testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
			testDeviceIds.add("6DE442EC51316282C60ABE66B1204638");
			testDeviceIds.add("5E42495F91BFF3DACC77449B1E6EDACA");
			testDeviceIds.add("7C0AC611C46A4DF50EE368C3E9F6F9F0");
			testDeviceIds.add("DE00C64EDACA058C1099C7087757E96E");
			testDeviceIds.add("DD186B97FE17B17184B15E7BAD2C726C");
			testDeviceIds.add("0A7FE288D26D471E2D5B8BF6371018EC");
			testDeviceIds.add("B1FE1E79436921B6586C8A889761C270");
			testDeviceIds.add("A40CEC19311DD006192DFF032FB7CCB4");
			testDeviceIds.add("94B07BF97F43234131DE987AD43F6D4B");
			testDeviceIds.add("BE95161C1D6A63C65DD935F442AD5B6C");
			testDeviceIds.add("11B9930F9B02FB77C98D9018EEE8AA39");
			testDeviceIds.add("457406F110EFAA9FEA942EFDE9ACF402");
			testDeviceIds.add("F1846E400739DB934D620962CBD2D56C");
			testDeviceIds.add("C62DC4108AFE9DEAEEBA8A50B27B41F9");
			testDeviceIds.add("10B8F58382902FE7FDE6B91F1E937BA2");
			testDeviceIds.add("971C88DC32E496F0154C580B554ED2C9");
			// Ad requests made on devices whose IDs are in this list are treated as test requests.
			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
			MobileAds.setRequestConfiguration(configuration);

		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			// Loads and initializes the AsyncTask class on this thread; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

		activityCallbacks = new AdHolder();
		// Registered once, so the same AdHolder gets lifecycle events for every activity in the
		// process.
		registerActivityLifecycleCallbacks(activityCallbacks);

		// Store the screen size once, with the width as the shorter side.
		if (AppPrefs.getInt(
				getApplicationContext(),
				"8",
				0
		) == 0) {
			// Key "8" still being 0 means the size has not been stored yet, so this block runs
			// only until a first non-zero width is saved.
			Display display = ((WindowManager)
					getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
			android.graphics.Point deviceSize = new android.graphics.Point();
			display.getSize(deviceSize);

			int width = deviceSize.x;
			int heigth = deviceSize.y;
			// Sorts the two sides so the result does not depend on orientation, e.g. a landscape
			// 1920×1080 is stored as width 1080 and height 1920.
			if (width > heigth) {
				int tmp = heigth;
				heigth = width;
				width = tmp;
			}

			Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
			e.putInt("8", width);
			// commit writes synchronously, so the value is on disk before the next read.
			e.commit();

			e = PreferenceManager.getDefaultSharedPreferences(this).edit();
			e.putInt("7", heigth);
			e.commit();
		}
		AppPrefs.getInt(this, "n", 0);
	}
}
