/*
 * Shows the rural weather forecast for one saved location, with a side drawer menu, shortcut
 * buttons, a banner ad and a once-a-day interstitial ad. onCreate reads the saved region,
 * subregion name and subregion code from default preferences and builds the drawer from them; if
 * no code is saved, it opens the location picker. onResume starts a data load when a subregion
 * name is known and the last successful load is over three minutes old. onCreateLoader maps a
 * retired location code to its current one before creating the loader. onLoadFinished passes the
 * result to update, which refreshes the warning indicators, the forecast fragment and the banner.
 * A new location from the picker is saved to preferences and triggers a fresh load.
 */
package com.lanvolix.fmgrural.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuHeader;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuItem;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuOption;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuOptionIcon;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuOptionSub;
import com.lanvolix.fmgrural.activity.radars.RainRadarActivity;
import com.lanvolix.fmgrural.activity.support.KrytenIntentPropertiesEnum;
import com.lanvolix.fmgrural.activity.video.VideoActivity;
import com.lanvolix.fmgrural.activity.warning.WarningListActivity;
import com.lanvolix.fmgrural.dto.rural.AdTargetValue;
import com.lanvolix.fmgrural.dto.rural.LocationName;
import com.lanvolix.fmgrural.dto.rural.RuralData;
import com.lanvolix.fmgrural.ui.AboutActivity;
import com.lanvolix.fmgrural.ui.ChooseLocationActivity;
import com.lanvolix.fmgrural.ui.DataUnavailableActivity;
import com.lanvolix.fmgrural.ui.PastWeatherGraphActivity;
import com.lanvolix.fmgrural.ui.TenDayForecastActivity;
import com.lanvolix.fmgrural.ui.TwoHourlyForecastActivity;
import com.lanvolix.fmgrural.ui.WeeklyForecastFragment;
import com.lanvolix.fmgrural.util.AnimUtils;
import com.lanvolix.fmgrural.util.MiscUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeActivity extends FragmentActivity
        implements View.OnClickListener, LoaderManager.LoaderCallbacks<RuralData>, AdapterView.OnItemClickListener {

    private static final String TAG = "HomeActivity";

    private static final String FILE_LOCATION_NAMES = "location_names.json";

    /**
     * Marks mLastUpdated as having no successful load. Because it is -1, the current time minus it
     * is always above FORCE_UPDATE_INTERVAL_MILLIS, so onResume treats the data as stale.
     */
    private static final long INVALID_UPDATE_TIME = -1;

    /**
     * 3 * 60 * 1000 = 180000 ms. onResume reloads once more than this has passed since the last
     * successful load.
     */
    private static final long FORCE_UPDATE_INTERVAL_MILLIS = 3 * 60 * 1000;

    /**
     * getItemId returns this for headers. No option uses 0, so the id searches in onActivityResult
     * and update never land on a header.
     */
    private static final int OPTION_NONE = 0;

    /**
     * These option ids are also the adapter item ids. onItemClick switches on them, and
     * onActivityResult and update find rows by them, so each must stay unique in the menu list.
     */
    private static final int OPTION_SEVERE_WARNING_INFORMATION = 1;

    private static final int OPTION_LOCATION = 10;

    private static final int OPTION_ABOUT = 41;

    /**
     * Of these request codes, only REQUEST_LOCATION is handled in onActivityResult. Results coming
     * back from the radar and video screens reach no code.
     */
    private static final int REQUEST_RAIN_RADAR = 2;

    private static final int REQUEST_VIDEO = 3;

    /**
     * The screen uses this single loader id, so restartLoader with it replaces any load still
     * running for an earlier location.
     */
    private static final int LOADER_RURAL_DATA = 0;

    private static final int REQUEST_LOCATION = 4;

    private static final int OPTION_RAIN_RADARS = 20;

    private static final int OPTION_RAIN_FORECAST_3 = 21;

    private static final int OPTION_RAIN_FORECAST_5 = 22;

    private static final int OPTION_RURAL_UPDATE = 30;

    private static final int OPTION_NORTH_ISLAND = 11;

    private static final int OPTION_SOUTH_ISLAND = 12;

    /**
     * Read from app-private storage in onCreateLoader to map old location codes to current ones.
     * If the file is absent, the stored code is used unchanged.
     */
    private static final String FILE_RAW_LOCATION_NAMES = "raw_location_names.json";

    /**
     * Obtained from MainApplication in onCreate and handed to MiscUtils for screen-view logging.
     */
    private FirebaseAnalytics mTracker;

    private DrawerLayout mDrawerLayout;

    private ListView mDrawerListView;

    private MenuItemsAdapter mMenuAdapter;

    /**
     * Wall-clock time in ms of the last successful load, or INVALID_UPDATE_TIME. onLoadFinished
     * sets it, and onResume resets it before each forced reload.
     */
    private long mLastUpdated;

    /**
     * mCurrentRegion, mCurrentSubregion and mCurrentSubregionCode hold the selected location as
     * saved in default preferences. A null code means no location has been chosen yet.
     * onCreateLoader may replace the code in this field with a newer one.
     */
    private String mCurrentRegion;

    private String mCurrentSubregion;

    private String mCurrentSubregionCode;

    /**
     * update swaps its image between the on and off warning drawables.
     */
    private ImageView mWarningsButton;

    /**
     * Faded in before each load and faded out only in onLoadFinished.
     */
    private View mLoadingView;

    /**
     * Null until the first load finishes, and while it is null the calendar and hourly buttons do
     * nothing.
     */
    private RuralData mCurrentData;

    /**
     * Set when an interstitial ad loads and cleared when a load fails.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;

    /**
     * The key and the private preferences file that store the epoch ms of the last shown
     * interstitial. This store is separate from the default preferences that hold the location.
     */
    public static final String LAST_SHOW_INTERSTITIAL_AD_PREFS_KEY = "last_show_interstitial_ad";

    public static final String PREFS_NAME = "ad_prefs";

    /**
     * Makes a uniquely named file in a .temp folder on external storage, creating the folder first
     * if it is missing. createTempFile puts a generated part between prefix and suffix, for
     * example screen123.png. If the folder can't be made, createTempFile throws an IOException,
     * which shareWeather catches.
     */
    private File createTemporaryFile(String part, String ext) throws IOException {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * Captures what the forecast pager currently draws. The copy has to be made while the drawing
     * cache is still enabled, because turning the cache off clears it.
     */
    private Bitmap getBitmapFromScreen() {
        View screen = findViewById(R.id.forecast_pager);

        // copy the drawing cache into a new bitmap, then disable the cache
        screen.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screen.getDrawingCache());
        screen.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Opens past weather for the current region and subregion code. The screen is started without
     * expecting a result.
     */
    private void launchPastWeatherActivity() {
        Intent pastWeatherIntent = new Intent(this, PastWeatherGraphActivity.class);
        pastWeatherIntent.putExtra(PastWeatherGraphActivity.EXTRA_REGION_NAME, mCurrentRegion);
        pastWeatherIntent.putExtra(PastWeatherGraphActivity.EXTRA_LOCATION_CODE, mCurrentSubregionCode);
        startActivity(pastWeatherIntent);
    }

    /**
     * option picks which RainRadarActivity view opens: live radar, 3-day or 5-day forecast. The
     * current subregion code goes along with it.
     */
    private void launchRainRadarActivity(int option) {
        Intent radarIntent = new Intent(this, RainRadarActivity.class);
        radarIntent.putExtra(RainRadarActivity.EXTRA_OPTION, option);
        radarIntent.putExtra(RainRadarActivity.EXTRA_LOCATION, mCurrentSubregionCode);
        startActivityForResult(radarIntent, REQUEST_RAIN_RADAR);
    }

    /**
     * The location code travels under a key taken from KrytenIntentPropertiesEnum. The display
     * name travels under a literal key.
     */
    private void launchWarningsListActivity() {
        Intent intent = new Intent(getApplicationContext(), WarningListActivity.class);
        intent.putExtra(KrytenIntentPropertiesEnum.INTENT_LOCATION.getIntentPropertyString(), mCurrentSubregionCode);
        intent.putExtra("extra_location_name", mCurrentSubregion);
        startActivity(intent);
    }

    /**
     * Handles only the location picker. On OK it reads the three result extras and saves them with
     * commit, which writes synchronously. It then relabels the drawer's location row and reloads.
     * On cancel it closes this screen only if no location code was ever set, so cancelling the
     * first-run picker does not leave a screen with nothing to load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_OK) {
                mCurrentRegion = data.getStringExtra("result_region");
                mCurrentSubregionCode = data.getStringExtra("result_subregion");
                mCurrentSubregion = data.getStringExtra("result_name");
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                Editor editor = settings.edit();
                editor.putString(MainApplication.PREF_REGION, mCurrentRegion);
                editor.putString(MainApplication.PREF_SUBREGION_CODE, mCurrentSubregionCode);
                editor.putString(MainApplication.PREF_SUBREGION, mCurrentSubregion);
                editor.commit();
                MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Forecast", mCurrentRegion, mCurrentSubregion);

                // Update drawer menu.
                int count = mMenuAdapter.getCount();
                // The location row is found by its adapter id rather than by a fixed index. The
                // cast below relies on that row being the MenuOptionSub built in onCreate. Indexes
                // here are adapter indexes, which do not count the ListView header view.
                int locationIndex = -1;
                for (int i = 0; i < count; i++) {
                    long id = mMenuAdapter.getItemId(i);
                    if (id == OPTION_LOCATION) {
                        locationIndex = i;
                        break;
                    }
                }

                if (locationIndex >= 0) {
                    MenuOptionSub option = (MenuOptionSub) mMenuAdapter.getItem(locationIndex);
                    option.setLabel(mCurrentRegion);
                    option.setSub(mCurrentSubregion);
                    mMenuAdapter.notifyDataSetChanged();
                }

                // Fetch data for new subregion.
                AnimUtils.fadeIn(mLoadingView, 100);
                // restartLoader throws away the loader built for the old code, so onCreateLoader
                // runs again with the new mCurrentSubregionCode. forceLoad then starts the fetch
                // right away.
                getSupportLoaderManager().restartLoader(LOADER_RURAL_DATA, null, this).forceLoad();
            } else {
                if (mCurrentSubregionCode == null) {
                    finish();
                }
            }
        }
    }

    /**
     * Every button wired in onCreate dispatches here by view id. The calendar and hourly buttons
     * need loaded data and do nothing until mCurrentData is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_menu) {
            // Menu.
            mDrawerLayout.openDrawer(mDrawerListView);
        } else if (view.getId() == R.id.btn_calendar) {
            // 10 day forecast.
            if (mCurrentData != null) {
                Intent calIntent = new Intent(getApplicationContext(), TenDayForecastActivity.class);
                // The ten-day screen takes the location name from the loaded graph data, not from
                // mCurrentSubregion.
                String subregion = mCurrentData.getGraphData().getName();
                calIntent.putExtra(TenDayForecastActivity.EXTRA_LOCATION, subregion);
                calIntent.putExtra(TenDayForecastActivity.EXTRA_REGION_NAME, mCurrentRegion);
                calIntent.putExtra(TenDayForecastActivity.EXTRA_FORECAST, RuralData.getCustomForecast(mCurrentData));
                startActivity(calIntent);
            }
        } else if (view.getId() == R.id.btn_hourly) {
            // 2 hourly forecast.
            if (mCurrentData != null) {
                Intent hourlyIntent = new Intent(this, TwoHourlyForecastActivity.class);
                hourlyIntent.putExtra(TwoHourlyForecastActivity.EXTRA_GRAPH_DATA, mCurrentData.getGraphData());
                hourlyIntent.putExtra(TwoHourlyForecastActivity.EXTRA_REGION_NAME, mCurrentRegion);
                hourlyIntent.putExtra(TwoHourlyForecastActivity.EXTRA_SUBREGION_NAME, mCurrentSubregion);
                startActivity(hourlyIntent);
            }
        } else if (view.getId() == R.id.btn_compass) {
            // Past weather.
            launchPastWeatherActivity();
        } else if (view.getId() == R.id.btn_warnings) {
            // Severe weather warning details.
            launchWarningsListActivity();
        } else if (view.getId() == R.id.btn_share) {
            // Share.
            shareWeather();
        } else if (view.getId() == R.id.btn_rain_radar) {
            // Rain radar.
            launchRainRadarActivity(RainRadarActivity.OPTION_RAIN_RADAR);
        } else if (view.getId() == R.id.btn_videos) {
            // Videos.
            Intent intent = new Intent(this, VideoActivity.class);
            // Started with REQUEST_VIDEO, but onActivityResult ignores that code. The drawer's
            // rural update option opens the same screen with plain startActivity.
            startActivityForResult(intent, REQUEST_VIDEO);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView. Any exception is
        // swallowed, so a failure here never stops the screen from starting.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            // Ignore
        }
        super.onCreate(savedInstanceState);
        // The returned instance is discarded. Logging uses the tracker that MainApplication
        // supplies below.
        FirebaseAnalytics.getInstance(this);
        // Starts ad SDK initialisation before any ad request is made. The callback only logs.
        MobileAds.initialize(this, initializationStatus -> Log.d(TAG, "MobileAds Initialised"));
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences must be read before the drawer is built, because the location row takes its
        // label and subtitle from these fields. On first run all three are null.
        mCurrentSubregionCode = settings.getString(MainApplication.PREF_SUBREGION_CODE, null);
        mCurrentSubregion = settings.getString(MainApplication.PREF_SUBREGION, null);
        mCurrentRegion = settings.getString(MainApplication.PREF_REGION, null);

        setContentView(R.layout.activity_home);

        mDrawerListView = (ListView) findViewById(R.id.left_drawer);
        // The title is added as a ListView header view, so ListView positions run one ahead of
        // adapter indexes. onItemClick reads items through the parent list, which accounts for
        // this and returns null for the header itself.
        View drawerHeader = View.inflate(this, R.layout.drawer_list_item_title, null);
        mDrawerListView.addHeaderView(drawerHeader);
        // The list order is the drawer order. Options carry the OPTION_ ids that onItemClick
        // switches on, while headers carry only a label and an icon.
        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
        menuItems.add(new MenuOptionIcon(OPTION_SEVERE_WARNING_INFORMATION,
                getString(R.string.severe_warning_information),
                R.drawable.icon_warnings_none));
        menuItems.add(new MenuHeader(getString(R.string.my_saved_location), R.drawable.icon_drawer_favourites));
        // This row starts with the saved region and subregion. onActivityResult rewrites both when
        // a new location is picked.
        menuItems.add(new MenuOptionSub(OPTION_LOCATION, mCurrentRegion, mCurrentSubregion));

        menuItems.add(new MenuHeader(getString(R.string.rural_region_forecast), R.drawable.icon_drawer_towns));
        menuItems.add(new MenuOption(OPTION_NORTH_ISLAND, getString(R.string.north_island)));
        menuItems.add(new MenuOption(OPTION_SOUTH_ISLAND, getString(R.string.south_island)));

        menuItems.add(new MenuHeader(getString(R.string.maps_and_radar), R.drawable.icon_drawer_radar));
        menuItems.add(new MenuOption(OPTION_RAIN_RADARS, getString(R.string.rain_radars)));
        menuItems.add(new MenuOption(OPTION_RAIN_FORECAST_3, getString(R.string.rain_forecast_3)));
        menuItems.add(new MenuOption(OPTION_RAIN_FORECAST_5, getString(R.string.rain_forecast_5)));
        menuItems.add(new MenuHeader(getString(R.string.lanvolix_tv), R.drawable.icon_drawer_tv));
        menuItems.add(new MenuOption(OPTION_RURAL_UPDATE, getString(R.string.rural_update)));
        menuItems.add(new MenuHeader(getString(R.string.more), R.drawable.icon_drawer_info));
        menuItems.add(new MenuOption(OPTION_ABOUT, getString(R.string.about)));
        mMenuAdapter = new MenuItemsAdapter(menuItems);
        mDrawerListView.setAdapter(mMenuAdapter);
        mDrawerListView.setOnItemClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.btn_calendar).setOnClickListener(this);
        findViewById(R.id.btn_hourly).setOnClickListener(this);
        findViewById(R.id.btn_compass).setOnClickListener(this);
        mWarningsButton = (ImageView) findViewById(R.id.btn_warnings);
        mWarningsButton.setOnClickListener(this);
        mLoadingView = findViewById(R.id.loading);
        findViewById(R.id.btn_rain_radar).setOnClickListener(this);
        findViewById(R.id.btn_videos).setOnClickListener(this);
        // The loading overlay is visible from the start. With no saved location it stays up until
        // the picker returns and a load finishes.
        AnimUtils.fadeIn(mLoadingView, 100);
        // With this value, the onResume that follows onCreate starts the first load whenever a
        // subregion name was saved.
        mLastUpdated = INVALID_UPDATE_TIME;
        mCurrentData = null;

        // onResume keys its load on mCurrentSubregion, which is also null on first run. So no load
        // starts until onActivityResult triggers one after the picker returns.
        if (mCurrentSubregionCode == null) {
            // Set up location passing default values.
            Intent intent = new Intent(this, ChooseLocationActivity.class);
            intent.putExtra(ChooseLocationActivity.EXTRA_SUBREGION_NAME, mCurrentSubregion);
            startActivityForResult(intent, REQUEST_LOCATION);
        }
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Forecast", mCurrentRegion, mCurrentSubregion);
    }

    /**
     * Called through restartLoader; the id and args are ignored. A missing mapping file is logged
     * at debug level and the current code is kept. Other IO errors are logged as errors.
     */
    @Override
    public Loader<RuralData> onCreateLoader(int id, Bundle args) {
        // If the location code is an old one, we may have to map it to a new one.
        LocationName[] rawData = null;

        try {
            InputStream is = openFileInput(FILE_RAW_LOCATION_NAMES);
            InputStreamReader reader = new InputStreamReader(is);
            Gson gson = new Gson();
            Type locationNamesType = new TypeToken<LocationName[]>() {
            }.getType();
            // Gson returns null for an empty file, and the null check below covers that case too.
            rawData = gson.fromJson(reader, locationNamesType);
            // The reader is closed only on this path. A JSON syntax error is a RuntimeException,
            // and neither catch below handles it.
            reader.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "Raw location data not found locally.");
            // IGNORE
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        if (rawData != null) {
            // Search for the old code.
            int length = rawData.length;
            // The loop does not stop at a match, and later entries compare against the field as it
            // has just been updated. Example: if entry one lists A as an old key of B, and a later
            // entry lists B as an old key of C, then a stored A ends as C. A code that matches
            // nothing stays unchanged.
            for (int i = 0; i < length; i++) {
                LocationName locationName = rawData[i];
                ArrayList<String> oldCodes = locationName.getOldApiKeys();
                // Each entry must carry a non-null old key list. An entry without one throws here.
                if (oldCodes.size() > 0) {
                    int subLength = oldCodes.size();
                    for (int k = 0; k < subLength; k++) {
                        String oldCode = oldCodes.get(k);
                        if (oldCode.equals(mCurrentSubregionCode)) {
                            // Found old code. Replace with current code.
                            mCurrentSubregionCode = locationName.getLocation();
                        }
                    }
                }
            }

        }

        // Return a new loader.
        return new RuralDataLoader(this, mCurrentSubregionCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        MenuItem item = (MenuItem) parent.getItemAtPosition(position);
        if (item != null) {
            // A header can't be selected.
            if (item.getType() != MenuItem.TYPE_HEADER) {
                // The cast assumes every item that is not a header is a MenuOption, so any new
                // selectable item type must extend it or this throws.
                int id = ((MenuOption) item).getId();
                // The location and both island options open the picker with REQUEST_LOCATION, so
                // their results all go through onActivityResult. The island options pass 1 or 2 as
                // EXTRA_ISLAND in place of the current region.
                switch (id) {
                    case OPTION_SEVERE_WARNING_INFORMATION:
                        launchWarningsListActivity();
                        break;
                    case OPTION_LOCATION:
                        // Launch location picker.
                        Intent intent = new Intent(this, ChooseLocationActivity.class);
                        intent.putExtra(ChooseLocationActivity.EXTRA_REGION_NAME, mCurrentRegion);
                        intent.putExtra(ChooseLocationActivity.EXTRA_SUBREGION_NAME, mCurrentSubregion);
                        startActivityForResult(intent, REQUEST_LOCATION);
                        break;
                    case OPTION_NORTH_ISLAND:
                        // Choose north island location.
                        Intent northIntent = new Intent(this, ChooseLocationActivity.class);
                        northIntent.putExtra(ChooseLocationActivity.EXTRA_ISLAND, 1);
                        northIntent.putExtra(ChooseLocationActivity.EXTRA_SUBREGION_NAME, mCurrentSubregion);
                        startActivityForResult(northIntent, REQUEST_LOCATION);
                        break;
                    case OPTION_SOUTH_ISLAND:
                        // Choose south island location.
                        Intent southIntent = new Intent(this, ChooseLocationActivity.class);
                        southIntent.putExtra(ChooseLocationActivity.EXTRA_ISLAND, 2);
                        southIntent.putExtra(ChooseLocationActivity.EXTRA_SUBREGION_NAME, mCurrentSubregion);
                        startActivityForResult(southIntent, REQUEST_LOCATION);
                        break;
                    case OPTION_ABOUT:
                        startActivity(new Intent(this, AboutActivity.class));
                        break;
                    case OPTION_RAIN_RADARS:
                        launchRainRadarActivity(RainRadarActivity.OPTION_RAIN_RADAR);
                        break;
                    case OPTION_RAIN_FORECAST_3:
                        launchRainRadarActivity(RainRadarActivity.OPTION_FORECAST_3_DAY);
                        break;
                    case OPTION_RAIN_FORECAST_5:
                        launchRainRadarActivity(RainRadarActivity.OPTION_FORECAST_5_DAY);
                        break;
                    // Opens the same screen as the videos button, but without a request code.
                    case OPTION_RURAL_UPDATE:
                        startActivity(new Intent(this, VideoActivity.class));
                        break;
                }
            }
        }
    }

    /**
     * Nothing is released here, so mCurrentData keeps the last result.
     */
    @Override
    public void onLoaderReset(Loader<RuralData> loader) {
        // Do nothing.
    }

    /**
     * A successful load stamps mLastUpdated with the current time, which starts the three-minute
     * window checked in onResume, and then updates the UI. A null result marks the data invalid,
     * opens the unavailable screen and closes this one, so a failed load is not retried here.
     */
    @Override
    public void onLoadFinished(Loader<RuralData> loader, RuralData data) {
        AnimUtils.fadeOut(mLoadingView, 100);
        if (data != null) {
            mLastUpdated = System.currentTimeMillis();
            update(data);
        } else {
            mLastUpdated = INVALID_UPDATE_TIME;
            startActivity(new Intent(this, DataUnavailableActivity.class));
            finish();
        }
    }

    /**
     * Closes the drawer so it is shut when the user comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Runs after onCreate and again on each return from a child screen. Both the ad check and the
     * reload need a subregion name. Example: loaded at 10:00:00 and resumed at 10:02:00 gives
     * 120000 ms, which is not above 180000, so no reload. Resumed at 10:04:00 gives 240000 ms and
     * a reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentSubregion != null) {
            checkAndShowInterstitialAd();
        }
        if (mCurrentSubregion != null &&
                System.currentTimeMillis() - mLastUpdated > FORCE_UPDATE_INTERVAL_MILLIS) {
            AnimUtils.fadeIn(mLoadingView, 100);
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // With no active connected network, the unavailable screen opens and this screen
            // closes instead of loading.
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Fetch data.
                mLastUpdated = INVALID_UPDATE_TIME; // ensure re-update on resume
                getSupportLoaderManager().restartLoader(LOADER_RURAL_DATA, null, this).forceLoad();
            } else {
                startActivity(new Intent(this, DataUnavailableActivity.class));
                finish();
            }
        }

    }

    /**
     * Loading is asynchronous, and the ad is shown from onAdLoaded. A failed load records no time,
     * so the next resume on the same day requests an ad again.
     */
    private void checkAndShowInterstitialAd() {
        if (shouldShowInterstitialAd()) {
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                            // The mAdManagerInterstitialAd reference will be null until
                            // an ad is loaded.
                            mAdManagerInterstitialAd = interstitialAd;
                            Log.d(TAG, "onAdLoaded");
                            // The time is written only after show is called, so the once-a-day
                            // limit counts ads that were shown, not ads that were requested.
                            mAdManagerInterstitialAd.show(HomeActivity.this);
                            setInterstitialAdViewedTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.toString());
                            mAdManagerInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Offers the file through a share chooser, with a file Uri built from its path. The image/jpeg
     * type matches the encoding used in writeBitmapToTempfile.
     */
    private void sendOutMessage(File imageFile) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Photo");

        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        startActivity(Intent.createChooser(shareIntent, "Share Weather"));
    }

    /**
     * Screenshot of the forecast pager, then a temp file, then the share chooser. An exception at
     * any step is logged and the share does nothing.
     */
    private void shareWeather() {
        try {
            Bitmap bitmap = getBitmapFromScreen();
            File iconFile = createTemporaryFile("screen", ".png");
            writeBitmapToTempfile(bitmap, iconFile);
            sendOutMessage(iconFile);

        } catch (Exception e) {
            Log.e(TAG, "shareWeather failed", e);
        }
    }

    /**
     * Stores the data for the button handlers, then refreshes the warnings button, the drawer's
     * warning icon, the weekly forecast fragment and the banner ad from it.
     */
    private void update(RuralData data) {
        mCurrentData = data;
        mWarningsButton.setImageResource(
                data.hasWarning() ? R.drawable.btn_warnings_on : R.drawable.btn_warnings_off);

        // Update drawer menu.
        int count = mMenuAdapter.getCount();
        // The warning row is found by id, as in onActivityResult. The cast relies on it being the
        // MenuOptionIcon built in onCreate.
        int warningIndex = -1;
        for (int i = 0; i < count; i++) {
            long id = mMenuAdapter.getItemId(i);
            if (id == OPTION_SEVERE_WARNING_INFORMATION) {
                warningIndex = i;
                break;
            }
        }

        if (warningIndex >= 0) {
            MenuOptionIcon option = (MenuOptionIcon) mMenuAdapter.getItem(warningIndex);
            option.setIconResId(
                    mCurrentData.hasWarning() ? R.drawable.icon_warnings_ineffect
                            : R.drawable.icon_warnings_none);
            mMenuAdapter.notifyDataSetChanged();
        }

        // The fragment is looked up in the forecast_pager container. If none is attached, no
        // forecast is pushed.
        WeeklyForecastFragment fragmentList = (WeeklyForecastFragment) getSupportFragmentManager().findFragmentById(
                R.id.forecast_pager);
        if (fragmentList != null) {
            fragmentList.update(mCurrentRegion, mCurrentSubregion, RuralData.getCustomForecast(mCurrentData));
        }

        AdManagerAdView adManagerAdView = findViewById(R.id.adManagerAdView);
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        // Each key and value pair from the data is added as custom targeting. An empty list gives
        // an untargeted request. Every update loads a new banner.
        for (AdTargetValue advertTarget : mCurrentData.getAdvertTargeting()) {
            Log.d(TAG, "advert targeting - key: " + advertTarget.getKey() + " || value: " + advertTarget.getValue());
            adRequestBuilder.addCustomTargeting(advertTarget.getKey(), advertTarget.getValue());
        }
        AdManagerAdRequest adRequest = adRequestBuilder.build();

        adManagerAdView.loadAd(adRequest);
    }

    /**
     * Encodes the bitmap as JPEG at quality 90, on a scale of 0 to 100, into the given file.
     */
    private void writeBitmapToTempfile(Bitmap orientedBitmap, File iconFile) throws IOException {
        FileOutputStream bytes = new FileOutputStream(iconFile);
        orientedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        bytes.flush();
        bytes.close();
    }

    /**
     * A stored 0 means no time has ever been recorded. On that path this method also writes to
     * preferences, so it is not read-only. The comparison uses year and day of year in the default
     * time zone, so the limit resets at local midnight. Example: shown at 23:50 and checked at
     * 00:10 the next day gives true. The year check keeps, for example, 5 January of two different
     * years from counting as the same day.
     */
    public boolean shouldShowInterstitialAd() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        long lastShowInterstitialAdDate = prefs.getLong(LAST_SHOW_INTERSTITIAL_AD_PREFS_KEY, 0);

        boolean shouldShowInterstitialAd;
// Check for sameDay to show ad once a day
        if (lastShowInterstitialAdDate == 0) {
            // first run: record the time but don't show an ad yet.
            setInterstitialAdViewedTime();
            shouldShowInterstitialAd = false;

        } else {
            Calendar now = Calendar.getInstance();
            Calendar last = Calendar.getInstance();
            now.setTime(new Date());
            last.setTime(new Date(lastShowInterstitialAdDate));
            boolean sameDay = now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                    now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR);
            // Set show ad to true if dates are different.
            shouldShowInterstitialAd = !sameDay;

            Log.i("MiscUtils", "sameDay: " + sameDay);
        }
        return shouldShowInterstitialAd;
    }

    /**
     * Saves the current epoch ms under the ad key with commit, which writes before it returns. It
     * is called on first run and after each shown interstitial.
     */
    public void setInterstitialAdViewedTime() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        Editor editor = prefs.edit();
        editor.putLong(LAST_SHOW_INTERSTITIAL_AD_PREFS_KEY, new Date().getTime());
        editor.commit();

        Log.i("MiscUtils", "setting last_show_interstitial_ad date into sharedPreferences");
    }

    /**
     * Holds the same list object that onCreate built, so setLabel, setSub and setIconResId on its
     * items appear once notifyDataSetChanged is called. Each row's view type is its item's getType
     * value.
     */
    private class MenuItemsAdapter extends BaseAdapter {

        private ArrayList<MenuItem> mMenuItems;

        public MenuItemsAdapter(ArrayList<MenuItem> menuItems) {
            mMenuItems = menuItems;
        }

        @Override
        public int getCount() {
            return mMenuItems.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Only non-header items reach the cast, so it depends on every selectable item being a
            // MenuOption.
            MenuItem item = mMenuItems.get(position);
            // Headers have no option id.
            return item.getType() != MenuItem.TYPE_HEADER ? ((MenuOption) item).getId() : OPTION_NONE;
        }

        @Override
        public int getItemViewType(int position) {
            return mMenuItems.get(position).getType();
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Sets the same window flag as onCreate each time a row is bound. Failures are
            // ignored.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    HomeActivity.this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception e) {
                // Ignore
            }
            // Plain and icon options inflate the same layout but stay separate view types, so a
            // recycled plain row never arrives carrying an icon. getViewTypeCount must stay 4 and
            // every type must lie in 0..3.
            int type = getItemViewType(position);
            if (type == MenuItem.TYPE_OPTION) {
                // Plain option.
                MenuItemHolder holder;
                if (view == null) {
                    view = View.inflate(HomeActivity.this, R.layout.drawer_list_item_plain, null);
                    holder = new MenuItemHolder();
                    holder.txtLabel = (TextView) view.findViewById(R.id.drawerListPlainLabel);
                    view.setTag(holder);
                } else {
                    holder = (MenuItemHolder) view.getTag();
                }
                MenuOption option = (MenuOption) getItem(position);
                if (option != null) {
                    holder.txtLabel.setText(option.getLabel());
                }
            } else if (type == MenuItem.TYPE_OPTION_SUB) {
                // Option with subtitle.
                MenuItemHolder holder;
                if (view == null) {
                    view = View.inflate(HomeActivity.this, R.layout.drawer_list_item_sub, null);
                    holder = new MenuItemHolder();
                    holder.txtLabel = (TextView) view.findViewById(R.id.drawerListPlainLabel);
                    holder.txtSub = (TextView) view.findViewById(R.id.sub);
                    view.setTag(holder);
                } else {
                    holder = (MenuItemHolder) view.getTag();
                }
                MenuOptionSub option = (MenuOptionSub) getItem(position);
                if (option != null) {
                    holder.txtLabel.setText(option.getLabel());
                    holder.txtSub.setText(option.getSub());
                }
            } else if (type == MenuItem.TYPE_OPTION_ICON) {
                // Plain option with icon.
                MenuItemHolder holder;
                if (view == null) {
                    view = View.inflate(HomeActivity.this, R.layout.drawer_list_item_plain, null);
                    holder = new MenuItemHolder();
                    holder.txtLabel = (TextView) view.findViewById(R.id.drawerListPlainLabel);
                    view.setTag(holder);
                } else {
                    holder = (MenuItemHolder) view.getTag();
                }
                MenuOptionIcon option = (MenuOptionIcon) getItem(position);
                if (option != null) {
                    holder.txtLabel.setText(option.getLabel());
                    // The icon goes in the right slot of left, top, right, bottom, and 0 leaves a
                    // slot empty. It is set on every bind, so after update the row shows the
                    // current warning icon.
                    holder.txtLabel
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, option.getIconResId(), 0);
                }
            } else if (type == MenuItem.TYPE_HEADER) {
                // Header.
                MenuItemHolder holder;
                if (view == null) {
                    view = View.inflate(HomeActivity.this, R.layout.drawer_list_item_header, null);
                    holder = new MenuItemHolder();
                    holder.txtLabel = (TextView) view.findViewById(R.id.label);
                    view.setTag(holder);
                } else {
                    holder = (MenuItemHolder) view.getTag();
                }
                MenuHeader header = (MenuHeader) getItem(position);
                if (header != null) {
                    // The header icon sits on the left, and the label is upper-cased in the
                    // default locale.
                    holder.txtLabel.setCompoundDrawablesWithIntrinsicBounds(header.getIconResId(), 0, 0, 0);
                    holder.txtLabel.setText(header.getLabel().toUpperCase(Locale.getDefault()));
                }
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 4; // Plain, subtitled and headers and icon plain
        }

    }

    /**
     * Caches a row's text views in its tag so rebinding skips findViewById. txtSub is filled only
     * for subtitled rows and stays null for the others.
     */
    private static class MenuItemHolder {

        public TextView txtLabel;

        public TextView txtSub;

    }

}
