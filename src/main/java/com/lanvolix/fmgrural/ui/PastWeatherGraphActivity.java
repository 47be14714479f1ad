/*
 * Shows the past-weather graph for one region and lets the user switch between its locations.
 * onCreate reads the region name and starting location from the intent, sets the title, and adds
 * the graph fragment on first creation only. Once that fragment has loaded its data, it calls
 * setLocations, which stores the location list and turns the subtitle into a toggle. Clicking the
 * subtitle pushes a dropdown LocationListFragment onto the back stack or pops it. Each back-stack
 * change then updates the subtitle text and arrow, and a chosen location is passed on to the graph
 * fragment by its index.
 */
package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.util.MiscUtils;

@SuppressWarnings("deprecation")
public class PastWeatherGraphActivity extends FragmentActivity implements View.OnClickListener,
        LocationListFragment.OnLocationSelectedListener, FragmentManager.OnBackStackChangedListener {

    public final static String EXTRA_REGION_NAME = "extra_region_name";

    /**
     * The value is stored as mLocationName, so it is both the first subtitle text and the location
     * handed to the graph fragment.
     */
    public final static String EXTRA_LOCATION_CODE = "extra_location_code";

    private static final String FRAGMENT_GRAPH = "fragment_graph";

    private static final String FRAGMENT_DROPDOWN = "fragment_dropdown";

    private TextView mSubtitleView;

    /**
     * Holds null until setLocations runs, which is also when the subtitle starts taking clicks, so
     * onClick never builds the dropdown from a null list.
     */
    private String[] mLocations;

    private String mRegionName;

    private String mLocationName;

    private FirebaseAnalytics mTracker;

    @Override
    public void onBackStackChanged() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(FRAGMENT_DROPDOWN);
        // The dropdown exists only while its back-stack entry is present, so finding it by tag
        // tells whether the list is open.
        boolean showDropdown = f != null;

        if (showDropdown) {
            mSubtitleView.setText(R.string.close);

            mSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrowlist_up);

            return;
        }

        mSubtitleView.setText(mLocationName);

        mSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrowlist_down);
    }

    public void onClick(View v) {
        if (v.getId() != R.id.subtitle) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(FRAGMENT_DROPDOWN);
        // Toggle: with no dropdown one is added, and with one open the back stack is popped, which
        // removes it.
        boolean showDropdown = f == null;

        if (showDropdown) {
            FragmentTransaction ft = fm.beginTransaction();

            f = LocationListFragment.newInstance(mLocations);
            ft.add(R.id.content, f, FRAGMENT_DROPDOWN);
            // Putting the dropdown on the back stack lets the Back key close it, and makes every
            // open and close reach onBackStackChanged.
            ft.addToBackStack(FRAGMENT_DROPDOWN);
            ft.commit();
        } else {
            fm.popBackStack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();
        mRegionName = getIntent().getStringExtra(EXTRA_REGION_NAME);
        mLocationName = getIntent().getStringExtra(EXTRA_LOCATION_CODE);
        // Registered before any transaction runs, so every back-stack change in this activity
        // updates the subtitle.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setContentView(R.layout.activity_past_weather_graph);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.title_past_weather, mRegionName));

        mSubtitleView = (TextView) findViewById(R.id.subtitle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The graph starts from the location code in the intent. It passes the real location list
        // back through setLocations once its data has loaded. A recreated activity keeps the graph
        // restored with it.
        if (savedInstanceState == null) {
            ft.add(R.id.content, PastWeatherGraphFragment.newInstance(mLocationName), FRAGMENT_GRAPH);
            ft.commit();
        }

        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Past Weather Chart", mRegionName, mLocationName);
    }

    @Override
    public void onLocationSelected(int idx, String location) {
        PastWeatherGraphFragment fragment = (PastWeatherGraphFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_GRAPH);

        // Keeping the new name here means the subtitle shows it once the dropdown closes and
        // onBackStackChanged runs.
        mLocationName = location;

        if (fragment != null) {
            // The index matches the order of the list given to setLocations, which is the order of
            // the fragment's loaded data.
            fragment.load(idx, location);
        }
    }

    public void setLocations(String[] locations) {
        this.mLocations = locations;
        // Needs at least one entry. The first entry becomes current because the graph fragment
        // draws its first data set right after calling this.
        mLocationName = locations[0];

        mSubtitleView.setVisibility(View.VISIBLE);
        mSubtitleView.setText(mLocationName);
        mSubtitleView.setOnClickListener(this);
    }
}
