/*
 * Covers the application's start-up work, the terms gate that sends MainActivity to DemoActivity
 * until agreement is stored, and the terms screen in its plain, for_policy and need_to_finish
 * modes. Started intents are popped in order with nextStarted, so each click that opens a screen
 * is read before the next click. Preference keys are used as the code stores them.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.WallpaperApplication;
import com.solrivo.android.main.activity.DemoActivity;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.activity.ShowTermsAndCondition;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import prefs.AppPrefs;
import support.AppTest;

/** The application start, the terms gate and the terms and privacy screen. */
public class StartAndTermsTest extends AppTest {

    @Test
    @Config(qualifiers = "land")
    public void startStoresShortAndLongSideOnceAndTracksActivity() {
        // Landscape 470x320: the shorter side goes to "8", the longer to "7".
        assertEquals(320, AppPrefs.getInt(app, "8", 0));
        assertEquals(470, AppPrefs.getInt(app, "7", 0));

        DemoActivity demo = launch(DemoActivity.class, null);
        // The application's activity callbacks must record each resumed activity.
        assertSame(demo, WallpaperApplication.instance.activityCallbacks.currentActivity);

        AppPrefs.putInt(app, "8", 100);
        // A second onCreate keeps the changed value, so sizes are only written when not already
        // stored.
        app.onCreate();
        assertEquals(100, AppPrefs.getInt(app, "8", 0));
        assertEquals(470, AppPrefs.getInt(app, "7", 0));
    }

    @Test
    public void termsGateLeadsThroughDemoActivityBackIntoMain() {
        // Only create() runs: without stored agreement MainActivity finishes in onCreate and opens
        // DemoActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(DemoActivity.class.getName(), nextStarted().getComponent().getClassName());

        DemoActivity demo = launch(DemoActivity.class, null);
        // Grey while unchecked, green once checked, grey again after unchecking.
        assertEquals(0xFFE0E0E0, agreeColor(demo));
        demo.termsCheckBox.performClick();
        assertEquals(0xFF81C784, agreeColor(demo));
        demo.termsCheckBox.performClick();
        assertEquals(0xFFE0E0E0, agreeColor(demo));

        demo.findViewById(R.id.terms_and_service).performClick();
        assertEquals(ShowTermsAndCondition.class.getName(), nextStarted().getComponent().getClassName());
        demo.findViewById(R.id.terms_and_condition3).performClick();
        assertEquals(ShowTermsAndCondition.class.getName(), nextStarted().getComponent().getClassName());

        // Agreeing stores the flag, closes the demo and relaunches MainActivity.
        demo.agreeButton.performClick();
        assertTrue(AppPrefs.getBoolean(app, "l", false));
        assertTrue(demo.isFinishing());
        Intent relaunch = nextStarted();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, relaunch).create().get();
        // With the flag stored the relaunch no longer finishes in onCreate.
        assertFalse(relaunched.isFinishing());
        waitUntil(() -> relaunched.galleryReady.get());
    }

    @Test
    public void termsScreenShowsDeveloperNameAndPrivacyNotice() {
        ActivityController<ShowTermsAndCondition> controller = terms(new Intent());
        ShowTermsAndCondition terms = controller.get();
        for (int id : new int[]{R.id.terms_and_condition1, R.id.terms_and_condition3, R.id.terms_and_condition12}) {
            assertTrue(text(terms, id).contains("exampledev"));
        }
        String second = terms.getString(R.string.terms_condition_description2, "exampledev");
        // The second paragraph is the formatted string upper-cased, so its name appears as
        // EXTRACTED capitals.
        assertEquals(second.toUpperCase(), text(terms, R.id.terms_and_condition2));
        assertTrue(text(terms, R.id.terms_and_condition2).contains("EXAMPLEDEV"));

        android.webkit.WebView web = terms.findViewById(R.id.start_apps_privacy_policy);
        // The privacy notice comes from the screen's policyHtml through loadData, not from a URL.
        assertEquals(terms.policyHtml, shadowOf(web).getLastLoadData().data);
        assertEquals("text/html", shadowOf(web).getLastLoadData().mimeType);
    }

    @Test
    public void forPolicyScrollsToPrivacySectionAndNeedToFinishCloses() {
        ActivityController<ShowTermsAndCondition> controller = terms(new Intent().putExtra("for_policy", true));
        ShowTermsAndCondition terms = controller.get();
        // The notice's page makes the content taller than the screen, as on a device.
        terms.findViewById(R.id.start_apps_privacy_policy).setMinimumHeight(2000);
        terms.findViewById(R.id.start_apps_privacy_policy).requestLayout();
        // Lets the layout pass run so the section has its real top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Focus is the trigger for the scroll to the privacy section.
        controller.windowFocusChanged(true);
        int top = terms.findViewById(R.id.section_privacy_policy).getTop();
        // A positive top keeps the equality below from passing at a scroll of zero.
        assertTrue(top > 0);
        assertEquals(top, terms.findViewById(R.id.parent_view_top).getScrollY());

        Intent finish = new Intent(app, ShowTermsAndCondition.class).putExtra("need_to_finish", true);
        // need_to_finish makes onCreate finish before any content is set, so no view is found.
        ShowTermsAndCondition closed = Robolectric.buildActivity(ShowTermsAndCondition.class, finish).create().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.findViewById(R.id.terms_and_condition1));
    }

    private ActivityController<ShowTermsAndCondition> terms(Intent extras) {
        // Extras are copied onto an explicit intent for the terms screen.
        Intent intent = new Intent(app, ShowTermsAndCondition.class).putExtras(extras);
        ActivityController<ShowTermsAndCondition> controller =
                Robolectric.buildActivity(ShowTermsAndCondition.class, intent).setup();
        idle();
        return controller;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static int agreeColor(DemoActivity demo) {
        // getColor() returns a ColorStateList; its default colour is the fill set by the screen.
        return ((GradientDrawable) demo.agreeButton.getBackground()).getColor().getDefaultColor();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
