/*
 * Shows the weather risk layout and, on create, logs one screen view through the application's
 * shared Firebase Analytics tracker.
 */
package com.lanvolix.fmgrural.ui;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.util.MiscUtils;

public class WeatherRiskActivity extends Activity {

    private FirebaseAnalytics mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        setContentView(R.layout.activity_weather_risk);

        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Weather Risk");
    }
}
