/*
 * Taps Home's drawer rows and its calendar button and checks the intent each one starts. It then
 * opens About and the ten-day screen from those intents to check what they show. Robolectric
 * removes each started intent from its queue when it is read, so every check sees only the intent
 * from its own tap.
 */
package com.lanvolix.fmgrural.activity.home;

import static com.lanvolix.fmgrural.TestSupport.homeWithForecast;
import static com.lanvolix.fmgrural.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.radars.RainRadarActivity;
import com.lanvolix.fmgrural.activity.video.VideoActivity;
import com.lanvolix.fmgrural.activity.warning.WarningListActivity;
import com.lanvolix.fmgrural.ui.AboutActivity;
import com.lanvolix.fmgrural.ui.ChooseLocationActivity;
import com.lanvolix.fmgrural.ui.TenDayForecastActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the drawer; job 5: the ten-day list; job 12: About. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * Builds the row view through the adapter, as the list would, and clicks it; returns null when
     * the row starts nothing.
     */
    private static Intent tapDrawer(HomeActivity home, int position) {
        ListView drawer = home.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachDrawerOptionOpensItsScreenWithItsExtras() {
        HomeActivity home = homeWithForecast().get();

        // Positions are adapter positions, so adding or moving a drawer row shifts every index
        // after it.
        Intent warnings = tapDrawer(home, 1);
        assertEquals(WarningListActivity.class.getName(), warnings.getComponent().getClassName());
        assertEquals("northland-kaikohe", warnings.getStringExtra("Location"));
        assertEquals("Kaikohe", warnings.getStringExtra("extra_location_name"));
        // Row 2 is expected to start no activity.
        assertNull(tapDrawer(home, 2));
        Intent saved = tapDrawer(home, 3);
        assertEquals(ChooseLocationActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("Northland", saved.getStringExtra("extra_region_name"));
        assertEquals("Kaikohe", saved.getStringExtra("extra_subregion_name"));
        // Rows 5 and 6 carry extra_island 1 and 2; the default of 0 makes a missing extra fail.
        assertEquals(1, tapDrawer(home, 5).getIntExtra("extra_island", 0));
        assertEquals(2, tapDrawer(home, 6).getIntExtra("extra_island", 0));
        // Rows 8, 9 and 10 all open the radar screen, each with its option index 0, 1 or 2 and the
        // location code.
        for (int option = 0; option < 3; option++) {
            Intent radar = tapDrawer(home, 8 + option);
            assertEquals(RainRadarActivity.class.getName(), radar.getComponent().getClassName());
            assertEquals(option, radar.getIntExtra("extra_option", -1));
            assertEquals("northland-kaikohe", radar.getStringExtra("extra_location"));
        }
        assertEquals(VideoActivity.class.getName(), tapDrawer(home, 12).getComponent().getClassName());
        Intent about = tapDrawer(home, 14);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Launching About with the intent Home built checks that the subtitle shows the version
        // string.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.4.10-release", ((TextView) aboutScreen.findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void tenDayListShowsEachDayAndCutsLongForecasts() {
        HomeActivity home = homeWithForecast().get();
        // The calendar button's intent is passed straight to the ten-day screen, so that screen
        // gets the same extras Home sends.
        home.findViewById(R.id.btn_calendar).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        TenDayForecastActivity tenDay = Robolectric.buildActivity(TenDayForecastActivity.class, intent).setup().get();
        assertEquals("10 day forecast: Kaikohe", ((TextView) tenDay.findViewById(R.id.title)).getText().toString());
        // The list lives in a ListFragment placed in R.id.content, and its adapter holds one row
        // per day.
        ListFragment list = (ListFragment) tenDay.getSupportFragmentManager().findFragmentById(R.id.content);
        ListAdapter adapter = list.getListAdapter();
        assertEquals(10, adapter.getCount());

        View first = adapter.getView(0, null, list.getListView());
        String text = text(first, R.id.ten_day_forecast_item_text);
        // Long forecast text is cut short and ends with three dots instead of showing in full.
        assertEquals("Rain, heavy at times with thunderstorms, easing to showers ...", text);
        assertEquals("Thu", text(first, R.id.sml_day_text));
        assertEquals("17", text(first, R.id.sml_date_text));
        assertEquals("Issued: 6:00am Thu 17 Dec",
                text(first, R.id.sml_date_issued_stat));
        View last = adapter.getView(9, null, list.getListView());
        // The tenth row showing 26, after 17 in the first, confirms ten consecutive days.
        assertEquals("26", text(last, R.id.sml_date_text));
    }
}
