/*
 * Shows app details and outbound links. onCreate appends the version name to the version label,
 * fills the app-name and setup-instruction texts from string resources, and sets the contact
 * address label. Buttons and the popup menu start share, store, email and legal-document screens.
 * Most of these starts are wrapped so a missing handler app is only logged. Popup ids arrive at
 * onOptionClick, which clicks layout views or calls onSearchClick.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;
import wallpaper.util.WallpaperUtils;

public class InfoActivity extends BannerAppCompatActivity implements ItemActionListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            getSupportActionBar().hide();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        WallpaperUtils.setupEdgeToEdge(this);

        // The version name is appended to the label's existing text after a space. If the own
        // package lookup throws NameNotFoundException, the app_name and how_to_set texts are
        // skipped too, since they sit in the same try.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView txtView = (TextView) findViewById(R.id.txt_version);
            txtView.setText(txtView.getText().toString() + " " + version);

            ((TextView) findViewById(R.id.app_name)).setText(getString(R.string.app_name));
            ((TextView) findViewById(R.id.how_to_set)).setText(getString(R.string.how_to_set_prefix) + " " + getString(R.string.app_name) + getString(R.string.how_to_set_postfix));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tv_email)).setText("contact@mail.example");
    }

    public void onSlideClick(View v) {
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    public void onHomeClick(View v) {
        finish();
    }

    /**
     * Sends plain text whose subject is "great-app name" and whose body is the like_it string
     * joined by "-" to a store URL built from the package name. Any failure to start it is logged.
     */
    public void onShareClick(View v) {
        try {
            String uri = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.great) + "-" + getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.like_it) + "-" + uri);
            startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the developer page in any ACTION_VIEW handler; any exception is logged and ignored.
     */
    public void onSearchClick(View v) {
        try {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=sample_developer")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with mailto: data keeps the chooser to email apps. The subject is the app name
     * and the body is empty.
     */
    public void onEmailClick(View v) {
        String subject = getString(R.string.app_name);

        try {
            Intent emailIntent = new Intent();
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setAction(android.content.Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onListClick(View v) {
        ItemActionListener itemActionListener = this;
        ActionMenuItem actionMenuItem1 = new ActionMenuItem(1, this.getResources().getString(R.string.rate), this.getResources().getDrawable(R.drawable.rate));
        ActionMenuItem actionMenuItem2 = new ActionMenuItem(2, this.getResources().getString(R.string.share_link), this.getResources().getDrawable(R.drawable.share));
        ActionMenuItem actionMenuItem3 = new ActionMenuItem(3, this.getResources().getString(R.string.more), this.getResources().getDrawable(R.drawable.more));
        ActionMenuItem actionMenuItem4 = new ActionMenuItem(4, this.getResources().getString(R.string.email_to), this.getResources().getDrawable(R.drawable.email));
        // Items are added in the order share, rate, more, email.
        PopupMenu2 popupMenu2 = new PopupMenu2(this);
        popupMenu2.addItem(actionMenuItem2);
        popupMenu2.addItem(actionMenuItem1);
        popupMenu2.addItem(actionMenuItem3);
        popupMenu2.addItem(actionMenuItem4);
        popupMenu2.listener = itemActionListener;
        popupMenu2.show(v);
    }

    /**
     * Id 3 calls onSearchClick with a null view, which that method never reads. Ids 1, 2 and 4
     * click the rate, share and email views, and other ids are ignored.
     */
    @Override
    public final void onOptionClick(int i) {
        switch (i) {
            case 1:
                findViewById(R.id.rate).performClick();
                break;
            case 2:
                findViewById(R.id.share).performClick();
                break;
            case 3:
                onSearchClick(null);
                break;
            case 4:
                findViewById(R.id.email).performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Hands off to WallpaperUtils.openStoreListing with this activity.
     */
    public void onRateClick(View v) {
        WallpaperUtils.openStoreListing(this);
    }

    /**
     * Opens ShowTermsAndCondition with no extras; onPrivacyPoliciy opens the same screen and
     * differs only by the for_policy extra.
     */
    public void onTosClick(View v) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        startActivity(intent);
    }

    /**
     * Opens LicenceActivity with no extras.
     */
    public void showLicence(View v) {
        Intent intent = new Intent(this, LicenceActivity.class);
        startActivity(intent);
    }

    /**
     * Opens ShowTermsAndCondition with for_policy set to true.
     */
    public void onPrivacyPoliciy(View v) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }
}
