package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.lanvolix.fmgrural.R;

/**
 * Renders a generic list with context sensitive arguments i.e. this is useful
 * when you need to render a list of options, rather than an AlertDialog(which
 * may make the device 'jump')
 */
public class LocationListFragment extends ListFragment {

    /**
     * Callback interface that receives notifications when an item in this list
     * is selected.
     */
    public interface OnLocationSelectedListener {
        /**
         * Called when an item was selected.
         * 
         * @param position
         * @param location
         */
        public void onLocationSelected(int position, String location);
    }

    private static final String ARG_LOCATIONS = "arg_locations";

    private String[] mLocations;

    /**
     * The array is stored in the arguments so the list survives fragment recreation.
     */
    public static Fragment newInstance(String[] items) {
        LocationListFragment frag = new LocationListFragment();

        Bundle args = new Bundle();
        args.putStringArray(ARG_LOCATIONS, items);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because mLocations is only set in onCreate, which runs earlier.
        setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_dropdown, mLocations));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocations = getArguments().getStringArray(ARG_LOCATIONS);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The hosting activity must implement OnLocationSelectedListener, or this cast throws.
        // After notifying it, the top back stack entry is popped to dismiss the list.
        String selectedItem = (String) l.getItemAtPosition(position);
        ((OnLocationSelectedListener) getActivity()).onLocationSelected(position, selectedItem);

        // Clean up
        getFragmentManager().popBackStack();
    }
}
