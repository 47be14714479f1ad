/*
 * Loads past weather data for a location with a loader and draws it as day columns: wind gust, max
 * and min temperature lines, rain bars with labels, and the day of the month. onActivityCreated
 * shows a loading layer and starts the loader with the fragment's arguments. onLoadFinished hides
 * that layer, passes the location names up to PastWeatherGraphActivity, draws the first data set,
 * and keeps every set in mData so load can redraw another one without reloading. update clears
 * every row, sorts the days by date, finds the scale bounds, and then appends one column per day
 * to each row, so the columns line up.
 */
package com.lanvolix.fmgrural.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lanvolix.fmgrural.PastDataLoader;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.WindDirectionIcon;
import com.lanvolix.fmgrural.dto.rural.PastData;
import com.lanvolix.fmgrural.dto.rural.PastDataDay;
import com.lanvolix.fmgrural.dto.rural.Temperature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class PastWeatherGraphFragment extends Fragment implements LoaderManager.LoaderCallbacks<PastData[]> {

    private static final String ARG_SUBREGION = "arg_subregion";

    protected static final String TAG = PastWeatherGraphFragment.class.getSimpleName();

    private ViewGroup mWindRow;

    private LineChartView mMaxTempsRow;

    private LineChartView mMinTempsRow;

    private ViewGroup mRainGraphRow;

    private ViewGroup mRainLabelsRow;

    private ViewGroup mDaysRow;

    private static final String NOT_AVAILABLE = "NA";

    private View mLoadingLayer;

    /**
     * Stays null until the first load returns data. load reads it by index.
     */
    private PastData[] mData;

    public static Fragment newInstance(String location) {
        Fragment f = new PastWeatherGraphFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUBREGION, location);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_past_weather_graph, container, false);

        mWindRow = (ViewGroup) v.findViewById(R.id.row_gust);
        mMaxTempsRow = (LineChartView) v.findViewById(R.id.row_max_temp);
        mMinTempsRow = (LineChartView) v.findViewById(R.id.row_min_temp);
        mRainGraphRow = (ViewGroup) v.findViewById(R.id.row_rain_graph);
        mRainLabelsRow = (ViewGroup) v.findViewById(R.id.row_rain_labels);
        mDaysRow = (ViewGroup) v.findViewById(R.id.row_days);
        mLoadingLayer = v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public Loader<PastData[]> onCreateLoader(int id, Bundle data) {
        // data is the bundle given to initLoader, which is the arguments bundle from newInstance,
        // so it carries the location.
        return new PastDataLoader(getActivity(), data.getString(ARG_SUBREGION));
    }

    @Override
    public void onLoadFinished(Loader<PastData[]> loader, PastData[] data) {
        // Hidden before the empty check, so the loading layer goes away even when nothing came
        // back.
        mLoadingLayer.setVisibility(View.GONE);

        if (data == null || data.length <= 0) {
            return;
        }

        int c = data.length;
        // Names keep the order of data, so an index chosen in the activity's dropdown picks the
        // matching data set in load.
        String[] locations = new String[c];

        for (int i = 0; i < c; i++) {
            locations[i] = data[i].getLocation();
        }

        ((PastWeatherGraphActivity) getActivity()).setLocations(locations);

        update(data[0]);
        mData = data;
    }

    private void update(PastData data) {
        mWindRow.removeAllViews();
        mMaxTempsRow.clear();
        mMinTempsRow.clear();
        mRainGraphRow.removeAllViews();
        mRainLabelsRow.removeAllViews();
        mDaysRow.removeAllViews();

        PastDataDay[] days = data.getData();

        // Sort days in ascending order
        Arrays.sort(days, new Comparator<PastDataDay>() {

            @Override
            public int compare(PastDataDay lhs, PastDataDay rhs) {
                // Dates are parsed as "dd MMM yyyy" in English, such as "05 Mar 2020". If either
                // date fails to parse, the error is logged and the pair counts as equal.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

                int ret = 0;

                try {
                    ret = dateFormat.parse(lhs.getDateObs()).compareTo(dateFormat.parse(rhs.getDateObs()));
                } catch (ParseException e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }

                return ret;
            }
        });

        // Find lowest and highest temperature and highest rainfall
        float minTemp = Float.MAX_VALUE;
        // maxTemp starts at Temperature.MIN_CELSIUS and minTemp at the largest float, so the first
        // valid reading replaces each of them.
        float maxTemp = Temperature.MIN_CELSIUS;
        // Float.MIN_VALUE is the smallest positive float, not a negative number. If every rainfall
        // is 0, maxRain stays just above zero and 0 / maxRain gives 0.
        float maxRain = Float.MIN_VALUE;

        for (PastDataDay d : days) {
            if (!d.getMinTemp().equals(NOT_AVAILABLE)) {
                // Only "NA" is skipped. Any other non-numeric text throws NumberFormatException
                // out of update.
                float value = Float.valueOf(d.getMinTemp());

                // Minimums at or below MIN_CELSIUS are left out, so they cannot pull the lower
                // bound down.
                if (value > Temperature.MIN_CELSIUS) {
                    minTemp = Math.min(minTemp, value);
                }
            }

            if (!d.getMaxTemp().equals(NOT_AVAILABLE)) {
                float value = Float.valueOf(d.getMaxTemp());

                maxTemp = Math.max(maxTemp, value);
            }

            if (!d.getRainFall().equals(NOT_AVAILABLE)) {
                float value = Float.valueOf(d.getRainFall());

                maxRain = Math.max(maxRain, value);
            }
        }

        LayoutInflater i = getActivity().getLayoutInflater();

        // Zero width with weight 1 gives every day the same width. p fills the row height for rain
        // bars, and p2 wraps the height for text columns.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        p.weight = 1f;

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.weight = 1f;

        for (PastDataDay d : days) {
            View v = i.inflate(R.layout.column_item_wind, null);

            TextView speedTextView = (TextView) v.findViewById(R.id.speed);

            // The direction icon and text are set only when a gust direction exists. Otherwise the
            // inflated defaults stay.
            if (!d.getGustDir().equalsIgnoreCase(NOT_AVAILABLE)) {
                int dirIconRes = WindDirectionIcon.translateFromDirection(d.getGustDir()).getIconResource();
                speedTextView.setCompoundDrawablesWithIntrinsicBounds(0, dirIconRes, 0, 0);

                ((TextView) v.findViewById(R.id.direction)).setText(d.getGustDir());
            }

            if (!d.getGustSpeed().equalsIgnoreCase(NOT_AVAILABLE)) {
                speedTextView.setText(d.getGustSpeed());
            }

            mWindRow.addView(v, p2);

            // Temperatures are scaled between the lowest and highest value; -1 marks a missing point
            if (!d.getMaxTemp().equalsIgnoreCase(NOT_AVAILABLE)) {
                float value = Float.valueOf(d.getMaxTemp());
                float normal = -1f;

                if (value > Temperature.MIN_CELSIUS) {
                    // Maps the value onto 0..1 between the bounds. For example, with minTemp 5 and
                    // maxTemp 25, a max of 15 gives (15 - 5) / 20 = 0.5.
                    normal = ((value - minTemp) / (maxTemp - minTemp));
                }

                mMaxTempsRow.addItem(normal, String.format("%.0f", value));
            } else {
                // A missing value still adds a point at -1, so the line keeps one entry per day
                // column.
                mMaxTempsRow.addItem(-1f, null);
            }

            if (!d.getMinTemp().equalsIgnoreCase(NOT_AVAILABLE)) {
                float value = Float.valueOf(d.getMinTemp());
                float normal = -1f;

                if (value > Temperature.MIN_CELSIUS) {
                    normal = ((value - minTemp) / (maxTemp - minTemp));
                }

                mMinTempsRow.addItem(normal, String.format("%.0f", value));
            } else {
                mMinTempsRow.addItem(-1f, null);
            }

            // Missing rain becomes -1. Below, the bar then gets a negative value, the light
            // colour, and a "not available" label.
            float rain = (d.getRainFall().equalsIgnoreCase(NOT_AVAILABLE)) ? -1f : Float.valueOf(d.getRainFall());

            BarView rainBarView = (BarView) i.inflate(R.layout.bar_rain, null);
            // The bar height is relative to the wettest day. For example, 3 mm with maxRain 12
            // gives 0.25, and getColorForValue(3) picks the moderate colour.
            rainBarView.setValue(rain / maxRain);
            rainBarView.setColor(getColorForValue(rain));
            mRainGraphRow.addView(rainBarView, p);

            TextView t = new TextView(getActivity());
            t.setTextColor(Color.LTGRAY);
            t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            if (rain >= 0) {
                t.setText(d.getRainFall());
            } else {
                t.setText(R.string.not_available);
            }

            mRainLabelsRow.addView(t, p2);

            if (!d.getDateObs().equalsIgnoreCase(NOT_AVAILABLE)) {
                Date dateTemp;

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

                try {
                    dateTemp = (dateFormat.parse(d.getDateObs()));
                } catch (ParseException e) {
                    Log.e(getTag(), e.getLocalizedMessage(), e);

                    // A date that fails to parse falls back to the current date, so the column
                    // still shows a day number.
                    dateTemp = new Date();
                }

                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTime(dateTemp);

                TextView v2 = (TextView) i.inflate(R.layout.column_item_day, null);
                v2.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                mDaysRow.addView(v2, p2);
            } else {
                // A day without a date still gets an empty column, so the columns stay in line.
                mDaysRow.addView(i.inflate(R.layout.column_item_day, null), p2);
            }
        }

        // Index 6 is the seventh day column. getChildAt returns null when there are fewer days,
        // and then no marker is drawn.
        TextView todayIndicator = (TextView) mDaysRow.getChildAt(6);

        if (todayIndicator != null) {
            todayIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.white_triangle);
        }
    }

    /**
     * Thresholds use strict comparisons: above 25 is torrential, above 6 is heavy, above 2 is
     * moderate, and anything else is light, including 0 and the -1 for missing data. For example,
     * 6 maps to moderate.
     */
    private int getColorForValue(float value) {
        int colorId;

        if (value > 25f) {
            colorId = R.color.rain_torrential;
        } else if (value > 6f) {
            colorId = R.color.rain_heavy;
        } else if (value > 2f) {
            colorId = R.color.rain_moderate;
        } else {
            colorId = R.color.rain_light;
        }

        return getResources().getColor(colorId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLoadingLayer.setVisibility(View.VISIBLE);
        // initLoader alone may not start a new load, so forceLoad starts the fetch. The arguments
        // bundle carries the location to onCreateLoader.
        getLoaderManager().initLoader(0, getArguments(), this).forceLoad();
    }

    @Override
    public void onLoaderReset(Loader<PastData[]> loader) {
    }

    /**
     * Redraws from the cached mData, so it must only run after a load has finished. An index past
     * the end is ignored.
     */
    public void load(int idx, String location) {
        if (idx < mData.length) {
            update(mData[idx]);
        }
    }
}
