/*
 * Robolectric tests for the warnings list. One test opens the list through the intent Home starts
 * from its warnings button, then checks the rows and a warning's dialog. The other opens it for a
 * subregion that has no warnings and expects an unavailable dialog whose OK closes the screen.
 */
package com.lanvolix.fmgrural.activity.warning;

import static com.lanvolix.fmgrural.TestSupport.homeWithForecast;
import static com.lanvolix.fmgrural.TestSupport.text;
import static com.lanvolix.fmgrural.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: the severe weather warnings list and a warning's text. */
@RunWith(RobolectricTestRunner.class)
public class WarningListActivityTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    /**
     * Reads the left compound drawable on a row's name text, the icon that marks whether a warning
     * is in effect.
     */
    private static int icon(View row) {
        return shadowOf(((TextView) row.findViewById(R.id.warningName)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void listsWarningsForLocationAndShowsWarningText() {
        HomeActivity home = homeWithForecast().get();
        home.findViewById(R.id.btn_warnings).performClick();
        // Home's intent carries the location extras the list activity reads, so it is reused to
        // build that activity.
        Intent intent = shadowOf(home).getNextStartedActivity();

        WarningListActivity warnings = Robolectric.buildActivity(WarningListActivity.class, intent).setup().get();
        ListView list = warnings.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // There are three rows: a first row that shows only the location name, then one row per
        // warning. Each is read through getView with no recycled view.
        assertEquals(3, adapter.getCount());
        assertEquals("Kaikohe", text(adapter.getView(0, null, list), R.id.warningNameMinimal));
        View heavyRain = adapter.getView(1, null, list);
        assertEquals("Heavy Rain Warning", text(heavyRain, R.id.warningName));
        // The in-effect icon on the heavy rain row and the none icon on the third row show that
        // each row's icon follows its warning's state.
        assertEquals(R.drawable.icon_warnings_ineffect, icon(heavyRain));
        assertEquals(R.drawable.icon_warnings_none, icon(adapter.getView(2, null, list)));

        // Tapping a warning row opens an AlertDialog titled with the warning name. Its message
        // holds the warning text, including its "mm" amounts.
        heavyRain.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Heavy Rain Warning", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Heavy Rain Warning for Northland"));
        assertNotEquals(-1, shadowOf(dialog).getMessage().toString().indexOf("mm"));
    }

    @Test
    public void unavailableWarningsSaySoAndOkCloses() {
        // The extras are set by hand, Location and extra_location_name, for a subregion with no
        // warnings.
        Intent intent = new Intent().putExtra("Location", "waikato-otorohanga").putExtra("extra_location_name", "Otorohanga");
        WarningListActivity warnings = Robolectric.buildActivity(WarningListActivity.class, intent).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(warnings.getString(R.string.warnings_unavailable), shadowOf(dialog).getMessage().toString());
        // The neutral button closes the screen once the main looper has been idled.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warnings.isFinishing());
    }
}
