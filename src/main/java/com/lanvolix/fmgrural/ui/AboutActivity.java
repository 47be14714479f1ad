/*
 * Shows the about layout with the build's version name formatted into its subtitle string, then
 * logs the screen view.
 */
package com.lanvolix.fmgrural.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.BuildConfig;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.util.MiscUtils;

/**
 * Shows the app's name, version and a short description.
 */
public class AboutActivity extends Activity {

    private FirebaseAnalytics mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker comes from the application object, so the cast requires MainApplication as
        // the app's class.
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.subtitle)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));

        // The event name "About" is what AnalyticsTest expects this screen to log exactly once.
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "About");
    }
}
