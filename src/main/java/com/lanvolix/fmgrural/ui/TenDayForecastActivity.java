/*
 * Shows a ten-day forecast. It reads the region name, location and a parcelable list of forecast
 * days from the intent, titles the screen with the location, puts a TenDayForecastFragment built
 * from that list into the content area, and logs a screen view with the region and location.
 */
package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.rural.CustomForecastDay;
import com.lanvolix.fmgrural.util.MiscUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TenDayForecastActivity extends FragmentActivity {

    public final static String EXTRA_FORECAST = "extra_forecast";

    public final static String EXTRA_REGION_NAME = "extra_region_name";

    public final static String EXTRA_LOCATION = "extra_location";

    private TextView mTitle;

    private FirebaseAnalytics mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();
        setContentView(R.layout.activity_ten_day_forecast);
        mTitle = (TextView) findViewById(R.id.title);

        String regionName = getIntent().getStringExtra(EXTRA_REGION_NAME);
        String location = getIntent().getStringExtra(EXTRA_LOCATION);

        mTitle.setText(getString(R.string.title_forecast, location));

        // The intent must carry the forecast list under EXTRA_FORECAST.
        ArrayList<CustomForecastDay> forecast = getIntent().getParcelableArrayListExtra(EXTRA_FORECAST);
        Fragment fragment = TenDayForecastFragment.newInstance(forecast);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever fragment sits in the content area. On recreation the restored
        // fragment gives way to a fresh one built from the intent, so two are never stacked.
        ft.replace(R.id.content, fragment);
        ft.commit();

        // The region name is used only for this analytics call.
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Ten Day Forecast", regionName, location);
    }

}
