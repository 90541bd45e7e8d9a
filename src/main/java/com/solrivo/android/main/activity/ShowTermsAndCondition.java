/*
 * Shows the terms-and-conditions screen: several string resources are formatted with a name
 * argument into text views, and a fixed HTML privacy paragraph is rendered in a WebView. The
 * intent extra need_to_finish closes the screen before any layout is made. The extra for_policy
 * makes the screen scroll to the privacy section once the window gains focus.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import wallpaper.util.WallpaperUtils;

public class ShowTermsAndCondition extends BannerAppCompatActivity {
    /**
     * Fixed HTML rendered as-is by the WebView in onCreate.
     */
    public final String policyHtml="<p style=\"color:Gray;\">This app uses StartApp to enable/provide you with a personalized advertising experience. By clicking, 'continue' you agree to share your personal data on StartApp's Network and its Business Partners and agree to the Start app   <a href=\"https://www.startapp.com/policy/privacy-policy/\">privacy policy</a> in order to allow StartApp and its Partners to provide you with relevant ads.</p>";

    @Override
    public final void onCreate(Bundle icicle) {

        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(icicle);
        Intent intent2=this.getIntent();

        // Checked right after super.onCreate so a caller can close this screen without inflating
        // the layout; the early return skips all later setup.
        if(intent2!=null && intent2.getBooleanExtra("need_to_finish", false)){
            finish();
            return;
        }

        this.setContentView(R.layout.show_terms_and_condtion);
        WallpaperUtils.setupEdgeToEdge(this);

        String text = this.getString(R.string.terms_condition_description1, new Object[]{"exampledev"});
        TextView textView = this.findViewById(R.id.terms_and_condition1);
        textView.setText(text);
        // Only this paragraph is uppercased after formatting.
        text = this.getString(R.string.terms_condition_description2, new Object[]{"exampledev"}).toUpperCase();
        textView = this.findViewById(R.id.terms_and_condition2);
        textView.setText(text);
        text = this.getString(R.string.terms_condition_description3, new Object[]{"exampledev"});
        textView = this.findViewById(R.id.terms_and_condition3);
        textView.setText(text);
        text=this.getString(R.string.terms_condition_description12, new Object[]{"exampledev", "exampledev"});
        textView = this.findViewById(R.id.terms_and_condition12);
        textView.setText(text);
        WebView wv=this.findViewById(R.id.start_apps_privacy_policy);
        WebSettings settings = wv.getSettings();

        Resources res = getResources();
        wv.setBackgroundColor(0);


        // Divides the pixel dimension by screen density and truncates through the int cast; for
        // example, 32 px at density 2.0 gives a font size of 16.
        settings.setDefaultFontSize((int)(res.getDimension(R.dimen.welcome_text_view_child)/this.getResources().getDisplayMetrics().density));
        wv.loadData(policyHtml, "text/html", "UTF-8");

    }

    @Override
    public final void onWindowFocusChanged(boolean flag){
        super.onWindowFocusChanged(flag);

        // Runs in the focus callback because getTop only holds a laid-out position after layout.
        // It fires on every focus change, including losing focus, so each change scrolls back to
        // the privacy section.
        if(this.getIntent().getBooleanExtra("for_policy", false)) {
            View v = this.findViewById(R.id.section_privacy_policy);
            int yPos=v.getTop();
            ScrollView sv = this.findViewById(R.id.parent_view_top);
            sv.setScrollY(yPos);
        }
    }



}
