/*
 * Shows a launch screen at most once per calendar day, then opens the home screen. On a first view
 * it starts three things together: a reachability check against the data service, a fetch of a
 * small update marker, and a 2-second fallback timer. The marker decides whether a new
 * density-specific image is downloaded or the cached one is shown, and the timer shows the cached
 * or bundled image. Whichever image path sets splashScreenLoaded first decides the picture, and
 * later ones only refresh the cache. After 3.1 seconds a delayed runnable opens the home screen,
 * and the viewing time is kept in shared preferences.
 */
package com.lanvolix.fmgrural;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.util.MiscUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
    public final static String  TAG                            = "Splash";
    public final static String  PREFS_NAME                     = "splashscreenPrefsFile";
    public final static String  INTERNAL_SPLASH_FILENAME       = "splash-image.jpg";
    public final static String  SPLASH_FILENAME_EXT            = ".jpg";
    public final static String  INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME = "_SPLASH_IMAGE_UPDATE_INDICATOR.txt";

    /**
     * The fallback timer fires after this many milliseconds. It is shorter than
     * SPLASH_SHOWING_TIME_MS, so some image is in place before the screen closes.
     */
    final long SPLASH_LOADING_MAX_WAIT                         = 2000;       //2 seconds, max to wait for server data to load
    final long SPLASH_SHOWING_TIME_MS                         = 3100;       //3.1 seconds
    private static String baseURL;					//The URL of the basic services
    private static String dataURL;					//The URL of the data services
    private FirebaseAnalytics mTracker;
    /**
     * Static and starts false, and it is written only on the main thread when the connection check
     * finishes. If the check has not finished when the runnable fires, the runnable reads false,
     * or a value left from an earlier launch in the same process.
     */
    public static Boolean isConnected = false;
    /**
     * Set by whichever of the downloaded, cached or bundled image is shown first. Later paths
     * check it and leave the picture alone.
     */
    public boolean splashScreenLoaded = false;
    private Handler handler;
    private Timer timer;

    public Splash() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation stays unlocked only on API 26; every other version is forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Hides the navigation and status bars on API levels above 18.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Returning viewers skip the layout, network work and tracking, so handler and timer stay
        // null on this path.
        if (hasSplashScreenBeenViewedToday(this)) {
            Log.i(TAG, "splashscreen already seen today so redirecting to home page");
            startActivity(redirectToHome(this));
            finish();
            return;
        }

        Log.i(TAG, "splashscreen NOT already seen today so showing it now");

        setContentView(R.layout.activity_splash);
        // Both URLs go into static fields that the tasks started by the calls below read, so they
        // must be assigned first.
        baseURL = ResourceUtils.getInstance(this).getIcecapBaseUrl();
        dataURL = ResourceUtils.getInstance(this).getIcecapRootUrl();       //Base URL of data services
        fetchAndShowSplashImage();
        showSplashScreenForXSeconds();

        mTracker = ((MainApplication) getApplication()).getDefaultTracker();
        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Splashscreen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending navigation runnable and the fallback timer, so a destroyed activity
        // neither starts HomeActivity nor touches the image. The null checks cover the
        // early-return path in onCreate.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showSplashScreenForXSeconds() {
        Log.i(TAG, "showSplashScreenForXSeconds called...");

        // Runs in parallel with the delay below; its result is only read when the runnable fires.
        new CheckConnectionToLanvoLix().execute();

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                Intent nextIntent;
                // A reachable service opens the home screen without storing the view time here,
                // while an unreachable one stores it first. The fallback timer, scheduled for an
                // earlier moment, also stores it.
                if (isConnected){
                    nextIntent = redirectToHome(Splash.this);
                } else {
                    nextIntent = new Intent(Splash.this, HomeActivity.class);
                    setSplashScreenViewedToday(Splash.this);
                }

                startActivity(nextIntent);
                finish();
            }
        }, SPLASH_SHOWING_TIME_MS);
    }

    public static Intent redirectToHome(Activity activity) {
        return new Intent(activity, HomeActivity.class);
    }

    /**
     * Static, so it reaches dataURL and isConnected through the static fields rather than through
     * an activity.
     */
    public static class CheckConnectionToLanvoLix extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // A null or malformed dataURL throws here and counts as unreachable. Success only
                // means a connection opened within the 3-second timeout; no response is read.
                URL url = new URL(dataURL);
                URLConnection urlc = url.openConnection();
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlc).disconnect();
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            isConnected = connected;
        }
    }

    private void fetchAndShowSplashImage() {
        final ImageView imageView = (ImageView)findViewById(R.id.splash_screen_image);

        // Built from the base URL, then /special/rural-app/, then the marker file name.
        String splashCacheUpdateIndicatorUrl = baseURL + "/special/rural-app/" + Splash.INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME;
        Log.i(TAG, "splashCacheUpdateIndicatorUrl = " + splashCacheUpdateIndicatorUrl);
        FetchSplashScreenUpdateIndicatorTask task = new FetchSplashScreenUpdateIndicatorTask(imageView);
        task.execute(splashCacheUpdateIndicatorUrl);

        /**Timeout value to wait before showing cached version of the splash screen or default....*/
        timer = new Timer();
        // Runs once on the Timer's own thread, so the view work is posted to the main thread. It
        // stores the view time even when the downloaded image was already shown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Splash.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        useTheCachedVersionOfTheSplashScreen(imageView);
                        setSplashScreenViewedToday(Splash.this);
                    }
                });
            }
        }, SPLASH_LOADING_MAX_WAIT);
    }

    /**
     * Picks a bucket by lower bounds: 3.0 and up gives xxhdpi, 2.0 up to 3.0 gives xhdpi, 1.5 up
     * to 2.0 gives hdpi, and anything lower gives mdpi. For example, 2.625 gives xhdpi and 1.0
     * gives mdpi.
     */
    public String getSplashFileDensitySuffix() {
        double density = getResources().getDisplayMetrics().density;

        if (density >= 3.0) {
            return "xxhdpi";
        } else if (density >= 2.0) {
            return "xhdpi";
        } else if (density >= 1.5) {
            return "hdpi";
        } else {
            return "mdpi";
        }
    }

    /**
     * Downloads the image bytes on a background thread. On the main thread it shows them unless
     * another path already filled the view, then stores them as the cached splash image.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, byte[]> {
        ImageView imageView;
        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }
        @Override
        protected byte[] doInBackground(String... urls) {
            Log.i(TAG, "Loading the splash screen from the server...");
            String url = urls[0];
            byte[] imageBytes = null;
            // Any failure here, such as a bad URL or an HTTP error status, is logged and leaves
            // imageBytes null, which onPostExecute treats as a failed download.
            try (InputStream in = new java.net.URL(url).openStream()) {
                BufferedInputStream bufIn = new BufferedInputStream(in);
                ByteArrayOutputStream jpgBuffer = new ByteArrayOutputStream(50);
                int b;
                while ((b = bufIn.read()) != -1) {
                    jpgBuffer.write((byte) b);
                }
                imageBytes = jpgBuffer.toByteArray();
            } catch (Exception e) {
                Log.e(Splash.TAG, e.getMessage(), e);
            }
            return imageBytes;
        }
        protected void onPostExecute(byte[] imageBytes) {
            if (imageBytes == null) {
                Log.i(TAG, "Failed to load the splash screen from the server...");
                deleteFile(INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME);
            } else {
                Log.i(TAG, "Finished loading the splash screen from the server...");
                Log.i(TAG, "Image length = " + imageBytes.length + " bytes");

                // The bytes are cached even when they arrive after the timer already showed an
                // older image, so the next first view of a day can use them.
                if (!splashScreenLoaded) {
                    Log.i(TAG, "Showing the newly loaded splash screen from the server...");
                    // the new image (as a Bitmap) has now been downloaded...
                    Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    imageView.setImageBitmap(bmp);
                    splashScreenLoaded = true;
                }

                Log.i(TAG, "Saving the newly loaded splash screen from the server...");
                try {
                    MiscUtils.saveFileToInternalCache(Splash.this, imageBytes, Splash.INTERNAL_SPLASH_FILENAME);
                } catch (IOException e) {
                    Log.e(Splash.TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Shows the saved image if one exists, otherwise the bundled drawable. Once any image is shown
     * it does nothing, so the second call from the timer or the marker task has no effect.
     */
    private void useTheCachedVersionOfTheSplashScreen(ImageView imageView) {
        if (!splashScreenLoaded) {
            Log.i(TAG, "Using the cached version of the splash screen");

            if (MiscUtils.fileExists(this, Splash.INTERNAL_SPLASH_FILENAME)) {
                File f = getFileStreamPath(Splash.INTERNAL_SPLASH_FILENAME);
                Log.i(TAG, "Cached file path = " + f.getPath());
                Log.i(TAG, "Cached file length = " + f.length());
                Bitmap bmp = BitmapFactory.decodeFile(f.getPath());
                imageView.setImageBitmap(bmp);
            } else {
                showDefaultInternalLanvoLixSplashImage();
            }
            splashScreenLoaded = true;
        }
    }

    private void showDefaultInternalLanvoLixSplashImage() {
        findViewById(R.id.splash_screen_layout).setBackgroundColor(Color.WHITE);

        ImageView imageView = (ImageView)findViewById(R.id.splash_screen_image);
        imageView.setImageResource(R.drawable.splash);
    }

    /**
     * Fetches the update marker. A changed or first-seen marker starts DownloadImageTask, while an
     * unchanged one shows the cached image at once instead of waiting for the timer.
     */
    private class FetchSplashScreenUpdateIndicatorTask extends AsyncTask<String, Void, String> {
        ImageView imageView;
        public FetchSplashScreenUpdateIndicatorTask(ImageView imageView) {
            this.imageView = imageView;
        }
        @Override
        protected String doInBackground(String... urls) {
            Log.i(TAG, "Loading the splash-screen-update-indicator from the server...");
            String url = urls[0];
            byte[] content = null;
            try (InputStream in = new java.net.URL(url).openStream()) {
                BufferedInputStream bufIn = new BufferedInputStream(in);
                ByteArrayOutputStream fileBuffer = new ByteArrayOutputStream(50);
                int b;
                while ((b = bufIn.read()) != -1) {
                    fileBuffer.write((byte) b);
                }
                content = fileBuffer.toByteArray();
            } catch (Exception e) {
                Log.e(Splash.TAG, e.getMessage(), e);
            }
            // The bytes are decoded with the default charset. Null signals a failed fetch and
            // leaves the stored marker as it was.
            return (content != null) ? new String(content) : null;
        }
        protected void onPostExecute(String content) {
            if (content == null) {
                Log.i(TAG, "Failed to load the splash-screen-update-indicator contents from the server...");
            } else {
                // Trimmed before both comparing and saving, so the saved marker is always the
                // trimmed form.
                content = content.trim();
                try {
                    Log.i(TAG, "Finished loading the splash-screen-update-indicator contents from the server...");

                    boolean needToDownloadANewImage = false;

                    // Example: stored marker v3 and fetched text "v3 " trim to equal strings, so
                    // no download starts, while a fetched v4 differs and starts one.
                    if (MiscUtils.fileExists(Splash.this, INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME)) {
                        Log.i(TAG, "The splash-screen-update-indicator file exists");
                        String existingContent = MiscUtils.readStringFromInternalCacheFile(Splash.this, INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME);
                        Log.i(TAG, "--> Existing splash-screen-update-indicator file content: " + existingContent + ", bytes:" + existingContent.getBytes().length);
                        needToDownloadANewImage = !content.equals(existingContent);
                    } else {
                        Log.i(TAG, "The splash-screen-update-indicator file doesn't exist");
                        /** No existing file so always download the image */
                        needToDownloadANewImage = true;
                    }

                    Log.i(TAG, "--> New splash-screen-update-indicator file content: " + content + ", bytes:" + content.getBytes().length);

                    try {
                        // Saved before the image download finishes. If that download fails, it
                        // is deleted again, so the next launch fetches the image again.
                        MiscUtils.saveFileToInternalCache(Splash.this, content.getBytes(), INTERNAL_SPLASH_IMAGE_UPDATE_INDICATOR_FILENAME);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }

                    Log.i(TAG, "Do we need to reload the splash image? " + needToDownloadANewImage);

                    if (needToDownloadANewImage) {
                        // The file name carries the density bucket, so a density of 2.0 requests
                        // android-rural-splash-xhdpi.jpg under the same /special/rural-app/ path.
                        String splashFileName = baseURL + "/special/rural-app/android-rural-splash-" + getSplashFileDensitySuffix() + SPLASH_FILENAME_EXT;
                        Log.i(TAG, "splashFileName = " + splashFileName);
                        DownloadImageTask task = new DownloadImageTask(imageView);
                        task.execute(splashFileName);
                    } else {
                        useTheCachedVersionOfTheSplashScreen(imageView);
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Compares year and day of year in the device's default time zone, so a view at 23:59 and a
     * launch at 00:01 count as different days. A missing entry reads as 0 and returns false.
     */
    public static boolean hasSplashScreenBeenViewedToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        boolean sameDay = false;

        long dayViewedInMillis = prefs.getLong("dayViewed", 0);

        if (dayViewedInMillis == 0) {
            return false;
        }

        final Calendar today = Calendar.getInstance();
        final Calendar dayViewed = Calendar.getInstance();

        today.setTime(new Date());
        dayViewed.setTime(new Date(dayViewedInMillis));

        if(today.get(Calendar.YEAR) == dayViewed.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == dayViewed.get(Calendar.DAY_OF_YEAR)){
            sameDay = true;
        }

        Log.i("MiscUtils", "sameDay: " + sameDay);

        return sameDay;
    }

    /**
     * Stores the current instant rather than a date, so the day is worked out when it is read.
     * commit writes synchronously on the calling thread.
     */
    public static void setSplashScreenViewedToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        long milliSeconds = new Date().getTime();

        editor.putLong("dayViewed", milliSeconds);
        editor.commit();

        Log.i("MiscUtils", "setting splashscreen date into sharedPreferences");
    }
}
