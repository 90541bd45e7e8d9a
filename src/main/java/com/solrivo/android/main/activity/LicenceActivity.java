/*
 * Shows a legal notice, bundled as an HTML asset, inside a WebView on an ad-banner activity base.
 * onCreate hides the action bar, sets a window flag by orientation, inflates the layout and
 * configures the WebView. It then reads html/legal_notice.html through readStream and loads the
 * text with no base URL. readStream is a static helper that turns any input stream into a UTF-8
 * decoded string.
 */
package com.solrivo.android.main.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import wallpaper.util.WallpaperUtils;

public class LicenceActivity extends BannerAppCompatActivity {
    public WebView webView;

    /**
     * Copies the whole stream into a string in 1024-char chunks decoded as UTF-8. A null stream
     * yields empty text, and a read error is printed while whatever was read so far is returned,
     * so callers never see an exception.
     */
    public static String readStream(InputStream stream) {
        BufferedReader reader = null;
        StringWriter writer = new StringWriter();
        char[] buffer = new char[1024];

        try {
            if(stream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                reader = bufferedReader;

                int count;
                while((count = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, count);
                }
            }
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return writer.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // Wrapped in try because the support action bar can be absent; a failure is logged instead
        // of aborting onCreate.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        try {
            // Adds window flag 1024 when orientation is 2 or 8 and clears it otherwise, so the
            // flag follows the orientation at each creation.
            if(this.getResources().getConfiguration().orientation != 2 && this.getResources().getConfiguration().orientation != 8) {
                this.getWindow().clearFlags(1024);
            } else {
                this.getWindow().addFlags(1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setContentView(R.layout.activity_licence);

        WallpaperUtils.setupEdgeToEdge(this);

        this.webView = (WebView)this.findViewById(R.id.webView);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        // The font size comes from an integer resource rather than a literal, so it can differ per
        // resource configuration.
        settings.setDefaultFontSize(this.getResources().getInteger(R.integer.default_bangla_text_size_for_list));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(2);
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setSaveFormData(false);
        AssetManager assets = this.getBaseContext().getAssets();

        try {
            InputStream stream = assets.open("html/legal_notice.html", 3);
            String html = readStream(stream);
            stream.close();
            // Loaded as data with a null base URL, so the page is built only from the asset text
            // just read.
            this.webView.loadDataWithBaseURL((String)null, html, "text/html", "utf-8", (String)null);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
