/*
 * Draws a horizontal two-hourly forecast chart as parallel rows of wind, a temperature line, rain
 * bars, rain labels and hour labels, one column per forecast entry, over a layer of vertical lines
 * at midnight entries. The first build uses GraphData from the arguments: onCreate reads it,
 * onCreateView finds the row containers, and onActivityCreated calls init, which needs both to
 * have run. load(code) shows a loading layer and restarts a RuralDataLoader; onLoadFinished hides
 * the layer and, on non-null data, clears every row with reset before building them again from the
 * loaded data.
 */
package com.lanvolix.fmgrural.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.WindDirectionIcon;
import com.lanvolix.fmgrural.activity.home.RuralDataLoader;
import com.lanvolix.fmgrural.dto.rural.ForecastDataDay;
import com.lanvolix.fmgrural.dto.rural.GraphData;
import com.lanvolix.fmgrural.dto.rural.GraphDataDay;
import com.lanvolix.fmgrural.dto.rural.RuralData;
import com.lanvolix.fmgrural.dto.rural.Temperature;
import com.lanvolix.fmgrural.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TwoHourlyForecastFragment extends Fragment implements LoaderManager.LoaderCallbacks<RuralData> {

    private static final String EXTRA_GRAPH_DATA = "extra_graph_data";

    private static final String TAG = "TwoHourlyForecastFragmt";
    /**
     * Key under which load passes the subregion code to onCreateLoader.
     */
    private static final String EXTRA_SUBREGION_CODE = "extra_subregion_code";

    private ViewGroup mWindRow;
    private LineChartView mTempsRow;
    private ViewGroup mRainGraphRow;
    private ViewGroup mRainLabelsRow;
    private ViewGroup mHoursRow;
    private View mLoadingLayer;
    private LinearLayout mLinesLayer;

    /**
     * Set only from the arguments in onCreate; data from later loads is drawn but not stored here.
     */
    private GraphData mGraphData;

    public static TwoHourlyForecastFragment newInstance(GraphData graphData) {
        TwoHourlyForecastFragment result = new TwoHourlyForecastFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GRAPH_DATA, graphData);
        result.setArguments(args);
        return result;
    }

    /**
     * Adds a zero-width spacer whose left margin spans width columns at 32 dp each, matching the
     * 32 dp columns built in init; for example, width 3 gives a 96 dp margin.
     */
    private void addGap(int width) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = ViewUtils.dpToPx(getActivity(), width * 32);
        View gap = new View(getActivity());
        mLinesLayer.addView(gap, lp);
    }

    /**
     * The width is already in pixels, as read by getDimension, so the cast only drops the
     * fraction.
     */
    private void addLine(float width) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.MATCH_PARENT);
        View line = new View(getActivity());
        line.setBackgroundColor(Color.parseColor("#9C9C33"));
        mLinesLayer.addView(line, lp);
    }

    /**
     * Bands use strict comparisons: above 25 is torrential, above 6 heavy, above 2 moderate, and
     * everything else light, including zero and negative values. For example, exactly 6.0 is
     * moderate.
     */
    private int getColorForValue(float value) {
        int colorRes;
        if (value > 25.0F) {
            colorRes = R.color.rain_torrential;
        } else if (value > 6.0F) {
            colorRes = R.color.rain_heavy;
        } else if (value > 2.0F) {
            colorRes = R.color.rain_moderate;
        } else {
            colorRes = R.color.rain_light;
        }

        return getResources().getColor(colorRes);
    }

    /**
     * ForecastDataDay entries are copied into a list of their supertype GraphDataDay; an empty
     * list draws no columns and only a zero-width gap.
     */
    private void init(GraphData graphData) {
        List<ForecastDataDay> forecastList = graphData.getForecastData();
        List<GraphDataDay> forecastGraphDataList = new ArrayList<>();
        forecastGraphDataList.addAll(forecastList);


        // Counts entries from 1, so a midnight entry at position 3 records 4, and its line sits at
        // the right edge of that entry's column.
        int dayCount = 0;
        ArrayList<Integer> middayMidnightIndices = new ArrayList<>();

        // Temperatures at or below MIN_CELSIUS are skipped when finding the minimum, so missing
        // readings do not pull it down.
        float minTemperature = Float.MAX_VALUE;
        float maxTemperature = Temperature.MIN_CELSIUS;
        // Float.MIN_VALUE is the smallest positive float, so dividing by maxRainFall below never
        // divides by zero; if every rainfall is 0, each bar gets 0.
        float maxRainFall = Float.MIN_VALUE;

        for (GraphDataDay day : forecastGraphDataList) {
            dayCount++;

            if (day.getTimeFrom().equals("00:00")) {
                // midnight
                middayMidnightIndices.add(dayCount);
            }

            if (day.getTemperature() > Temperature.MIN_CELSIUS) {
                minTemperature = Math.min(minTemperature, day.getTemperature());
            }

            maxTemperature = Math.max(maxTemperature, day.getTemperature());
            maxRainFall = Math.max(maxRainFall, day.getRainFall());
        }

        drawMiddayMidnightLines(middayMidnightIndices, forecastGraphDataList.size());

        LayoutInflater li = getActivity().getLayoutInflater();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Rain bars get a fixed 32 dp width at full row height.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Other rows get 32 dp items with weight 1, keeping their columns in line with the bars
        // and the spacers in addGap.
        llp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
        llp.weight = 1;


        for (GraphDataDay day : forecastGraphDataList) {
            View view = li.inflate(R.layout.column_item_wind, null);

            int icon = WindDirectionIcon.translateFromDirection(day.getWindDir()).getIconResource();
            TextView speed = (TextView) view.findViewById(R.id.speed);
            speed.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

            // A negative wind speed leaves the speed text unset; the direction icon is still set.
            if (day.getWindSpeed() >= 0.0F) {
                speed.setText(String.format("%.0f", day.getWindSpeed()));
            }

            TextView direction = (TextView) view.findViewById(R.id.direction);
            direction.setText(day.getWindDir());

            mWindRow.addView(view, llp);


            // Scales to 0..1 between min and max; for example, min 8, max 18 and value 13 give
            // 0.5. Equal temperatures all give 0. Missing temperatures pass -1.
            float normalizedTemperature = day.getTemperature() > Temperature.MIN_CELSIUS ? (day.getTemperature() - minTemperature) / Math.max(maxTemperature - minTemperature, Float.MIN_VALUE) : -1f;
            // The label shows the raw temperature rounded to a whole number in the default locale,
            // for example 12.6 as "13".
            mTempsRow.addItem(normalizedTemperature, String.format("%.0f", day.getTemperature()));

            BarView bar = (BarView) li.inflate(R.layout.bar_rain, null);
            // Scales against the largest rainfall, so the wettest entry gets 1; with a maximum of
            // 4.0, a value of 1.0 gives 0.25.
            bar.setValue(day.getRainFall() / maxRainFall);
            bar.setColor(getColorForValue(day.getRainFall()));
            mRainGraphRow.addView(bar, lp);

            TextView rainLabel = new TextView(getActivity());
            rainLabel.setTextColor(0xFFCCCCCC);
            rainLabel.setGravity(Gravity.CENTER);

            // Negative rainfall is treated as missing; other values show one decimal place, for
            // example 3.14 as "3.1".
            if (day.getRainFall() >= 0.0F) {
                rainLabel.setText(String.format("%.1f", day.getRainFall()));
            } else {
                rainLabel.setText(R.string.not_available);
            }

            mRainLabelsRow.addView(rainLabel, llp);

            View hour = li.inflate(R.layout.column_item_hour, null);
            // Only hours and minutes are parsed; on failure the error is logged and the current
            // time is used, so that column shows the current hour.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date;
            try {
                date  = sdf.parse(day.getTimeFrom());
            } catch (ParseException e) {
                Log.e(getTag(), e.getLocalizedMessage(), e);
                date = new Date();
            }

            Calendar calendar = GregorianCalendar.getInstance();
            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: "00:00" gives 12 AM and "13:00"
            // gives 1 PM.
            calendar.setTime(date);
            ((TextView) hour.findViewById(R.id.number)).setText((calendar.get(Calendar.HOUR) > 0) ? String.valueOf(calendar.get(Calendar.HOUR)) : "12");
            ((TextView) hour.findViewById(R.id.meridian)).setText(calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
            mHoursRow.addView(hour, llp);
        }
    }

    /**
     * Skips indices at or below 0 or at or beyond the list size, so a midnight entry in the last
     * column draws no line. The final gap fills the remaining columns; for example, size 12 with
     * index 4 gives a 4-column gap, a line, then an 8-column gap.
     */
    private void drawMiddayMidnightLines(ArrayList<Integer> indices, int graphModellistSize) {
        int last = 0;
        float width = getResources().getDimension(R.dimen.line_width);

        for (Integer index : indices) {
            if (index > 0 && index < graphModellistSize) {
                addGap(index - last);
                addLine(width);
                last = index;
            }
        }

        addGap(graphModellistSize - last);
    }

    /**
     * Restarting loader 0 drops any earlier load with that id, and forceLoad starts the new one at
     * once. The view must already exist, since the loading layer is shown first.
     */
    public void load(String subRegionCode) {
        mLoadingLayer.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString(EXTRA_SUBREGION_CODE, subRegionCode);
        getLoaderManager().restartLoader(0, args, this).forceLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the first chart from the argument data, using the row views that onCreateView
        // found.
        init(mGraphData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, which is how this fragment gets its first data.
        mGraphData = getArguments().getParcelable(EXTRA_GRAPH_DATA);
    }

    @Override
    public Loader<RuralData> onCreateLoader(int id, Bundle args) {
        // Reads the code that load put into the args bundle.
        return new RuralDataLoader(getActivity(), args.getString(EXTRA_SUBREGION_CODE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_hourly_forecast, container, false);

        mWindRow = (ViewGroup) view.findViewById(R.id.row_gust);
        mTempsRow = (LineChartView) view.findViewById(R.id.row_temp);
        mRainGraphRow = (ViewGroup) view.findViewById(R.id.row_rain_graph);
        mRainLabelsRow = (ViewGroup) view.findViewById(R.id.row_rain_labels);
        mHoursRow = (ViewGroup) view.findViewById(R.id.row_hours);
        mLoadingLayer = view.findViewById(R.id.loading);
        mLinesLayer = (LinearLayout) view.findViewById(R.id.lines_layer);

        return view;

    }

    @Override
    public void onLoaderReset(Loader<RuralData> loader) {
        // do nothing
    }

    @Override
    public void onLoadFinished(Loader<RuralData> loader, RuralData data) {
        mLoadingLayer.setVisibility(View.GONE);
        // On null data the loading layer is still hidden and the previous chart stays as it was.
        if (data != null) {
            reset();
            init(data.getGraphData());
        }
    }

    /**
     * Clears all six containers so init does not append a second set of columns after the old
     * ones.
     */
    private void reset() {
        mHoursRow.removeAllViews();
        mRainGraphRow.removeAllViews();
        mRainLabelsRow.removeAllViews();
        mTempsRow.clear();
        mWindRow.removeAllViews();
        mLinesLayer.removeAllViews();
    }
}
