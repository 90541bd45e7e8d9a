/*
 * Shows a welcome screen with a terms checkbox. Accepting stores the flag "l" in AppPrefs and
 * restarts the app through its launch intent. A separate link opens ShowTermsAndCondition.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bithy.android.lwpflower.R;

import prefs.AppPrefs;

import wallpaper.util.WallpaperUtils;

public class DemoActivity
        extends AppCompatActivity
{
    public Button agreeButton;
    public CompoundButton termsCheckBox;
    public View  welcomeBackground;
    public View  divider;

    @Override
    public final void onCreate( Bundle avoidBundle )
    {
        // Called before super.onCreate, when there may be no action bar yet; any exception is
        // printed and the screen still loads.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(avoidBundle);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.demo_activity);
        this.welcomeBackground = findViewById(R.id.welcome_screen_bac);
        divider                    = findViewById( R.id.divider );
        agreeButton = (Button)            findViewById(R.id.agree_id);
        termsCheckBox = (CompoundButton)
                                              findViewById( R.id.cb_agree_terms_cond );
        TextView termsAndCondition3 = (TextView) findViewById(R.id.terms_and_condition3);
        TextView termsCondition3 = (TextView) findViewById(R.id.tap);
        TextView termsCondition4 = (TextView) findViewById(R.id.accept);
        TextView termsCondition5 = (TextView) findViewById(R.id.app_name_2);
        TextView termsCondition6 = (TextView) findViewById(R.id.terms_and_service);
        TextView termsAndCondition1 = (TextView) findViewById(R.id.terms_and_condition1);
        WallpaperUtils.setupEdgeToEdge( this );

        // The listener is given this activity so it can reach the fields set above.
        this.termsCheckBox.setOnCheckedChangeListener( new BorderToggleListener(this) );
    }

    /**
     * Remembers that the terms were accepted and restarts the app.
     * @param view
     */
    public void onAgreeClick( View view ) {
        // The stored flag must be written before the restart so the relaunched app can read it.
        AppPrefs.putBoolean( this, "l", true );
        // Finishing first keeps this screen out of the back stack; the launch intent then starts
        // the app's entry activity again.
        finish();
        startActivity(
                getPackageManager().getLaunchIntentForPackage(
                        getPackageName()
                )
        );
    }

    public void onClickShowTermsAndCondition(View view)
    {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

}
