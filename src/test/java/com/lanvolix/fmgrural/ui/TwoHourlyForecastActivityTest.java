/*
 * Starts TwoHourlyForecastActivity with the graph data fetched for Kaikohe from the
 * TestSupport.DataServer rule, along with region and subregion names. The intent is written to a
 * Parcel and read back first, so the activity receives its extras in parcelled form. The first
 * test checks the twelve period columns, their labels, and the midnight line layer. The second
 * picks Dargaville from the subregion dropdown and waits until the graph shows that subregion's
 * values.
 */
package com.lanvolix.fmgrural.ui;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.home.RuralICECapCommand;
import com.lanvolix.fmgrural.dto.rural.RuralData;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.web.client.RestTemplate;

/** Job 6: the two-hourly forecast graph opened from Home, and its subregion dropdown. */
@RunWith(RobolectricTestRunner.class)
public class TwoHourlyForecastActivityTest {

    /**
     * The rule wraps each test; both the fetch in setUp and the reload after choosing a subregion
     * depend on what it serves.
     */
    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    private TwoHourlyForecastActivity activity;

    @Before
    public void setUp() throws Exception {
        // Home's intent, as it arrives: Kaikohe's graph data, parcelled like any intent between
        // activities.
        Application app = RuntimeEnvironment.getApplication();
        // The fetched RuralData supplies the graph data extra; the values asserted below, such as
        // 6.8 rain and an 8 gust, come from this fetch.
        RuralData data = new HttpICECapFetcher<>(new RuralICECapCommand(app, "northland-kaikohe"), new RestTemplate())
                .fetchData();
        Intent intent = new Intent(app, TwoHourlyForecastActivity.class)
                .putExtra("extra_graph_data", data.getGraphData())
                .putExtra("extra_region_name", "Northland")
                .putExtra("extra_subregion_name", "Kaikohe");
        // Writing the intent out and reading it back makes the graph data pass through its
        // parcelled form, as it does between activities.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position must be rewound to 0, or createFromParcel would read from the end of what
        // was just written.
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        activity = Robolectric.buildActivity(TwoHourlyForecastActivity.class, intent).setup().get();
    }

    private ViewGroup row(int id) {
        return activity.findViewById(id);
    }

    /** The text of view id in a column of a row; id 0 when the column is the text view itself. */
    private String label(int row, int column, int id) {
        View cell = row(row).getChildAt(column);
        // With id 0 the column child itself is the TextView; for example
        // label(R.id.row_rain_labels, 3, 0) reads the fourth rain label directly.
        return ((TextView) (id == 0 ? cell : cell.findViewById(id))).getText().toString();
    }

    private String subtitle() {
        return ((TextView) activity.findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void drawsOneColumnPerPeriodWithMidnightLineRainBarsAndLabels() {
        assertEquals("Two-hourly forecast: Northland", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Kaikohe", subtitle());
        // Each of these four rows holds one child per period, and every period gets one column in
        // every row.
        for (int id : new int[] {R.id.row_gust, R.id.row_rain_graph, R.id.row_rain_labels, R.id.row_hours}) {
            assertEquals(12, row(id).getChildCount());
        }
        assertTrue(row(R.id.row_rain_graph).getChildAt(11) instanceof BarView);
        assertEquals("8", label(R.id.row_gust, 0, R.id.speed));
        assertEquals("N", label(R.id.row_gust, 0, R.id.direction));
        assertEquals("6.8", label(R.id.row_rain_labels, 3, 0));
        // The first period reads 2 PM; column 5, the sixth period, reads 12 AM, which is midnight.
        assertEquals("2", label(R.id.row_hours, 0, R.id.number));
        assertEquals("PM", label(R.id.row_hours, 0, R.id.meridian));
        assertEquals("12", label(R.id.row_hours, 5, R.id.number));
        assertEquals("AM", label(R.id.row_hours, 5, R.id.meridian));

        // Midnight is the sixth period: a 6-column gap, the line, then the other 6 columns.
        ViewGroup lines = row(R.id.lines_layer);
        // The lines layer holds a spacer, the line, and a second spacer, in that order.
        assertEquals(3, lines.getChildCount());
        // Each column is 32 dp rounded to whole pixels, so six columns at density 1.0 come to 6 ×
        // 32 = 192 px.
        int sixColumns = 6 * Math.round(32 * activity.getResources().getDisplayMetrics().density);
        assertEquals(sixColumns, ((LinearLayout.LayoutParams) lines.getChildAt(0).getLayoutParams()).leftMargin);
        assertEquals(Color.parseColor("#9C9C33"), ((ColorDrawable) lines.getChildAt(1).getBackground()).getColor());
        assertEquals(sixColumns, ((LinearLayout.LayoutParams) lines.getChildAt(2).getLayoutParams()).leftMargin);
    }

    @Test
    public void choosingAnotherSubregionReloadsTheGraphForItsCode() {
        // Clicking the subtitle opens the dropdown fragment, and the subtitle then reads the close
        // string.
        activity.findViewById(R.id.subtitle).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_dropdown") != null);
        SubRegionsListFragment dropdown = (SubRegionsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_dropdown");
        assertEquals(activity.getString(R.string.close), subtitle());
        // The list adapter can arrive after the fragment does, so the test waits for it before
        // reading items.
        waitUntil(() -> dropdown.getListAdapter() != null);
        ListView list = dropdown.getListView();
        assertEquals(2, list.getCount());
        assertEquals("Dargaville", list.getItemAtPosition(0).toString());
        assertEquals("Kaikohe", list.getItemAtPosition(1).toString());

        // Position 0 is Dargaville; the test waits until column 3's rain label changes from
        // Kaikohe's 6.8 to 2.2, the sign that the reload is shown.
        list.performItemClick(null, 0, 0);
        waitUntil(() -> "2.2".equals(label(R.id.row_rain_labels, 3, 0)));
        assertEquals("Dargaville", subtitle());
        assertEquals(12, row(R.id.row_rain_labels).getChildCount());
        assertEquals("11", label(R.id.row_gust, 0, R.id.speed));
        // The reload still leaves three children in the lines layer, not a second set on top of
        // the first.
        assertEquals(3, row(R.id.lines_layer).getChildCount());
    }
}
