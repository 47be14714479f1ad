/*
 * Lists the subregions of one named region over a translucent black background. The region name
 * comes from the arguments. A loader fetches every island, and onLoadFinished uses the subregions
 * of the first region whose name matches exactly as the list adapter. A tapped subregion is passed
 * to the host activity, which must implement OnSubRegionSelectedListener, and then the back stack
 * is popped.
 */
package com.lanvolix.fmgrural.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.rural.Island;
import com.lanvolix.fmgrural.dto.rural.Region;
import com.lanvolix.fmgrural.dto.rural.SubRegion;
import com.lanvolix.fmgrural.loader.LocationDataLoader;

import java.util.List;

public class SubRegionsListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Island>> {

    private final static String EXTRA_REGION_NAME = "extra_region_name";

    private String mRegionName;

    public static interface OnSubRegionSelectedListener {
        public void onSubRegionSelected(SubRegion subRegion);
    }

    public static SubRegionsListFragment newInstance(String regionName) {
        SubRegionsListFragment f = new SubRegionsListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_REGION_NAME, regionName);
        f.setArguments(args);

        return f;
    }

    private void init(List<SubRegion> subRegions) {
        // ArrayAdapter shows each SubRegion through its toString in the dropdown item layout.
        ArrayAdapter<SubRegion> adapter = new ArrayAdapter<SubRegion>(getActivity(), R.layout.list_item_dropdown,
                subRegions);
        setListAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setBackgroundColor(Color.parseColor("#CC000000"));
        // The loader takes no arguments. The region filter is applied when the result arrives.
        getLoaderManager().initLoader(0, null, this).forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Expects arguments set by newInstance. Without any, getArguments returns null and this
        // call throws.
        mRegionName = args.getString(EXTRA_REGION_NAME);
    }

    @Override
    public Loader<List<Island>> onCreateLoader(int id, Bundle args) {
        return new LocationDataLoader(getActivity());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        SubRegion region = (SubRegion) l.getItemAtPosition(position);

        ((OnSubRegionSelectedListener) getActivity()).onSubRegionSelected(region);
        // Pops the top back-stack entry, which closes this list when it was shown through the back
        // stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onLoadFinished(Loader<List<Island>> loader, List<Island> data) {
        // Without a region name no adapter is set, so the list stays empty.
        if (mRegionName == null) {
            return;
        }

        boolean found = false;

        for (Island island : data) {
            for (Region region : island.getRegions()) {
                // found is reassigned for every region, so each loop must break right after a
                // match or a later region would reset it. The match is exact and case-sensitive.
                found = region.getName().equals(mRegionName);

                if (found) {
                    init(region.getSubregions());
                }

                if (found) {
                    break;
                }
            }

            if (found) {
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Island>> loader) {
    }
}
