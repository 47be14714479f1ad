/*
 * Pages through hourly forecasts in a ViewPager, one page per subregion. newInstance copies the
 * list into an ArrayList stored as a Serializable argument, and onCreate reads it back.
 * onCreateView finds the pager, and onActivityCreated attaches an adapter. The adapter builds a
 * HourlyForecastPageFragment for each entry and titles that page with the entry's location.
 */
package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.town.SubRegionHourlyForecastData;

import java.util.ArrayList;
import java.util.List;

public class HourlyForecastFragment extends Fragment {
    private static final String EXTRA_HOURLY_FORECAST = "extra_hourly_forecast";

    private HourlyForecastPagerAdapter mAdapter;

    /**
     * Set in onCreate and again by the adapter constructor with the same list; the inner adapter
     * reads this outer field directly.
     */
    private ArrayList<SubRegionHourlyForecastData> mHourlyForecast;

    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_hourly_forecast, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.pager);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHourlyForecast = (ArrayList<SubRegionHourlyForecastData>) getArguments().getSerializable(EXTRA_HOURLY_FORECAST);
    }

    /**
     * Copying into an ArrayList makes the value Serializable for the bundle and matches the cast
     * in onCreate; a null list throws in the loop.
     */
    public static HourlyForecastFragment newInstance(List<SubRegionHourlyForecastData> forecastData) {
        HourlyForecastFragment fragment = new HourlyForecastFragment();
        ArrayList<SubRegionHourlyForecastData> args = new ArrayList<SubRegionHourlyForecastData>();

        for (SubRegionHourlyForecastData regionData : forecastData) {
            args.add(regionData);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_HOURLY_FORECAST, args);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new HourlyForecastPagerAdapter(getChildFragmentManager(), mHourlyForecast);
        mViewPager.setAdapter(mAdapter);
    }

    private class HourlyForecastPagerAdapter extends FragmentStatePagerAdapter {

        public HourlyForecastPagerAdapter(FragmentManager fm, ArrayList<SubRegionHourlyForecastData> hourlyForecast) {
            super(fm);
            mHourlyForecast = hourlyForecast;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh page from its entry; FragmentStatePagerAdapter may destroy
            // pages and later recreate them as the user swipes.
            return HourlyForecastPageFragment.newInstance(mHourlyForecast.get(position));
        }

        @Override
        public int getCount() {
            return mHourlyForecast.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
          // Page titles come from each entry's location.
          return mHourlyForecast.get(position).getLocation();
        }
    }
}
