/*
 * Opens PastWeatherGraphActivity with a region name and a location code, as Home's compass button
 * does. Data comes from the TestSupport.DataServer rule, and setUp waits until the subtitle is
 * visible before any test reads the rows. The tests cover the first location's days and cells,
 * choosing another location from the dropdown, recreating the activity, and two edge cases. For
 * the edge cases, show hands hand-built PastData straight to the graph fragment's onLoadFinished
 * instead of going through the server.
 */
package com.lanvolix.fmgrural.ui;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.dto.rural.PastData;
import com.lanvolix.fmgrural.dto.rural.PastDataDay;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** Job 7: the past weather graph opened from Home's compass button, and its location dropdown. */
@RunWith(RobolectricTestRunner.class)
public class PastWeatherGraphActivityTest {

    /**
     * The rule wraps every test; the loaded values asserted below, such as 12.4 rain or the
     * Dargaville entry, depend on what it serves.
     */
    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * The controller is kept so that recreatingKeepsOneGraph can recreate this same activity.
     */
    private ActivityController<PastWeatherGraphActivity> controller;

    private PastWeatherGraphActivity activity;

    @Before
    public void setUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastWeatherGraphActivity.class)
                .putExtra("extra_region_name", "Northland")
                .putExtra("extra_location_code", "northland-kaikohe");
        controller = Robolectric.buildActivity(PastWeatherGraphActivity.class, intent).setup();
        activity = controller.get();
        // Every test starts only after the subtitle becomes visible, so the rows are filled before
        // they are read.
        waitUntil(() -> subtitle().getVisibility() == View.VISIBLE);
    }

    private TextView subtitle() {
        return activity.findViewById(R.id.subtitle);
    }

    /**
     * row is the id of a ViewGroup holding one child per day, and column is the child index; the
     * child must be a TextView.
     */
    private TextView cell(int row, int column) {
        return (TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(column);
    }

    /** Shows one location as if just loaded, from date and minimum temperature pairs. */
    private void show(String... dateAndMin) {
        // Integer division gives one day per pair: six arguments make three days, and an odd
        // trailing argument would be dropped.
        PastDataDay[] days = new PastDataDay[dateAndMin.length / 2];
        for (int i = 0; i < days.length; i++) {
            days[i] = new PastDataDay();
            days[i].setDateObs(dateAndMin[2 * i]);
            days[i].setMinTemp(dateAndMin[2 * i + 1]);
            // Maximum, rain and gust are the same for every day, so only the date and the minimum
            // differ between columns.
            days[i].setMaxTemp("20");
            days[i].setRainFall("0.0");
            days[i].setGustDir("N");
            days[i].setGustSpeed("10");
        }
        // The location is named Kaikohe and delivered through the graph fragment's loader callback
        // with a null loader and a one-element array, as if just loaded.
        PastData data = new PastData();
        data.setLocation("Kaikohe");
        data.setData(days);
        ((PastWeatherGraphFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_graph"))
                .onLoadFinished(null, new PastData[] {data});
    }

    @Test
    public void showsFirstLocationsDaysInDateOrderWithMissingRainAndSeventhDayMarked() {
        assertEquals("Past weather: Northland", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Kaikohe", subtitle().getText().toString());
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.row_days)).getChildCount());
        for (int i = 0; i < 7; i++) {
            // The seven day cells must read 10 to 16 in order, which shows the days are shown
            // sorted by date.
            assertEquals(String.valueOf(10 + i), cell(R.id.row_days, i).getText().toString());
        }
        assertEquals("12.4", cell(R.id.row_rain_labels, 1).getText().toString());
        // A day without rain data shows the not_available string rather than a number or an empty
        // cell.
        assertEquals(activity.getString(R.string.not_available), cell(R.id.row_rain_labels, 5).getText().toString());
        // Index 3 of getCompoundDrawables is the bottom drawable; only the seventh day's cell
        // carries one.
        assertNotNull(cell(R.id.row_days, 6).getCompoundDrawables()[3]);
        assertNull(cell(R.id.row_days, 5).getCompoundDrawables()[3]);
    }

    @Test
    public void choosingAnotherLocationShowsItsValues() {
        // Clicking the subtitle opens the dropdown fragment, and while it is open the subtitle
        // reads the close string.
        subtitle().performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_dropdown") != null);
        LocationListFragment dropdown = (LocationListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_dropdown");
        assertEquals(activity.getString(R.string.close), subtitle().getText().toString());
        ListView list = dropdown.getListView();
        assertEquals("Dargaville", list.getItemAtPosition(1));

        // Position 1 and id 1 pick Dargaville; the dropdown must then be removed before the values
        // are checked.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_dropdown") == null);
        assertEquals("Dargaville", subtitle().getText().toString());
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.row_rain_labels)).getChildCount());
        assertEquals("3.2", cell(R.id.row_rain_labels, 0).getText().toString());
        assertEquals("0.0", cell(R.id.row_rain_labels, 5).getText().toString());
        // The seventh column reads 16, the same date range as Kaikohe's days.
        assertEquals("16", cell(R.id.row_days, 6).getText().toString());
    }

    @Test
    public void recreatingKeepsOneGraph() {
        // recreate destroys and rebuilds the activity, so the field must point at the new
        // instance; exactly one child in content shows the graph was not added a second time.
        activity = controller.recreate().get();
        waitUntil(() -> subtitle().getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content)).getChildCount());
    }

    /**
     * Legacy graphics mode makes ShadowCanvas record draw calls, which getDrawnLine reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void minimumBelowAbsoluteZeroIsLeftOutOfTheScale() {
        // -999 lies below absolute zero (-273.15 °C), so it must not set the bottom of the scale;
        // the lowest minimum is then 10, and the first line starts at the chart's bottom edge, 200
        // minus the bottom padding.
        show("10 Dec 2026", "10", "11 Dec 2026", "15", "12 Dec 2026", "-999");
        View chart = activity.findViewById(R.id.row_min_temp);
        // layout gives the chart a 300x200 size without a parent measure pass, so draw has bounds
        // to use.
        chart.layout(0, 0, 300, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
        assertEquals(200 - chart.getPaddingBottom(), line.startY, 0.5f);
    }

    @Test
    public void dayWithoutDateKeepsItsColumn() {
        // The middle day's date is "NA"; it still takes its own column, so there are three columns
        // and the third reads 12 from "12 Dec 2026".
        show("10 Dec 2026", "10", "NA", "12", "12 Dec 2026", "14");
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.row_days)).getChildCount());
        assertEquals("12", cell(R.id.row_days, 2).getText().toString());
    }
}
