/*
 * Checks the banner that AdController keeps in a screen's container and the interstitial held by
 * the static InterstitialManager.instance. Tests read and set package-visible fields directly and
 * inject failures by calling listener callbacks themselves rather than waiting for the ads SDK.
 * Time is advanced with the main looper's idleFor, pinning each delayed step to the millisecond:
 * nothing at 4999 ms, the step at 5000 ms (1000 ms for the interstitial reload).
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.bithy.android.lwpflower.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.solrivo.android.main.WallpaperApplication;
import com.solrivo.android.main.activity.InfoActivity;
import com.solrivo.android.main.activity.LicenceActivity;
import com.solrivo.android.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.BannerAd;
import app.ads.BannerAdListener;
import app.ads.InterstitialManager;
import controller.AdController;
import support.AppTest;
import wallpaper.util.WallpaperUtils;

/** The banner on every banner screen and the interstitial. */
public class AdsTest extends AppTest {
    /**
     * Milliseconds in a day, 86,400,000; as a long it keeps days * DAY in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Records the lifecycle calls the screen forwards to its banner. */
    static class RecordingAdView extends AdView {
        final List<String> calls = new ArrayList<>();

        RecordingAdView(Context context) {
            super(context);
        }

        @Override
        public void pause() {
            calls.add("pause");
        }

        @Override
        public void resume() {
            calls.add("resume");
        }

        @Override
        public void destroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void bannerFillsContainerOnceAndFollowsTheScreen() {
        // setup() runs create, start, postCreate, resume and visible; idle() then runs work posted
        // during them.
        ActivityController<LicenceActivity> controller = Robolectric.buildActivity(LicenceActivity.class).setup();
        idle();
        LicenceActivity licence = controller.get();
        AdController ads = licence.adController;
        ViewGroup container = licence.findViewById(R.id.templateContainer);
        // Exactly one child proves the banner is added once, not per lifecycle step.
        assertEquals(1, container.getChildCount());
        assertSame(ads.bannerAd.adView, container.getChildAt(0));
        assertTrue(ads.loaded);

        RecordingAdView recorder = new RecordingAdView(licence);
        // Swapped in after loading so later lifecycle calls land on the recorder.
        ads.bannerAd.adView = recorder;
        controller.pause().resume();
        idle();
        // A pause and resume must keep the same controller and banner view, not rebuild them.
        assertSame(ads, licence.adController);
        assertSame(recorder, ads.bannerAd.adView);
        controller.pause().stop().destroy();
        // First cycle gives pause, resume; closing gives pause, destroy; stop forwards nothing.
        assertEquals(List.of("pause", "resume", "pause", "destroy"), recorder.calls);
        assertNull(ads.bannerAd);
        assertNull(ads.handler);
    }

    @Test
    public void failedBannerIsRetriedThreeTimesThenStops() {
        AdController ads = launch(LicenceActivity.class, null).adController;
        ViewGroup container = ads.container;
        // Four failures in a row: the first three schedule retries, the fourth must not.
        for (int attempt = 1; attempt <= 4; attempt++) {
            BannerAd failed = ads.bannerAd;
            new BannerAdListener(failed).onAdFailedToLoad(new LoadAdError(3, "No fill"));
            assertFalse(ads.loaded);
            // Counter goes 1, 2, 3, 3, so it stops at three.
            assertEquals(Math.min(attempt, 3), ads.attempts);
            // 4999 ms leaves the 5000 ms retry still pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
            assertSame(failed, ads.bannerAd);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            // A retry builds and loads a new banner; the fourth failure is not retried.
            assertEquals(attempt <= 3, failed != ads.bannerAd);
            assertEquals(attempt <= 3, ads.loaded);
            // Each retry's new banner takes slot 0; after the unretried fourth failure the last
            // banner stays.
            assertSame(ads.bannerAd.adView, container.getChildAt(0));
        }

        // A retry still pending when the screen closes never runs.
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
        idle();
        AdController infoAds = info.get().adController;
        // Fails once, then closes the screen before the 5 s retry would fire.
        new BannerAdListener(infoAds.bannerAd).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        info.pause().stop().destroy();
        // Six seconds passes the 5 s retry point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(infoAds.bannerAd);
    }

    @Test
    public void mainCreatesOneInterstitialManagerThatLoadsAfterTwoDaysInstalled() {
        agreeTerms();
        // One day installed: the manager is created but loads no ad.
        installedDaysAgo(1);
        MainActivity first = main();
        InterstitialManager manager = InterstitialManager.instance;
        assertNotNull(manager);
        assertNull(manager.interstitialAd);

        // Moving the install time back before the next launch shows the age is read at each
        // launch, while the static instance is reused.
        installedDaysAgo(3);
        main();
        assertSame(manager, InterstitialManager.instance);
        assertNotNull(manager.interstitialAd);
    }

    @Test
    public void interstitialShowsSpacedAndReloadsAfterDismissal() {
        agreeTerms();
        installedDaysAgo(3);
        MainActivity main = main();
        InterstitialManager manager = InterstitialManager.instance;
        // The interstitial is shown over the activity tracked by the application's activity
        // callbacks.
        assertSame(main, WallpaperApplication.instance.activityCallbacks.currentActivity);

        // Captured before showing so lastShowTime must be stamped at show time.
        long before = System.currentTimeMillis();
        WallpaperUtils.showInterstitialAd();
        assertTrue(manager.lastShowTime >= before);
        // Showing consumes the ad; a reload lands 1000 ms later.
        assertNull(manager.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(manager.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNotNull(manager.interstitialAd);

        // Within a minute of the last show nothing is shown.
        long shown = manager.lastShowTime;
        WallpaperUtils.showInterstitialAd();
        assertEquals(shown, manager.lastShowTime);
        assertNotNull(manager.interstitialAd);
        // Moving the last show back by a full spacing replaces waiting on the clock.
        manager.lastShowTime -= WallpaperUtils.INTERSTITIAL_SPACING;
        WallpaperUtils.showInterstitialAd();
        assertNull(manager.interstitialAd);
    }

    @Test
    public void interstitialLoadFailureIsRetriedAfterFiveSeconds() {
        agreeTerms();
        installedDaysAgo(3);
        main();
        InterstitialManager manager = InterstitialManager.instance;
        // Failure injected through the stored load callback.
        manager.loadCallback.onAdFailedToLoad(new LoadAdError(2, "Network error"));
        assertTrue(manager.failed);
        assertNull(manager.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(manager.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // After 5000 ms the retry clears the failed flag and loads a new ad.
        assertFalse(manager.failed);
        assertNotNull(manager.interstitialAd);
    }

    private MainActivity main() {
        MainActivity main = launch(MainActivity.class, null);
        // Waits for the gallery so the launch's posted work has finished before assertions.
        waitUntil(() -> main.galleryReady.get());
        return main;
    }

    private void installedDaysAgo(int days) {
        // E.g. days 3 puts firstInstallTime 259,200,000 ms before now.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * DAY;
    }
}
