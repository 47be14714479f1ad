/*
 * Lists one subregion's hourly forecast. newInstance stores the subregion data as a Serializable
 * argument, and onCreate reads it back. onCreateView inflates a custom layout and applies the app
 * font, and onActivityCreated wraps the data's hourly entries in an adapter. The adapter builds
 * each row through a view holder, choosing a clock icon from the hour's start time and a wind icon
 * from its wind direction.
 */
package com.lanvolix.fmgrural.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.HourlyIcon;
import com.lanvolix.fmgrural.activity.WindDirectionIcon;
import com.lanvolix.fmgrural.dto.town.SubRegionForecastHour;
import com.lanvolix.fmgrural.dto.town.SubRegionHourlyForecastData;
import com.lanvolix.fmgrural.util.ViewUtils;

import java.util.List;

public class HourlyForecastPageFragment extends ListFragment implements View.OnClickListener {
    private static final String EXTRA_SUBREGION_HOURLY_FORECAST = "extra_subregion_hourly_forecast";

    private SubRegionHourlyForecastData mData;

    public static HourlyForecastPageFragment newInstance(SubRegionHourlyForecastData data) {
        HourlyForecastPageFragment fragment = new HourlyForecastPageFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SUBREGION_HOURLY_FORECAST, data);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each entry from getRegionForecasts becomes one row, in list order.
        setListAdapter(new HourlyForecastAdapter(getActivity(), R.layout.hourly_forecast_list_item, mData
                .getRegionForecasts()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (SubRegionHourlyForecastData) getArguments().getSerializable(EXTRA_SUBREGION_HOURLY_FORECAST);
    }

    /**
     * The custom layout must contain a ListView with id android.R.id.list, which ListFragment
     * looks up to host the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View root = inflater.inflate(R.layout.fragment_hourly_forecast_page, container, false);

        // Set custom font
        ViewUtils.setFontTypeface(getActivity().getAssets(), (ViewGroup) root);

        return root;
    }

    /**
     * Holds a row's child views so recycled rows skip the findViewById lookups; it is stored in
     * the row's tag.
     */
    private static class HourlyForecastViewHolder {
        public ImageView imgClock;
        public TextView txtTime;
        public TextView txtDate;
        public TextView txtRain;
        public TextView txtTemperature;
        public ImageView imgWind;
        public TextView txtWind;
    }

    private class HourlyForecastAdapter extends ArrayAdapter<SubRegionForecastHour> {

        public HourlyForecastAdapter(Context context, int resource, List<SubRegionForecastHour> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            HourlyForecastViewHolder holder;

            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder is attached as the tag. Otherwise the holder comes back from the recycled
            // row's tag.
            if (v == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                v = inflater.inflate(R.layout.hourly_forecast_list_item, parent, false);

                holder = new HourlyForecastViewHolder();
                holder.imgClock = (ImageView) v.findViewById(R.id.hourly_time_image);
                holder.txtTime = (TextView) v.findViewById(R.id.hourly_time);
                holder.txtDate = (TextView) v.findViewById(R.id.hourly_day);
                holder.txtRain = (TextView) v.findViewById(R.id.hourly_rain);
                holder.txtTemperature = (TextView) v.findViewById(R.id.hourly_temperature);
                holder.imgWind = (ImageView) v.findViewById(R.id.hourly_wind_dir_image);
                holder.txtWind = (TextView) v.findViewById(R.id.hourly_wind_desc);

                v.setTag(holder);
            } else {
                holder = (HourlyForecastViewHolder) v.getTag();
            }

            SubRegionForecastHour item = getItem(position);
            // A null item leaves the row as inflated, or still showing the recycled row's old
            // values.
            if (item != null) {
                HourlyIcon hourlyIcon = HourlyIcon.translateFromTimeString(item.getTimeFrom());
                int icon = hourlyIcon.getIconResource();

                holder.imgClock.setImageResource(icon);
                holder.txtTime.setText(item.getTimeFrom());
                // Only the first three characters of the date are shown, e.g. "Monday" becomes
                // "Mon"; a date shorter than three characters throws
                // StringIndexOutOfBoundsException.
                holder.txtDate.setText(item.getDate().substring(0, 3));
                holder.txtRain.setText(String.valueOf(item.getRainFall()));
                // A degree sign is appended to the temperature, e.g. 12 shows as "12°".
                holder.txtTemperature.setText(item.getTemperature() + "\u00B0");

                WindDirectionIcon windIcon = WindDirectionIcon.translateFromDirection(item
                        .getWindDirection());
                int windRes = windIcon.getIconResource();
                holder.imgWind.setImageResource(windRes);

                // Direction and speed are joined into one label, e.g. "NW" and 15 give "NW 15
                // km/h".
                holder.txtWind.setText(item.getWindDirection() + " " + item.getWindSpeedKmph() + " km/h");
            }

            return v;
        }

    }

    @Override
    public void onClick(View v) {
    }
}
