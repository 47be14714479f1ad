/*
 * Opens every screen once under Robolectric, each with the extras it needs or with none. For each
 * screen it asserts that exactly one FirebaseAnalytics log line begins with that screen's event
 * name.
 */
package com.lanvolix.fmgrural;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.activity.radars.RainRadarActivity;
import com.lanvolix.fmgrural.activity.video.VideoActivity;
import com.lanvolix.fmgrural.activity.warning.WarningListActivity;
import com.lanvolix.fmgrural.dto.rural.GraphData;
import com.lanvolix.fmgrural.ui.AboutActivity;
import com.lanvolix.fmgrural.ui.ChooseLocationActivity;
import com.lanvolix.fmgrural.ui.PastWeatherGraphActivity;
import com.lanvolix.fmgrural.ui.TenDayForecastActivity;
import com.lanvolix.fmgrural.ui.TwoHourlyForecastActivity;
import com.lanvolix.fmgrural.ui.WeatherRiskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** Job 15: each screen logs its screen-view event once it opens. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static void assertLogsOnce(Class<? extends Activity> screen, Intent intent, String event) {
        // Cleared first so lines logged by earlier screens are not counted.
        ShadowLog.clear();
        // setup drives the activity through create, start and resume, where each screen logs its
        // event.
        Robolectric.buildActivity(screen, intent).setup();
        long count = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith(event + " ")).count();
        // The screen's class name is the assertion message, so a failure says which screen logged
        // zero times or several times.
        assertEquals(screen.getSimpleName(), 1, count);
    }

    @Test
    public void eachScreenLogsItsScreenView() {
        GraphData graph = new GraphData();
        // The graph gets an empty forecast list instead of leaving it unset.
        graph.setForecastData(new ArrayList<>());
        assertLogsOnce(Splash.class, null, "Splashscreen");
        assertLogsOnce(HomeActivity.class, null, "Forecast");
        assertLogsOnce(ChooseLocationActivity.class, null, "Choose Location");
        assertLogsOnce(TenDayForecastActivity.class,
                new Intent().putParcelableArrayListExtra("extra_forecast", new ArrayList<>()), "Ten Day Forecast");
        assertLogsOnce(TwoHourlyForecastActivity.class, new Intent().putExtra("extra_graph_data", graph),
                "Two Hourly Forecast Chart");
        assertLogsOnce(PastWeatherGraphActivity.class, new Intent().putExtra("extra_location_code", "northland-kaikohe"),
                "Past Weather Chart");
        assertLogsOnce(RainRadarActivity.class, new Intent().putExtra("extra_location", "northland-kaikohe"), "rain radar");
        assertLogsOnce(VideoActivity.class, null, "Video");
        assertLogsOnce(WarningListActivity.class, new Intent().putExtra("Location", "northland-kaikohe"), "Severe Warnings");
        assertLogsOnce(AboutActivity.class, null, "About");
        assertLogsOnce(WeatherRiskActivity.class, null, "Weather Risk");
    }
}
