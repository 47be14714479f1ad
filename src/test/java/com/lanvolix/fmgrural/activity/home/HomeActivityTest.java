/*
 * Runs HomeActivity against the local data server and checks the forecast shown for a saved
 * location, its reload and error paths, and its ads as seen through Robolectric's log capture.
 * Instead of waiting for real time to pass, two tests rewrite state: the private mLastUpdated load
 * time, or the stored last-interstitial time.
 */
package com.lanvolix.fmgrural.activity.home;

import static com.lanvolix.fmgrural.TestSupport.homeWithForecast;
import static com.lanvolix.fmgrural.TestSupport.saveLocation;
import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuOptionIcon;
import com.lanvolix.fmgrural.loader.LocationDataLoader;
import com.lanvolix.fmgrural.ui.DataUnavailableActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;

/** Job 2: Home shows the saved location's forecast; job 14: banner targeting and daily interstitial. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * Reads the private mLastUpdated field by reflection, so it throws if that field is renamed or
     * changes type.
     */
    private static long lastUpdated(HomeActivity home) throws Exception {
        Field field = HomeActivity.class.getDeclaredField("mLastUpdated");
        field.setAccessible(true);
        return field.getLong(home);
    }

    @Test
    public void showsSavedLocationForecastWithWarningsAndBanner() {
        HomeActivity home = homeWithForecast().get();

        // 3 regional days, then the 7 location days after the last regional date.
        assertEquals(10, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Northland regional forecast for Thursday 17 Dec",
                ((TextView) home.findViewById(R.id.subtitle)).getText().toString());
        // The warnings button and drawer row 1 must both show their in-effect images for this
        // location's data.
        assertEquals(R.drawable.btn_warnings_on,
                shadowOf(((ImageView) home.findViewById(R.id.btn_warnings)).getDrawable()).getCreatedFromResId());
        ListView drawer = home.findViewById(R.id.left_drawer);
        MenuOptionIcon warningOption = (MenuOptionIcon) ((HeaderViewListAdapter) drawer.getAdapter()).getItem(1);
        assertEquals(R.drawable.icon_warnings_ineffect, warningOption.getIconResId());
        // The banner request is checked only through its log line, which carries the location and
        // region in lower case.
        assertTrue(ShadowLog.getLogsForTag("AdManagerAdView").stream()
                .anyMatch(log -> log.msg.equals("loadAd location=kaikohe region=northland")));
    }

    @Test
    public void oldLocationCodeIsMappedFromCachedLocationNames() {
        // Running the loader directly fills the cached location names first, which Home needs to
        // translate the old-style code saved next.
        new LocationDataLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        saveLocation("Northland", "Kaikohe_Rural", "Kaikohe");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(10, pager.getAdapter().getCount());
    }

    @Test
    public void loadOlderThanThreeMinutesIsRefreshedOnResume() throws Exception {
        ActivityController<HomeActivity> controller = homeWithForecast();
        HomeActivity home = controller.get();
        long loaded = lastUpdated(home);

        // Resuming soon after a load must not reload, so the timestamp stays the same.
        controller.pause().resume();
        assertEquals(loaded, lastUpdated(home));

        Field field = HomeActivity.class.getDeclaredField("mLastUpdated");
        field.setAccessible(true);
        // Moves the last load 180,001 ms into the past, one millisecond over the three-minute
        // limit, so the next resume must start a reload.
        field.setLong(home, loaded - 3 * 60 * 1000 - 1);
        controller.pause().resume();
        // A value of -1 marks a reload as under way; the poll then waits for a fresh timestamp no
        // earlier than the first one.
        assertEquals(-1, lastUpdated(home));
        waitUntil(() -> {
            try {
                return lastUpdated(home) >= loaded;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noNetworkOrFailedLoadOpensDataUnavailable() {
        saveLocation("Northland", "northland-kaikohe", "Kaikohe");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, Home must open DataUnavailableActivity and finish within setup,
        // without waiting on any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(DataUnavailableActivity.class.getName(),
                shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());

        // Restores the saved network so the second case reaches the server and fails on the
        // missing data instead.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Otorohanga is among the location names but the server has no rural data for it.
        saveLocation("Waikato", "waikato-otorohanga", "Otorohanga");
        HomeActivity failed = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This failure arrives only after the background request, so the test polls for finishing
        // before reading the started intent.
        waitUntil(failed::isFinishing);
        Intent next = shadowOf(failed).getNextStartedActivity();
        assertEquals(DataUnavailableActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void interstitialIsShownAtMostOnceACalendarDay() {
        ActivityController<HomeActivity> controller = homeWithForecast();
        HomeActivity home = controller.get();
        // The first resume only records the time, so no ad appears before the next day.
        assertFalse(home.shouldShowInterstitialAd());
        assertTrue(ShadowLog.getLogsForTag("AdManagerInterstitialAd").isEmpty());

        // A last-shown time of yesterday makes today a new calendar day, so the next resume must
        // show an interstitial.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        home.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(HomeActivity.LAST_SHOW_INTERSTITIAL_AD_PREFS_KEY, yesterday.getTimeInMillis()).commit();
        controller.pause().resume();
        waitUntil(() -> !ShadowLog.getLogsForTag("AdManagerInterstitialAd").isEmpty());

        // A further resume on the same day must not show another, leaving exactly one interstitial
        // log entry.
        controller.pause().resume();
        waitUntil(() -> !home.shouldShowInterstitialAd());
        assertEquals(1, ShadowLog.getLogsForTag("AdManagerInterstitialAd").size());
    }
}
