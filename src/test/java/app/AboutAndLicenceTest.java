/*
 * Drives the about screen and the licence screen: each test clicks controls, found by id or by
 * exact button label, and reads back the intent each click started from the application shadow's
 * queue of started activities. Every click is paired with one next() call in the same order, so an
 * extra or missing started activity shifts every later assertion in that test. The licence test
 * instead reads the last HTML handed to the screen's web view and compares it with the bundled
 * asset.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.InfoActivity;
import com.solrivo.android.main.activity.LicenceActivity;
import com.solrivo.android.main.activity.ShowTermsAndCondition;
import com.solrivo.android.main.activity.SlideShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import support.AppTest;

/** The about screen and the licence screen. */
public class AboutAndLicenceTest extends AppTest {
    /**
     * Expected data of the rate intent in the first test, where Robolectric records any started
     * intent whether or not an activity resolves it.
     */
    private static final String MARKET = "market://details?id=com.bithy.android.lwpflower";

    @Test
    public void aboutShowsVersionAndSendsShareRateMoreAndEmailIntents() {
        InfoActivity info = launch(InfoActivity.class, null);
        assertEquals("Version 1.0", text(info, R.id.txt_version));
        // Expected text is prefix string, app name, postfix string joined with no extra
        // separators.
        assertEquals(info.getString(R.string.how_to_set_prefix) + " Flower Live Wallpaper"
                + info.getString(R.string.how_to_set_postfix), text(info, R.id.how_to_set));

        info.findViewById(R.id.share).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked, so wording before the link may change without breaking this
        // test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bithy.android.lwpflower"));

        info.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(MARKET), next().getData());

        // Matched by its visible label, not by id; a relabelled button fails here with "no button
        // More apps".
        button(info, "More apps").performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=sample_developer", next().getDataString());

        info.findViewById(R.id.email).performClick();
        // The email action goes through a chooser, unwrapped and checked by assertEmailChooser.
        assertEmailChooser(next());
    }

    @Test
    public void aboutOpensTermsPrivacyLicenceAndSlideshowScreens() {
        InfoActivity info = launch(InfoActivity.class, null);
        button(info, "Terms of Service").performClick();
        Intent terms = next();
        assertEquals(ShowTermsAndCondition.class.getName(), terms.getComponent().getClassName());
        // Default false means a missing extra and an explicit false both pass; only the privacy
        // button must set it true.
        assertFalse(terms.getBooleanExtra("for_policy", false));
        button(info, "Privacy policy").performClick();
        Intent privacy = next();
        assertEquals(ShowTermsAndCondition.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getBooleanExtra("for_policy", false));
        button(info, "Licence").performClick();
        assertEquals(LicenceActivity.class.getName(), next().getComponent().getClassName());
        // Called directly with a null view instead of a click.
        info.onSlideClick(null);
        Intent slide = next();
        assertEquals(SlideShowActivity.class.getName(), slide.getComponent().getClassName());
        // Default -1 separates a missing extra from the expected 0.
        assertEquals(0, slide.getIntExtra("id", -1));
    }

    @Test
    public void rateFallsBackToWebLinkWithoutStoreApp() {
        InfoActivity info = launch(InfoActivity.class, null);
        // Must equal the intent the rate button builds, since the shadow package manager matches
        // registered resolve info against it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.bithy.android.lwpflower"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent nothing resolves throws
        // ActivityNotFoundException, so the market intent fails and only the registered web link
        // can be started.
        shadowOf(app).checkActivities(true);

        info.findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void listPopupShowsFourRowsAndTheThirdOpensTheDeveloperPage() {
        InfoActivity info = launch(InfoActivity.class, null);
        button(info, "List").performClick();
        // getLatestPopupWindow gives the popup shown last; its content view is assumed to hold the
        // rows as direct children.
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(4, rows.getChildCount());

        // Index 2 is the third of the four rows.
        rows.getChildAt(2).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=sample_developer", next().getDataString());
    }

    @Test
    public void licenceShowsBundledLegalNotice() throws Exception {
        LicenceActivity licence = launch(LicenceActivity.class, null);
        // The shadow keeps only the most recent loadDataWithBaseURL call.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) licence.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL();
        try (InputStream in = app.getAssets().open("html/legal_notice.html")) {
            // The "\A" delimiter makes Scanner return the whole stream as one token, so this
            // demands the asset be passed unaltered; an empty asset makes next() throw.
            assertEquals(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), loaded.data);
        }
        assertTrue(loaded.data.contains("Legal notice"));
        assertEquals("text/html", loaded.mimeType);
        assertNull(loaded.baseUrl);
    }

    private static void assertEmailChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Flower Live Wallpaper", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Pops the oldest started intent not yet read; returns null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The button whose label is exactly the text. */
    private static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, so "List" can also hit
        // other labels; the loop below keeps only a Button with exactly this text.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static String text(Activity activity, int id) {
        // A non-TextView id throws ClassCastException; a missing id throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
