/*
 * Plays animated rain radar and rain forecast image sequences for a location. A tab selection or
 * the zoom button picks a request key and asks the view controller for data; the result comes back
 * through updateViews or updateViewsWithError, which store the items, size the progress marker and
 * start playback. Playback is a small state machine: a command is stored with
 * setTheCurrentPlayerState, then performAnimation acts on it and, while playing, reschedules
 * itself through a Handler runnable. showingState records which kind of data is displayed and
 * steers the zoom and key buttons; changing it resets the player to NOTHING and the frame index to
 * -1.
 */
package com.lanvolix.fmgrural.activity.radars;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.radars.RainRadarDataItems;
import com.lanvolix.fmgrural.dto.radars.imagecache.ImageDownloader;
import com.lanvolix.fmgrural.si.ErrorType;
import com.lanvolix.fmgrural.si.factory.ICECapRetrieverFactory;
import com.lanvolix.fmgrural.si.factory.RainRadarIcecapRetreiverFactoryImpl;
import com.lanvolix.fmgrural.util.MiscUtils;

import org.springframework.web.client.RestTemplate;

public class RainRadarActivity extends Activity implements RainRadarDataReceiver, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Delay in milliseconds between frames while playing.
     */
    protected static final long ANIMATION_FRAME_GAP = 1500;

    private static final String RAIN_RADAR_PREFIX = "Radar";

    /**
     * The three STATE values are the showingState kinds: local radar, national radar and rain
     * forecast.
     */
    private static final int STATE_RAIN_RADAR = 0;

    private static final int STATE_RAIN_RADAR_NATIONAL = 1;

    private static final int STATE_RAIN_FORECAST = 2;

    private static final String NATIONAL_RADAR = "radar_radar_nz";

    private static final String NATIONAL_RADAR_LOW_RES = "radar_radar320_nz";

    private static final String RAIN_FORECAST = "Forecast";

    private static final String RAIN_FORECAST_3DAY = "Forecast3Day";
    private static final String RAIN_FORECAST_EXTENDED = "ForecastExtended";

    static final int DIALOG_ERROR_DATA = 0;
    static final int DIALOG_ERROR_SERVER = 1;

    /**
     * Delay in milliseconds before retrying a play step while the current image is still
     * downloading.
     */
    private static final long RETRY_FRAME_GAP = 500;

    /**
     * Player commands stored in theCurrentPlayerState and interpreted by performAnimation.
     */
    private static final int PAUSE = 1;

    private static final int PLAY = 0;

    private static final int NEXTIMAGE = 2;
    private static final int CLEAR = 5;
    private static final int KILL = 6;

    private static final int PREV_IMAGE = 3;

    private static final int NOTHING = 4;
    /**
     * Index before the first frame, so the next showNextImage lands on frame 0.
     */
    private static final int PLAYER_START_INDEX = -1;

    private RainRadarViewController viewController;

    /**
     * Builds the controller with the default retriever factory and a new RestTemplate; the other
     * constructor takes both from the caller.
     */
    public RainRadarActivity() {
        viewController = new RainRadarViewController(this, new RainRadarIcecapRetreiverFactoryImpl(), new RestTemplate());
    }

    private RainRadarDataItems theRadarData;

    private Handler handler = new Handler();

    private View mPauseButton;

    private ImageView mZoomButton;

    private View mPlayButton;

    private String mCurrentLocation = "Auckland";

    private ImageView imgKey;

    private FirebaseAnalytics mTracker;
    private boolean isRadarLocation;

    private RadioGroup mTabBar;

    /**
     * Screens at most this many pixels wide request the low resolution radar images.
     */
    private static final int MAX_LOW_RES_WIDTH = 320;

    private int showingState = STATE_RAIN_RADAR;

    private int theCurrentPlayerState = NOTHING;

    private int theCurrentPlayerImageIndex = PLAYER_START_INDEX;

    private ImageDownloader theImageDownloader = new ImageDownloader();

    /**
     * Sets PAUSE without calling performAnimation, so a pending frame callback stops on its next
     * run instead of advancing.
     */
    private synchronized void clearAllImages() {
        setTheCurrentPlayerState(PAUSE);
        ImageView imageView = (ImageView) findViewById(R.id.rain_radar_main_image_view);
        imageView.setImageResource(R.drawable.transparent);
    }

    private void closeProgressDialog() {
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    /**
     * The single button closes the dialog and also finishes the activity, so any error dialog ends
     * the screen.
     */
    private Dialog createErrorDialog(String errorDetail) {
        return new AlertDialog.Builder(this).setMessage(errorDetail)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).create();
    }

    /**
     * Opens the URL content as a stream and decodes it into a Drawable, blocking the calling
     * thread until the read completes.
     */
    Drawable drawable_from_url(String url, String src_name) throws java.net.MalformedURLException, java.io.IOException {
        return Drawable.createFromStream(((java.io.InputStream) new java.net.URL(url).getContent()), src_name);
    }

    private ProgressDialog progressDialog;

    ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    private int getShowingState() {
        return showingState;
    }

    public synchronized int getTheCurrentPlayerState() {
        return theCurrentPlayerState;
    }

    private void hideImages() {
        ImageView imageView = (ImageView) findViewById(R.id.rain_radar_main_image_view);
        imageView.setImageResource(R.drawable.transparent);
        TextView selectedTitle = (TextView) findViewById(R.id.rain_radar_image_title_text);
        selectedTitle.setText("");
        clearAllImages();
    }

    /**
     * With 5 frames this is true at index 4; with an empty list size minus 1 is -1, so even the
     * start index counts as last.
     */
    private boolean isLastImage() {
        // No data yet counts as an empty list, so play pauses at once.
        return theRadarData == null
                || (theCurrentPlayerImageIndex >= (theRadarData.getRadarDataItemsList().size() - 1));
    }

    /**
     * Clears the current animation before the request so old frames are not shown under the
     * progress dialog; forecasts have no zoom, so the zoom button is hidden.
     */
    private void loadRainForecast(String name) {
        isRadarLocation = false;
        setTheCurrentPlayerState(CLEAR);
        performAnimation();
        mZoomButton.setVisibility(View.INVISIBLE);
        showProgressDialog();
        viewController.startAsyncDataRequest(name);
        setShowingState(STATE_RAIN_FORECAST);
    }

    /**
     * Each tab clears playback and starts a new request; only the radar tab shows the zoom button,
     * starting in the zoomed-in local view.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String title = "";
        if (checkedId == R.id.tab_radar) {
            title = "rain radar";
            isRadarLocation = true;
            setTheCurrentPlayerState(CLEAR);
            performAnimation();
            mZoomButton.setImageResource(R.drawable.icon_zoom_minus);
            mZoomButton.setVisibility(View.VISIBLE);
            requestStandardIcecapDataRetrieval();
        } else if (checkedId == R.id.tab_3day) {
            title = "three day rain forecast";
            loadRainForecast(RAIN_FORECAST_3DAY);
        } else if (checkedId == R.id.tab_5day) {
            title = "five day rain forecast";
            loadRainForecast(RAIN_FORECAST_EXTENDED);
        }

        // Logged even when the id matches no tab, in which case the title is empty.
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, title, mCurrentLocation);
    }

    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.rain_radar_left_btn) {
                setTheCurrentPlayerState(PREV_IMAGE);
                performAnimation();
            } else if (v.getId() == R.id.rain_radar_right_btn) {
                setTheCurrentPlayerState(NEXTIMAGE);
                performAnimation();
            } else if (v.getId() == R.id.rain_radar_pause_btn) {
                setTheCurrentPlayerState(PAUSE);
                performAnimation();
            } else if (v.getId() == R.id.rain_radar_play_btn) {
                // Restarting from the end resets the index to -1 so play begins again at frame 0
                // instead of pausing straight away.
                if (isLastImage()) {
                    theCurrentPlayerImageIndex = PLAYER_START_INDEX;
                }
                setTheCurrentPlayerState(PLAY);
                performAnimation();
            } else if (v.getId() == R.id.rain_radar_key_btn) {
                // This local imgKey is the key image itself; the field of the same name is the key
                // toggle button whose icon is switched.
                ImageView imgKey = (ImageView) findViewById(R.id.rain_radar_key_image_view);
                if (imgKey != null) {
                    if (imgKey.isShown()) {
                        imgKey.setVisibility(View.GONE);
                        this.imgKey.setImageResource(R.drawable.icon_key_open);
                    } else {
                        imgKey.setVisibility(View.VISIBLE);
                        this.imgKey.setImageResource(R.drawable.icon_key_close);
                    }
                }
            } else if (v.getId() == R.id.rain_radar_zoom_btn) {
                // Zoom toggles between local and national radar; in the forecast state neither
                // branch runs, so playback is cleared and nothing new is requested.
                setTheCurrentPlayerState(CLEAR);
                performAnimation();
                if (getShowingState() == STATE_RAIN_RADAR) {
                    requestNationalRadarIcecapDataRetrieval();
                    mZoomButton.setImageResource(R.drawable.icon_zoom_plus);
                } else if (getShowingState() == STATE_RAIN_RADAR_NATIONAL) {
                    requestStandardIcecapDataRetrieval();
                    mZoomButton.setImageResource(R.drawable.icon_zoom_minus);
                }
            }
        }
    }

    public final static String EXTRA_LOCATION = "extra_location";
    public final static String EXTRA_OPTION = "extra_option";

    public final static int OPTION_FORECAST_5_DAY = 2;

    public final static int OPTION_FORECAST_3_DAY = 1;

    public final static int OPTION_RAIN_RADAR = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures while setting hardware acceleration are ignored so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        MainApplication application = (MainApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setContentView(R.layout.activity_rain_radar);
        mTabBar = (RadioGroup) findViewById(R.id.tabs);
        mTabBar.setOnCheckedChangeListener(this);
        findViewById(R.id.rain_radar_left_btn).setOnClickListener(this);
        findViewById(R.id.rain_radar_right_btn).setOnClickListener(this);
        mPlayButton = findViewById(R.id.rain_radar_play_btn);
        mPlayButton.setOnClickListener(this);
        mPauseButton = findViewById(R.id.rain_radar_pause_btn);
        mPauseButton.setOnClickListener(this);
        imgKey = (ImageView) findViewById(R.id.rain_radar_key_btn);
        imgKey.setOnClickListener(this);

        mZoomButton = (ImageView) findViewById(R.id.rain_radar_zoom_btn);
        mZoomButton.setOnClickListener(this);

        // The tab listener is attached above, so checking a tab here runs onCheckedChanged, which
        // starts the first data request. An option outside the three values checks no tab and
        // requests nothing; a missing location extra leaves mCurrentLocation null, which later
        // falls back to national radar.
        Bundle extraData = getIntent().getExtras();
        if (extraData != null) {
            mCurrentLocation = extraData.getString(EXTRA_LOCATION);
            int option = extraData.getInt(EXTRA_OPTION, OPTION_RAIN_RADAR);
            switch (option) {
                case OPTION_RAIN_RADAR:
                    isRadarLocation = true;
                    RadioButton radarRadioButton = (RadioButton) mTabBar.findViewById(R.id.tab_radar);
                    radarRadioButton.setChecked(true);
                    break;
                case OPTION_FORECAST_3_DAY:
                    isRadarLocation = false;
                    RadioButton threeDayRadioButton = (RadioButton) mTabBar.findViewById(R.id.tab_3day);
                    threeDayRadioButton.setChecked(true);
                    break;
                case OPTION_FORECAST_5_DAY:
                    isRadarLocation = false;
                    RadioButton fiveDayRadioButton = (RadioButton) mTabBar.findViewById(R.id.tab_5day);
                    fiveDayRadioButton.setChecked(true);
                    break;
            }
        } else {
            // Without extras the screen opens on the rain radar tab for the default location.
            mCurrentLocation = "Auckland";
            isRadarLocation = true;
            RadioButton radarRadioButton = (RadioButton) mTabBar.findViewById(R.id.tab_radar);
            radarRadioButton.setChecked(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("krytenAsyncTask", "onCreateDialog");
        // Dialog ids match the DIALOG_ERROR constants; any other id yields no dialog.
        switch (id) {
            case DIALOG_ERROR_DATA:
                return createErrorDialog("The server returned data which could not be processed.");
            case DIALOG_ERROR_SERVER:
                return createErrorDialog("The server could not be contacted.  "
                        + "Please check your internet connection and relaunch the application.");
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.close_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.menu_single_close) {
            this.finish();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        // Only the state changes here; a pending frame callback sees PAUSE on its next run and
        // stops without advancing.
        setTheCurrentPlayerState(PAUSE);
        super.onPause();
        theImageDownloader.clearCache();
    }

    @Override
    protected void onResume() {
        // The image cache is cleared at start, resume, pause and stop, so frames are downloaded
        // again after each lifecycle change.
        theImageDownloader.clearCache();
        super.onResume();
    }

    @Override
    protected void onStart() {
        theImageDownloader.clearCache();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // KILL is stored without running performAnimation; if a frame callback is still pending,
        // its next run clears the images and removes further callbacks.
        setTheCurrentPlayerState(KILL);
        super.onStop();
        theImageDownloader.clearCache();
    }

    /**
     * This method gets called by the button clicks or itself recursively in order to loop the animation.
     */
    private synchronized void performAnimation() {
        // The visible progress bar means the current frame image is still downloading, and each
        // command checks it before moving to another frame.
        ProgressBar pb = (ProgressBar) findViewById(R.id.rain_radar_image_progress);

        switch (getTheCurrentPlayerState()) {
            case PAUSE:
                handler.removeCallbacks(thePlayRunnable);
                setupPlayButton();
                break;

            case PLAY:
                setupPauseButton();

                // When the last frame has been shown, the state switches to PAUSE and the
                // recursive call removes the pending runnable and shows the play button.
                if (isLastImage()) {

                    setTheCurrentPlayerState(PAUSE); // stop looping then...
                    performAnimation();
                } else {
                    // While a frame is still loading the step is retried after RETRY_FRAME_GAP
                    // without advancing the index; otherwise the next frame is shown and the next
                    // step waits ANIMATION_FRAME_GAP.
                    if (pb.isShown()) {
                        handler.postDelayed(thePlayRunnable, RETRY_FRAME_GAP);
                    } else {

                        showNextImage();
                        handler.postDelayed(thePlayRunnable, ANIMATION_FRAME_GAP);
                    }
                }
                break;

            // Stepping forward or back always stops playback first and leaves the player paused;
            // the step is skipped while an image is still downloading.
            case NEXTIMAGE:
                handler.removeCallbacks(thePlayRunnable);
                setTheCurrentPlayerState(PAUSE);
                setupPlayButton();
                if (!pb.isShown()) {
                    showNextImage();
                }
                break;
            case PREV_IMAGE:
                handler.removeCallbacks(thePlayRunnable);
                setTheCurrentPlayerState(PAUSE);
                setupPlayButton();

                if (!pb.isShown()) {
                    showPreviousImage();
                }
                break;
            case NOTHING:
                break;

            // KILL and CLEAR both remove pending callbacks, blank the image and title, reset the
            // controls and leave the state at KILL, so a later callback repeats the clear instead
            // of playing.
            case KILL:

                handler.removeCallbacks(thePlayRunnable);
                // falls through to clear the player
            case CLEAR:

                handler.removeCallbacks(thePlayRunnable);
                hideImages();
                setupForNew();
                setTheCurrentPlayerState(KILL);
                break;
        }
    }

    /**
     * Posted to the Handler to drive the animation loop; each run re-enters performAnimation with
     * whatever state is current at that moment.
     */
    private final Runnable thePlayRunnable = new Runnable() {

        public void run() {
            performAnimation();
        }
    };

    private void requestNationalRadarIcecapDataRetrieval() {
        showProgressDialog();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The national key switches to the low resolution variant at or below MAX_LOW_RES_WIDTH
        // pixels, for example at 320 but not at 480.
        String requestKey = NATIONAL_RADAR;
        // low res for smaller screens
        if (metrics.widthPixels <= MAX_LOW_RES_WIDTH) {
            requestKey = NATIONAL_RADAR_LOW_RES;
        }

        viewController.startAsyncDataRequest(requestKey);
        setShowingState(STATE_RAIN_RADAR_NATIONAL);
    }

    private void requestStandardIcecapDataRetrieval() {
        showProgressDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        String requestKey = "";
        int screenWidth = metrics.widthPixels;

        // With no location the request is redirected to national radar, which shows its own
        // progress dialog and sets the national showing state.
        if (mCurrentLocation == null) {
            requestNationalRadarIcecapDataRetrieval();
            imgKey.setVisibility(View.INVISIBLE);
        } else {
            // Spaces become hyphens and the key picks town or rural images by isRadarLocation and
            // resolution by width, so "New Plymouth" on a 480 pixel screen with isRadarLocation
            // true gives "Radar_RURAL_New-Plymouth".
            String location = mCurrentLocation.replace(" ", "-");
            if (!isRadarLocation) {
                if (screenWidth > MAX_LOW_RES_WIDTH) {
                    requestKey = RAIN_RADAR_PREFIX + "_TOWN_" + location;
                } else {
                    requestKey = RAIN_RADAR_PREFIX + "_TOWN320_" + location;
                }

            } else {
                if (screenWidth > MAX_LOW_RES_WIDTH) {
                    requestKey = RAIN_RADAR_PREFIX + "_RURAL_" + location;
                } else {
                    requestKey = RAIN_RADAR_PREFIX + "_RURAL320_" + location;
                }
            }

            viewController.startAsyncDataRequest(requestKey);
            setShowingState(STATE_RAIN_RADAR);
        }
    }

    /**
     * Finds the widest per-frame marker width that keeps items markers within parentWidth,
     * stepping down one pixel at a time.
     */
    private void setProgressBarIncrements(int incrementPixels, int items, int parentWidth) {
        if ((incrementPixels * items) <= parentWidth) {
            theProgressBarIncrement = incrementPixels;
        } else {
            // For a 300 pixel bar and 5 frames the first guess is 300/4 = 75, but 75 * 5 = 375
            // exceeds 300, so the loop stops at 60.
            int i = incrementPixels;
            while ((i * items) > parentWidth) {
                i--;
            }
            theProgressBarIncrement = i;
        }
    }

    /**
     * Resetting the player to NOTHING and the index to -1 makes the next data start from frame 0
     * with no command pending.
     */
    private void setShowingState(int showingState) {
        this.showingState = showingState;
        theCurrentPlayerState = NOTHING;
        theCurrentPlayerImageIndex = PLAYER_START_INDEX;
    }

    public synchronized void setTheCurrentPlayerState(int theCurrentPlayerState) {
        this.theCurrentPlayerState = theCurrentPlayerState;
    }

    /**
     * Shows the pause button and returns the progress marker to the left edge with the current
     * increment width, ready for new data.
     */
    private void setupForNew() {
        mPauseButton.setVisibility(View.VISIBLE);
        mPlayButton.setVisibility(View.GONE);

        imgKey.setVisibility(View.INVISIBLE);
        mZoomButton.setVisibility(View.INVISIBLE);
        ImageView ibar = (ImageView) findViewById(R.id.rain_radar_progress_image);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(theProgressBarIncrement,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rp.setMargins(0, 0, 0, 0);

        ibar.setLayoutParams(rp);
    }

    private void setupPauseButton() {
        mPauseButton.setVisibility(View.VISIBLE);
        mPlayButton.setVisibility(View.GONE);
    }

    private void setupPlayButton() {
        mPauseButton.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.VISIBLE);
    }

    private int theProgressBarIncrement = 0;

    private void setupTheProgressLayout(int numberOfImages) {

        ImageView ibar = (ImageView) findViewById(R.id.rain_radar_progress_image);

        RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.rain_radar_progress_bar);

        // If the bar has not been laid out yet its width is 0, which makes the increment 0 and the
        // marker invisible.
        int barMaxWidth = progressLayout.getWidth();

        // Divides by frames minus one, using 1 when there are zero or one frames, so a single
        // frame gets the full bar width.
        int imageIncrements = barMaxWidth / (numberOfImages - 1 > 0 ? numberOfImages - 1 : 1);

        setProgressBarIncrements(imageIncrements, numberOfImages, barMaxWidth);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                theProgressBarIncrement, ViewGroup.LayoutParams.MATCH_PARENT));
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rp.width = theProgressBarIncrement;
        rp.setMargins(0, 0, 0, 0);
        ibar.setLayoutParams(rp);
        ibar.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * The enum ordinal is used as the dialog id, so the ErrorType constant order must match
     * DIALOG_ERROR_DATA (0) and DIALOG_ERROR_SERVER (1).
     */
    private void showErrorDialog(ErrorType errorType) {
        showDialog(errorType.ordinal());
    }

    private void showNextImage() {

        if (theRadarData == null) {
            return;
        }
        // Wraps around: with 5 frames index 4 goes to 0, and the start index -1 goes to 0.
        if (theCurrentPlayerImageIndex < theRadarData.getRadarDataItemsList().size() - 1) {
            theCurrentPlayerImageIndex++;
        } else {
            theCurrentPlayerImageIndex = 0;
        }
        updateCurrentImageAsset(theCurrentPlayerImageIndex);
    }

    private void showPreviousImage() {

        if (theRadarData == null) {
            return;
        }
        // Wraps backwards: from 0, or from the start index -1, it jumps to the last frame.
        if (theCurrentPlayerImageIndex > 0) {
            theCurrentPlayerImageIndex -= 1;
        } else {
            theCurrentPlayerImageIndex = theRadarData.getRadarDataItemsList().size() - 1;
        }
        updateCurrentImageAsset(theCurrentPlayerImageIndex);

    }

    private void showProgressDialog() {
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
        }
        // Any dialog already shown is dismissed first so only one progress dialog is open at a
        // time.
        progressDialog = ProgressDialog.show(this, "Please wait...", "Loading the latest data");
    }

    private void updateCurrentImageAsset(int index) {
        try {
            ImageView imageView = (ImageView) findViewById(R.id.rain_radar_main_image_view);
            ProgressBar pb = (ProgressBar) findViewById(R.id.rain_radar_image_progress);
            // The frame URL is the live rain radar root joined with the item's relative url; the
            // downloader shows the progress bar while it loads, which performAnimation uses as its
            // loading test.
            String url = ResourceUtils.getInstance(this).getIcecapRainRadarRootUrlLive()
                    + theRadarData.getRadarDataItemsList().get(index).getUrl();

            theImageDownloader.download(url, imageView, pb);

            TextView selectedTitle = (TextView) findViewById(R.id.rain_radar_image_title_text);
            String loc = theRadarData.getLocation();
            if (loc != null && !loc.equalsIgnoreCase("")) {
                selectedTitle.setText(theRadarData.getRadarDataItemsList().get(index).getLongDateTime() + " - "
                        + theRadarData.getLocation());
            } else {
                selectedTitle.setText(theRadarData.getRadarDataItemsList().get(index).getLongDateTime());
            }

            ImageView ibar = (ImageView) findViewById(R.id.rain_radar_progress_image);

            // The marker moves right by one increment per frame, so with a 60 pixel increment
            // frame 2 sits 120 pixels from the left.
            int addMargin = (theProgressBarIncrement) * index;
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(theProgressBarIncrement,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rp.setMargins(addMargin, 0, 0, 0);

            ibar.setLayoutParams(rp);

        } catch (Exception e) {
            Log.e("Error removing view", "Could not show frame " + index, e);
        }
    }

    @Override
    public synchronized void updateViews(RainRadarDataItems result) {

        // A null result only closes the progress dialog, leaving the player state and any previous
        // data as they were.
        if (result != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception e) {
            }

            // Zoom is hidden when a local request came back as national data, for forecasts, and
            // when there is no location; otherwise it is shown.
            if ((getShowingState() == STATE_RAIN_RADAR) && result.isNational()) {
                mZoomButton.setVisibility(View.INVISIBLE);

            } else if (getShowingState() == STATE_RAIN_FORECAST) {
                mZoomButton.setVisibility(View.INVISIBLE);
            } else if (mCurrentLocation != null) {
                mZoomButton.setVisibility(View.VISIBLE);
            } else {
                mZoomButton.setVisibility(View.INVISIBLE);
            }

            imgKey.setVisibility(View.VISIBLE);

            if (getShowingState() == STATE_RAIN_RADAR || getShowingState() == STATE_RAIN_RADAR_NATIONAL) {
                ImageView imgKey = (ImageView) findViewById(R.id.rain_radar_key_image_view);
                imgKey.setImageResource(R.drawable.box_rainplayer_key);
            } else {
                int checkedId = mTabBar.getCheckedRadioButtonId();
                if (checkedId == R.id.tab_3day) {
                    ImageView imgKey = (ImageView) findViewById(R.id.rain_radar_key_image_view);
                    imgKey.setImageResource(R.drawable.key_3_day);
                } else if (checkedId == R.id.tab_5day) {
                    ImageView imgKey = (ImageView) findViewById(R.id.rain_radar_key_image_view);
                    imgKey.setImageResource(R.drawable.key_5_day);
                }
            }

            // The data is stored before the progress layout and play start, because showNextImage
            // and isLastImage read theRadarData.
            theRadarData = result;
            setupTheProgressLayout(theRadarData.getRadarDataItemsList().size());
            setTheCurrentPlayerState(PLAY);

            performAnimation();
        }

        closeProgressDialog();

    }

    @Override
    public void updateViewsWithError(ErrorType errorType, String status) {
        closeProgressDialog();
        // Clearing before the dialog blanks the images; the dialog's OK button then finishes the
        // activity.
        setTheCurrentPlayerState(CLEAR); // hide icecaps under the dialog error
        performAnimation();
        showErrorDialog(errorType);
    }

    /**
     * Lets the caller supply the retriever factory and RestTemplate used by the view controller.
     */
    public RainRadarActivity(ICECapRetrieverFactory<RainRadarDataItems> factory, RestTemplate restTemplate) {
        viewController = new RainRadarViewController(this, factory, restTemplate);
    }

}
