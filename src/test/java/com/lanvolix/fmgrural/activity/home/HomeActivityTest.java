package com.lanvolix.fmgrural.activity.home;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 2: Home shows the saved location's forecast. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void saveLocation(String region, String code, String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("region", region).putString("subregion_code", code).putString("subregion", name).commit();
    }

    @Test
    public void showsSavedLocationForecastAsDayPages() {
        saveLocation("Northland", "northland-kaikohe", "Kaikohe");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(10, pager.getAdapter().getCount());
        System.out.println(ShadowLog.getLogsForTag("AdManagerAdView"));
    }
}
