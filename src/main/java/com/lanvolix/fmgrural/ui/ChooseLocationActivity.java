/*
 * Loads the island and region tree with LocationDataLoader, then builds a list of island headers
 * and tappable region rows, filtered to one island when the intent asks for it. Tapping a region
 * records it in mSelectedRegion and adds a SubRegionsListFragment on the back stack. When that
 * fragment reports a subregion, the stored region and the subregion's code and name are returned
 * to the caller as the result.
 */
package com.lanvolix.fmgrural.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.support.ListItemEntryTypeEnum;
import com.lanvolix.fmgrural.activity.support.SimpleClickableListAdapter;
import com.lanvolix.fmgrural.activity.support.SimpleClickableListEntry;
import com.lanvolix.fmgrural.dto.rural.Island;
import com.lanvolix.fmgrural.dto.rural.Region;
import com.lanvolix.fmgrural.dto.rural.SubRegion;
import com.lanvolix.fmgrural.loader.LocationDataLoader;
import com.lanvolix.fmgrural.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the regions under their islands (only one island's when "extra_island" is 1 or 2), then
 * the chosen region's subregions in a dropdown. Choosing a subregion finishes with RESULT_OK and
 * the region name, subregion code and subregion name; Back finishes with RESULT_CANCELED.
 */
public class ChooseLocationActivity extends FragmentActivity
        implements LoaderManager.LoaderCallbacks<List<Island>>, SubRegionsListFragment.OnSubRegionSelectedListener {

    /**
     * The values 1 and 2 select the north or south island; any other value, including the default
     * 0, lists every island.
     */
    public static final String EXTRA_ISLAND = "extra_island";
    public static final String EXTRA_REGION_NAME = "extra_region_name";
    public static final String EXTRA_SUBREGION_NAME = "extra_subregion_name";

    private static final String FRAGMENT_DROPDOWN = "fragment_dropdown";

    private FirebaseAnalytics mTracker;
    /**
     * Island filter taken from EXTRA_ISLAND, read once in onCreate.
     */
    private int mIsland;
    /**
     * Starts as the intent's region and is replaced by each tapped region, so the result names the
     * region tapped last.
     */
    private String mSelectedRegion;
    private ListView mListView;
    private TextView mSubtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();
        setContentView(R.layout.activity_choose_location);

        mIsland = getIntent().getIntExtra(EXTRA_ISLAND, 0);
        mSelectedRegion = getIntent().getStringExtra(EXTRA_REGION_NAME);
        String subregion = getIntent().getStringExtra(EXTRA_SUBREGION_NAME);

        // The current choice, if any, is shown under the title.
        mSubtitleView = (TextView) findViewById(R.id.subtitle);
        // For example, subregion "A" with region "B" shows "A, B", subregion "A" with no region
        // shows "A", and a missing subregion shows nothing even when a region is given.
        mSubtitleView.setText(subregion == null ? "" : subregion
                + (mSelectedRegion != null ? ", " + mSelectedRegion : ""));
        mListView = (ListView) findViewById(android.R.id.list);

        // forceLoad starts a load at once, even when initLoader hands back a loader that already
        // exists.
        getSupportLoaderManager().initLoader(0, null, this).forceLoad();
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Choose Location");
    }

    @Override
    public Loader<List<Island>> onCreateLoader(int id, Bundle args) {
        return new LocationDataLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Island>> loader, List<Island> islands) {
        findViewById(R.id.loading).setVisibility(View.GONE);
        // On a null result the error text replaces the subtitle and no adapter is set, so the list
        // stays empty.
        if (islands == null) {
            mSubtitleView.setText(R.string.dialog_server_error_message);
            return;
        }
        // Island names from resources are compared ignoring case with the names in the data, so
        // they must match apart from case.
        String islandName = mIsland == 1 ? getString(R.string.north_island)
                : mIsland == 2 ? getString(R.string.south_island) : null;
        List<SimpleClickableListEntry> rows = new ArrayList<SimpleClickableListEntry>();
        for (Island island : islands) {
            if (islandName != null && !islandName.equalsIgnoreCase(island.getName())) {
                continue;
            }
            // Headers carry no listener, so the adapter disables them and only region rows can be
            // tapped.
            rows.add(new SimpleClickableListEntry(ListItemEntryTypeEnum.LOCATION_LIST_ITEM_HEADER, island.getName()));
            for (final Region region : island.getRegions()) {
                rows.add(new SimpleClickableListEntry(ListItemEntryTypeEnum.LOCATION_LIST_ITEM_PLAIN, region.getName(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSubRegions(region.getName());
                            }
                        }));
            }
        }
        mListView.setAdapter(new SimpleClickableListAdapter(this, rows));
    }

    /**
     * The adapter holds its own rows list, so nothing needs releasing here.
     */
    @Override
    public void onLoaderReset(Loader<List<Island>> loader) {
    }

    /**
     * The dropdown goes on the back stack, as SubRegionsListFragment pops itself after a choice.
     */
    private void showSubRegions(String regionName) {
        // Stored before the dropdown opens because the fragment reports only the subregion, not
        // its region.
        mSelectedRegion = regionName;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, SubRegionsListFragment.newInstance(regionName), FRAGMENT_DROPDOWN);
        // FRAGMENT_DROPDOWN serves as both the fragment tag and the back-stack entry name.
        ft.addToBackStack(FRAGMENT_DROPDOWN);
        ft.commit();
    }

    @Override
    public void onSubRegionSelected(SubRegion subRegion) {
        Intent result = new Intent();
        // Results go under their own keys, separate from the EXTRA_ keys this screen reads on
        // start.
        result.putExtra("result_region", mSelectedRegion);
        result.putExtra("result_subregion", subRegion.getCode());
        result.putExtra("result_name", subRegion.getName());
        setResult(RESULT_OK, result);
        finish();
    }
}
