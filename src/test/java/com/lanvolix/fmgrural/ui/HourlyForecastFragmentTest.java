/*
 * Builds forecasts for two subregions and hosts HourlyForecastFragment in a bare FragmentActivity.
 * It checks that the ViewPager has one page per subregion, titled by location. It also checks that
 * the first page's list has one row per hour, with formatted time, day, rain, temperature, wind
 * and clock icon. The helpers set only the fields the assertions read and leave the rest at their
 * defaults.
 */
package com.lanvolix.fmgrural.ui;

import static com.lanvolix.fmgrural.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.dto.town.SubRegionForecastHour;
import com.lanvolix.fmgrural.dto.town.SubRegionHourlyForecastData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 18: hourly forecast pager, one list page per subregion. */
@RunWith(RobolectricTestRunner.class)
public class HourlyForecastFragmentTest {

    /**
     * Sets only the time and day name; rain, temperature and wind keep their defaults unless the
     * caller sets them.
     */
    private static SubRegionForecastHour hour(String time, String date) {
        SubRegionForecastHour h = new SubRegionForecastHour();
        h.setTimeFrom(time);
        h.setDate(date);
        return h;
    }

    private static SubRegionHourlyForecastData region(String location, SubRegionForecastHour... hours) {
        SubRegionHourlyForecastData d = new SubRegionHourlyForecastData();
        d.setLocation(location);
        // The varargs are copied into an ArrayList, so the forecast holds its own resizable list
        // rather than a fixed-size view over the array.
        d.setRegionForecasts(new ArrayList<>(Arrays.asList(hours)));
        return d;
    }

    @Test
    public void showsOnePagePerSubregionAndOneRowPerHour() {
        // Only this first hour of Kaikohe gets full values, because row 0 is the only row whose
        // text is checked in full.
        SubRegionForecastHour first = hour("13:00", "Monday");
        first.setRainFall(2.5f);
        first.setTemperature(18.5f);
        first.setWindDirection("NW");
        first.setWindSpeedKmph(15f);
        List<SubRegionHourlyForecastData> data = Arrays.asList(
                region("Kaikohe", first, hour("14:00", "Monday"), hour("00:00", "Tuesday")),
                region("Dargaville", hour("13:00", "Monday")));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment needs a container with an id; generateViewId gives the plain FrameLayout
        // one, and commitNow adds the fragment at once.
        FrameLayout content = new FrameLayout(activity);
        content.setId(View.generateViewId());
        activity.setContentView(content);
        activity.getSupportFragmentManager().beginTransaction()
                .add(content.getId(), HourlyForecastFragment.newInstance(data)).commitNow();
        // Runs any work the fragment or pager posted while creating their views before the pager
        // and its adapter are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = content.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Kaikohe", adapter.getPageTitle(0));
        assertEquals("Dargaville", adapter.getPageTitle(1));

        // instantiateItem returns page 0's object from the adapter; the cast expects it to be an
        // HourlyForecastPageFragment with a ListView.
        ListView list = ((HourlyForecastPageFragment) adapter.instantiateItem(pager, 0)).getListView();
        assertEquals(3, list.getAdapter().getCount());
        // The list has not been laid out on a screen, so it has no child rows until populateItems
        // builds them from its adapter; after that, three hours give three children.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());

        View row = list.getChildAt(0);
        assertEquals("13:00", text(row, R.id.hourly_time));
        // The full day name "Monday" is expected as "Mon", and row 2's "Tuesday" as "Tue" below.
        assertEquals("Mon", text(row, R.id.hourly_day));
        assertEquals("2.5", text(row, R.id.hourly_rain));
        assertEquals("18.5\u00B0", text(row, R.id.hourly_temperature));
        // The float 15f is expected as "15.0", between the direction and the unit.
        assertEquals("NW 15.0 km/h", text(row, R.id.hourly_wind_desc));
        ImageView clock = row.findViewById(R.id.hourly_time_image);
        // getCreatedFromResId tells which drawable resource the row's clock image was made from;
        // for the 13:00 row it must be icon_clock_01.
        assertEquals(R.drawable.icon_clock_01, shadowOf(clock.getDrawable()).getCreatedFromResId());
        assertEquals("Tue", text(list.getChildAt(2), R.id.hourly_day));
    }
}
