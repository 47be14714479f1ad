/*
 * Shows a two-hourly forecast chart for one subregion, with a tappable subtitle that opens and
 * closes a subregion picker over the chart. onCreate reads the region name, subregion name and
 * first GraphData from the launching intent, then places a TwoHourlyForecastFragment under a tag
 * so it can be found later. Tapping the subtitle adds the picker as a back-stack entry or pops it,
 * and onBackStackChanged then restyles the subtitle by whether the picker is still attached.
 * Choosing a different subregion asks the existing chart fragment to reload by code instead of
 * replacing it, and logs a screen view.
 */
package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.rural.GraphData;
import com.lanvolix.fmgrural.dto.rural.SubRegion;
import com.lanvolix.fmgrural.util.MiscUtils;

public class TwoHourlyForecastActivity extends FragmentActivity implements View.OnClickListener, SubRegionsListFragment.OnSubRegionSelectedListener, FragmentManager.OnBackStackChangedListener {

    public static final String EXTRA_GRAPH_DATA = "extra_graph_data";
    public static final String EXTRA_REGION_NAME = "extra_region_name";
    public static final String EXTRA_SUBREGION_NAME = "extra_subregion_name";

    /**
     * Fragment tags; the picker being found under its tag is the only record of whether it is
     * open.
     */
    private static final String FRAGMENT_DROPDOWN = "fragment_dropdown";
    private static final String FRAGMENT_GRAPH = "fragment_graph";

    private String mRegionName;
    private String mSubRegionName;
    private FirebaseAnalytics mTracker;
    private TextView mSubtitleView;

    @Override
    public void onBackStackChanged() {
        // Looks the picker up by tag instead of keeping a flag, so the subtitle stays right when
        // the system Back button pops the entry as well as when the subtitle is tapped.
        boolean isDropdownVisible = getSupportFragmentManager().findFragmentByTag(FRAGMENT_DROPDOWN) != null;
        if (isDropdownVisible) {
            mSubtitleView.setText(R.string.close);
            mSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrowlist_up);
        } else {
            // Shows the current subregion name, which onSubRegionSelected may have changed while
            // the picker was open.
            mSubtitleView.setText(mSubRegionName);
            mSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrowlist_down);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subtitle) {
            boolean isDropdownVisible = getSupportFragmentManager().findFragmentByTag(FRAGMENT_DROPDOWN) != null;
            if (!isDropdownVisible) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Uses add rather than replace, so the chart fragment stays in the same container
                // under the list and keeps its views.
                ft.add(R.id.content, SubRegionsListFragment.newInstance(mRegionName), FRAGMENT_DROPDOWN);
                // The back-stack entry lets both a second tap and the Back button close the picker
                // with popBackStack.
                ft.addToBackStack(FRAGMENT_DROPDOWN);
                ft.commit();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        mRegionName = getIntent().getStringExtra(EXTRA_REGION_NAME);
        mSubRegionName = getIntent().getStringExtra(EXTRA_SUBREGION_NAME);
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setContentView(R.layout.activity_two_hourly_forecast);


        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.title_two_hourly_forecast, mRegionName));


        mSubtitleView = (TextView) findViewById(R.id.subtitle);
        mSubtitleView.setText(mSubRegionName);
        mSubtitleView.setOnClickListener(this);

        // The first chart is built from data passed in the intent, so no load runs on first
        // display.
        GraphData graphData = getIntent().getParcelableExtra(EXTRA_GRAPH_DATA);
        showGraph(graphData);

        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Two Hourly Forecast Chart", mRegionName, mSubRegionName);
    }

    @Override
    public void onSubRegionSelected(SubRegion subRegion) {

        // Picking the subregion already shown does nothing, which avoids a reload and a duplicate
        // analytics event.
        if (!subRegion.getName().equals(mSubRegionName)) {
            // Updated before the picker closes, so onBackStackChanged shows the new name once the
            // entry is popped.
            mSubRegionName = subRegion.getName();
            // Passes the subregion code, not the name; the chart fragment fetches new data for it.
            showGraph(subRegion.getCode());

            MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Two Hourly Forecast Chart", mRegionName, mSubRegionName);
        }
    }

    /**
     * Replace swaps out any chart already in the container; the commit runs asynchronously.
     */
    private void showGraph(GraphData graphData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, TwoHourlyForecastFragment.newInstance(graphData), FRAGMENT_GRAPH);
        ft.commit();
    }

    private void showGraph(String forecastCode) {
        // If no chart fragment is found under its tag, the selection changes only the name and the
        // log.
        TwoHourlyForecastFragment fragment = (TwoHourlyForecastFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_GRAPH);
        if (fragment != null) {
            fragment.load(forecastCode);
        }
    }
}
