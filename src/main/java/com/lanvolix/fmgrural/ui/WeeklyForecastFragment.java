/*
 * Pages through forecast days in a ViewPager, one DailyForecastFragment per day, with a back
 * button that returns to the first page. update installs a new adapter built from the given list
 * and fades the button out, as for the first page. Selecting any page after the first fades the
 * button in, and returning to the first fades it out. getCurrentItem and setCurrentItem let the
 * host read and restore the page, and need onCreateView to have run.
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
import com.lanvolix.fmgrural.dto.rural.CustomForecastDay;
import com.lanvolix.fmgrural.util.AnimUtils;

import java.util.List;

public class WeeklyForecastFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private View mBackButton;

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, after onCreateView has set both fields.
        mViewPager.setOnPageChangeListener(this);
        mBackButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weekly_forecast, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mBackButton = view.findViewById(R.id.btn_back);

        return view;
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void update(String title, String subtitle, List<CustomForecastDay> forecast) {
        // Uses the child fragment manager so the day pages belong to this fragment; each call
        // replaces the previous adapter.
        WeeklyForecastPagerAdapter pagerAdapter = new WeeklyForecastPagerAdapter(getChildFragmentManager(), title, subtitle, forecast);
        mViewPager.setAdapter(pagerAdapter);

        // 200 ms fade.
        AnimUtils.fadeOut(mBackButton, 200);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The visibility checks keep a fade from starting again when the button is already in the
        // wanted state.
        if (position > 0) {
            if (mBackButton.getVisibility() != View.VISIBLE) {
                AnimUtils.fadeIn(mBackButton, 200);
            }
        } else {
            if (mBackButton.getVisibility() == View.VISIBLE) {
                AnimUtils.fadeOut(mBackButton, 200);
            }
        }
    }

    /**
     * Builds day pages lazily by position; an empty forecast list gives a pager with no pages.
     */
    private class WeeklyForecastPagerAdapter extends FragmentStatePagerAdapter {

        private String mRegion;
        private String mSubregion;
        private List<CustomForecastDay> mForecast;

        public WeeklyForecastPagerAdapter(FragmentManager fm, String region, String subregion, List<CustomForecastDay> forecast) {
            super(fm);

            mRegion = region;
            mSubregion = subregion;
            mForecast = forecast;
        }

        @Override
        public int getCount() {
            return mForecast.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the region and subregion titles plus its own day's forecast.
            return DailyForecastFragment.newInstance(mRegion, mSubregion, mForecast.get(position));
        }
    }
}
