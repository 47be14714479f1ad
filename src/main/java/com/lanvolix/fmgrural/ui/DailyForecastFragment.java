/*
 * Shows one day's forecast, built from arguments that hold a region name, a subregion name and a
 * parcelled forecast day. newInstance stores the arguments and onCreate reads them back.
 * onCreateView inflates the layout and caches its views in fields, and onActivityCreated then
 * fills those views, so the three must run in that lifecycle order. The forecast word picks both
 * the weather icon and the root background. Outside production mode, a label names the configured
 * data server.
 */
package com.lanvolix.fmgrural.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.ForecastIcon;
import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.rural.CustomForecastDay;
import com.lanvolix.fmgrural.dto.rural.Temperature;
import com.lanvolix.fmgrural.util.ViewUtils;

/**
 * Fragment for displaying a daily forecast.
 */
public class DailyForecastFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key or the
     * field reads back null.
     */
    private static final String EXTRA_REGION = "region";

    private static final String EXTRA_SUBREGION = "subregion";

    private static final String EXTRA_FORECAST = "forecast";

    private View mRoot;

    private ImageView mWeatherIcon;

    private TextView mTitle;

    private TextView mSubTitle;

    private TextView mForecastText;

    private TextView mIssuedAt;

    private TextView mMaxTemperature;

    private TextView mMinTemperature;
    
    private View mShareButton;

    private String mRegion;

    private String mSubregion;

    private CustomForecastDay mForecast;
    
    /**
     * Label naming the data server, hidden in production mode.
     */
    private TextView testServer;

    /**
     * Create a new instance of this fragment.
     */
    public static DailyForecastFragment newInstance(String region, String subregion, CustomForecastDay forecast) {
        // Values travel in the arguments bundle rather than plain fields, so the framework can
        // restore them when it recreates the fragment.
        DailyForecastFragment fragment = new DailyForecastFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_REGION, region);
        args.putString(EXTRA_SUBREGION, subregion);
        args.putParcelable(EXTRA_FORECAST, forecast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the forecast icon
        ForecastIcon forecastIcon = ForecastIcon.translateFromForecastWord(mForecast.getForecastWord());

        // The same ForecastIcon, chosen from the forecast word, also supplies the root background
        // further down.
        int iconResource = forecastIcon.getIconResource();

        mWeatherIcon.setImageResource(iconResource);
        mTitle.setText(mSubregion);

        // A forecast that carries a location gets a subtitle naming the computer model; otherwise
        // the subtitle names the region. Both variants fill the same day-of-week, day-number and
        // short-month placeholders.
        if (mForecast.getLocation() != null) {
            mSubTitle.setText(getString(R.string.forecast_for, getString(R.string.computer_model),
                    mForecast.getDayOfWeekLong(), mForecast.getDayNumber(), mForecast.getMonthShort()));
        } else {
            mSubTitle.setText(getString(R.string.regional_forecast_for, mRegion, mForecast.getDayOfWeekLong(),
                    mForecast.getDayNumber(), mForecast.getMonthShort()));
        }

        mForecastText.setText(mForecast.getForecast());

        // Show when the forecast was issued, if known
        if (mForecast.getIssuedAt() != null) {
            // When the issue time is null, the view keeps whatever text the layout gives it.
            mIssuedAt.setText(String.format("Issued:\n%s", mForecast.getIssuedAt()));
        }
        
        // Values at or below Temperature.MIN_CELSIUS show as not available; other values are
        // rounded to whole degrees, e.g. 23.6 formats as "24°".
        mMaxTemperature.setText(mForecast.getMaxTemp() > Temperature.MIN_CELSIUS ? String.format("%.0f"+"\u00B0", mForecast.getMaxTemp()) : getString(R.string.not_available));
        mMaxTemperature.setVisibility(View.VISIBLE);
        mMinTemperature.setText(mForecast.getMinTemp() > Temperature.MIN_CELSIUS ? String.format("%.0f"+"\u00B0", mForecast.getMinTemp()) : getString(R.string.not_available));
        mMinTemperature.setVisibility(View.VISIBLE);
        // The host activity must implement View.OnClickListener, otherwise this cast throws
        // ClassCastException; share taps are handled there.
        mShareButton.setOnClickListener((View.OnClickListener)getActivity());

        // Set the root background
        mRoot.setBackgroundResource(forecastIcon.getBackgroundResource());
        
        // Outside production mode, the root URL is matched against a fixed set of addresses to
        // show a short server name, falling back to the raw URL when none match.
        if(!ResourceUtils.getInstance(getActivity()).isRunningInProductionMode()) {
            String url = ResourceUtils.getInstance(getActivity()).getIcecapRootUrl();
            if(url.equals("http://203.0.113.1/publicData/")) {
                testServer.setText("Test-web1");
            } else if(url.equals("http://203.0.113.2/publicData/")) {
                testServer.setText("Test-web2");
            } else if(url.equals("http://203.0.113.3/publicData/")) {
                testServer.setText("Test-web3");
            } else if(url.equals("http://203.0.113.4/publicData/")) {
                testServer.setText("Test-mobile");
            } else if(url.equals("http://203.0.113.5/publicData/")) {
                testServer.setText("Test-preprod1");
            } else if(url.equals("https://api.forecast.example/publicData/")) {
                testServer.setText("Production");
            } else {
                testServer.setText(url);
            }
        } else {
            testServer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the values stored by newInstance; if the fragment was created without arguments,
        // getArguments() returns null and these reads throw.
        super.onCreate(savedInstanceState);

        // Get dynamic fragment data
        mRegion = getArguments().getString(EXTRA_REGION);
        mSubregion = getArguments().getString(EXTRA_SUBREGION);
        // Needs CustomForecastDay to be Parcelable, matching the putParcelable call in
        // newInstance.
        mForecast = getArguments().getParcelable(EXTRA_FORECAST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        mRoot = inflater.inflate(R.layout.fragment_daily_forecast, container, false);

        // Set typeface on all children
        ViewUtils.setFontTypeface(getResources().getAssets(), (ViewGroup) mRoot);

        // These views are cached for onActivityCreated, which runs after this method returns the
        // root.
        mWeatherIcon = (ImageView) mRoot.findViewById(R.id.icon_weather);
        mTitle = (TextView) mRoot.findViewById(R.id.title);
        mSubTitle = (TextView) mRoot.findViewById(R.id.subtitle);
        mForecastText = (TextView) mRoot.findViewById(R.id.forecastText);
        mIssuedAt = (TextView) mRoot.findViewById(R.id.issuedAt);
        mMaxTemperature = (TextView) mRoot.findViewById(R.id.maxTemp);
        mMinTemperature = (TextView) mRoot.findViewById(R.id.minTemp);
        mShareButton = mRoot.findViewById(R.id.btn_share);
        testServer = (TextView) mRoot.findViewById(R.id.server);

        return mRoot;
    }

   
}
