/*
 * Shows forecast days as a list, one row per CustomForecastDay. newInstance stores the list in the
 * arguments, onCreate reads it back, and onActivityCreated sets the divider and the adapter. The
 * adapter inflates a row and sets its font only when no recycled view is offered. It keeps the
 * row's child views in a holder stored as the view tag and refills them for each position.
 */
package com.lanvolix.fmgrural.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.ForecastIcon;
import com.lanvolix.fmgrural.dto.rural.CustomForecastDay;
import com.lanvolix.fmgrural.dto.rural.Temperature;
import com.lanvolix.fmgrural.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TenDayForecastFragment extends ListFragment {

    /**
     * This is an arguments key inside this fragment only. It differs from the activity's intent
     * extra key of the same name.
     */
    private static final String EXTRA_FORECAST = "extra_rural_data";

    private List<CustomForecastDay> mForecast;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ForecastViewHolder {

        public TextView txtIssuedAt;

        public TextView txtDoW;

        public TextView txtMaxTemp;

        public TextView txtMinTemp;

        public TextView txtForecast;

        public TextView txtMonth;

        public TextView txtDayNumber;

        public ImageView imgIcon;

        public ImageView imgThumbnail;
    }

    private class TenDaysForecastAdapter extends ArrayAdapter<CustomForecastDay> {

        public TenDaysForecastAdapter(Context context, int resource, List<CustomForecastDay> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            ForecastViewHolder holder;

            // Only new rows are inflated and given the font. Recycled rows carry their holder in
            // the tag.
            if (convertView == null) {
                v = getActivity().getLayoutInflater().inflate(R.layout.ten_day_item_layout, parent, false);
                ViewUtils.setFontTypeface(getActivity().getAssets(), (ViewGroup) v);

                holder = new ForecastViewHolder();
                holder.txtIssuedAt = (TextView) v.findViewById(R.id.sml_date_issued_stat);
                holder.txtDoW = (TextView) v.findViewById(R.id.sml_day_text);
                holder.txtMaxTemp = (TextView) v.findViewById(R.id.max_temp);
                holder.txtMinTemp = (TextView) v.findViewById(R.id.min_temp);
                holder.txtForecast = (TextView) v.findViewById(R.id.ten_day_forecast_item_text);
                holder.txtMonth = (TextView) v.findViewById(R.id.sml_mnth_text);
                holder.txtDayNumber = (TextView) v.findViewById(R.id.sml_date_text);
                holder.imgIcon = (ImageView) v.findViewById(R.id.forecast_icon_small);
                holder.imgThumbnail = (ImageView) v.findViewById(R.id.thumbnail);

                v.setTag(holder);
            } else {
                holder = (ForecastViewHolder) v.getTag();
            }

            CustomForecastDay day = getItem(position);

            if (day != null) {
                // A missing issue time shows as "-".
                holder.txtIssuedAt.setText(getString(R.string.label_issued_at, day.getIssuedAt() != null ? day.getIssuedAt() : "-"));
                holder.txtDoW.setText(day.getDayOfWeekShort());
                // Temperatures at or below MIN_CELSIUS count as missing. Others are rounded with a
                // degree sign, so 18.4 shows as "18°C".
                holder.txtMaxTemp.setText(((day.getMaxTemp() > Temperature.MIN_CELSIUS) ? String.format("%.0f" + (char) 0x00B0 + "C", day.getMaxTemp()) : getString(R.string.not_available)));
                holder.txtMinTemp.setText(((day.getMinTemp() > Temperature.MIN_CELSIUS) ? String.format("%.0f" + (char) 0x00B0 + "C", day.getMinTemp()) : getString(R.string.not_available)));

                String shortForecast = day.getForecast();

                // Text over 60 characters keeps its first 59 and gets "..." appended. For example,
                // 75 characters become 62. Exactly 60 stays as it is.
                if (shortForecast.length() > 60) {
                    shortForecast = shortForecast.substring(0, 60 - 1) + "...";
                }

                holder.txtForecast.setText(shortForecast);

                holder.txtMonth.setText(day.getMonthShort());
                holder.txtDayNumber.setText(day.getDayNumber());

                // The forecast word chooses both the small icon and the row's thumbnail
                // background.
                ForecastIcon icon = ForecastIcon.translateFromForecastWord(day.getForecastWord());

                holder.imgIcon.setImageResource(icon.getIconResource());
                holder.imgThumbnail.setImageResource(icon.getThumb_backround_resource());
            }

            return v;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the list that newInstance stored. Without that key the value is null.
        mForecast = getArguments().getParcelableArrayList(EXTRA_FORECAST);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A colour resource is loaded as a drawable to act as the divider between rows.
        getListView().setDivider(getResources().getDrawable(R.color.basic_white));

        setListAdapter(new TenDaysForecastAdapter(getActivity(), R.layout.ten_day_item_layout, mForecast));
    }

    public static TenDayForecastFragment newInstance(ArrayList<CustomForecastDay> forecast) {
        TenDayForecastFragment f = new TenDayForecastFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_FORECAST, forecast);
        f.setArguments(args);

        return f;
    }
}
