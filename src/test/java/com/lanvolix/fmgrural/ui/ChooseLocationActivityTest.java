/*
 * Robolectric tests for choosing a location. On a first start Home asks ChooseLocationActivity for
 * a result. The test drives that request through a region row and the Kaikohe subregion, checks
 * the returned extras, hands them back to Home, then verifies the saved preference, the drawer
 * entry and the ten-day pager. The other cases cover cancelling with nothing saved, and the island
 * filter, including the list served from cached names while the server is down.
 */
package com.lanvolix.fmgrural.ui;

import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.drawer.draweritems.MenuOptionSub;
import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.activity.support.SimpleClickableListEntry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Job 3: choosing a location on first run and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationActivityTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * The adapter only appears after the location names load, so callers can read the list as soon
     * as this returns.
     */
    private static ChooseLocationActivity start(Intent intent) {
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, intent).setup().get();
        ListView list = chooser.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        return chooser;
    }

    private static List<String> labels(ListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is cast to SimpleClickableListEntry, so a row of any other type fails the
            // test.
            labels.add(((SimpleClickableListEntry) adapter.getItem(i)).getLabel());
        }
        return labels;
    }

    @Test
    public void firstStartChoosesSubregionSavesItAndLoadsItsForecast() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no subregion saved, Home starts the chooser for a result straight away.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChooseLocationActivity.class.getName(), request.intent.getComponent().getClassName());

        ChooseLocationActivity chooser = start(request.intent);
        ListView list = chooser.findViewById(android.R.id.list);
        // Island headers and their regions share one flat list, and index 1 is Northland.
        assertEquals(List.of("North Island", "Northland", "Waikato", "South Island", "Canterbury"), labels(list.getAdapter()));
        list.getAdapter().getView(1, null, list).performClick();

        // Tapping a region adds a SubRegionsListFragment tagged fragment_dropdown. Its list loads
        // on its own, hence the two waits.
        waitUntil(() -> chooser.getSupportFragmentManager().findFragmentByTag("fragment_dropdown") != null);
        SubRegionsListFragment dropdown = (SubRegionsListFragment) chooser.getSupportFragmentManager()
                .findFragmentByTag("fragment_dropdown");
        waitUntil(() -> dropdown.getListAdapter() != null);
        assertEquals("Kaikohe", dropdown.getListAdapter().getItem(1).toString());
        // Clicking position 1 with id 1 picks Kaikohe. That finishes the chooser with RESULT_OK
        // and puts the region, subregion code and name in the result extras.
        dropdown.getListView().performItemClick(null, 1, 1);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("Northland", result.getStringExtra("result_region"));
        assertEquals("northland-kaikohe", result.getStringExtra("result_subregion"));
        assertEquals("Kaikohe", result.getStringExtra("result_name"));

        // Handing the result back makes Home save subregion_code in the default preferences and
        // update the drawer. The drawer item is read at index 3, counting its header views, and
        // the pager then fills with ten days.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("northland-kaikohe",
                PreferenceManager.getDefaultSharedPreferences(home).getString("subregion_code", null));
        MenuOptionSub saved = (MenuOptionSub) ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.left_drawer))
                .getAdapter()).getItem(3);
        assertEquals("Northland", saved.getLabel());
        assertEquals("Kaikohe", saved.getSub());
        ViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
    }

    @Test
    public void cancellingWithNoneSavedClosesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // A cancelled first choice leaves Home with no location, so Home finishes.
        shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void islandOptionListsOnlyItsRegionsAndCachedNamesServeWhenOffline() {
        // extra_island 2 limits the list to the South Island header and its region.
        ChooseLocationActivity south = start(new Intent().putExtra("extra_island", 2));
        assertEquals(List.of("South Island", "Canterbury"),
                labels(((ListView) south.findViewById(android.R.id.list)).getAdapter()));

        // With the server stopped, the North Island list still appears from the names cached by
        // the earlier load.
        server.stop();
        ChooseLocationActivity offline = start(new Intent().putExtra("extra_island", 1));
        assertEquals(List.of("North Island", "Northland", "Waikato"),
                labels(((ListView) offline.findViewById(android.R.id.list)).getAdapter()));
    }
}
