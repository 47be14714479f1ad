/*
 * Covers two widget stores. WidgetPreferences keeps a location and a type per widget id, answers
 * AUTO_LOCATE and TWO_FOUR for an unknown id, and falls back to these again after removeFavorite.
 * UpdateDetailsList matches locations without regard to case, refuses null and duplicate location
 * and id pairs, and reports N_A as its first location when empty.
 */
package com.lanvolix.fmgrural.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvolix.fmgrural.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 17: widget locations and types, and the list of pending widget updates. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPreferencesTest {

    @Test
    public void widgetLocationAndTypeStoredDefaultedAndRemoved() {
        // WidgetPreferences needs a Context, and a built activity supplies one.
        WidgetPreferences prefs = new WidgetPreferences(Robolectric.buildActivity(AboutActivity.class).setup().get());
        assertEquals(WidgetPreferences.AUTO_LOCATE, prefs.getFavouriteLocation(7));
        assertEquals(WidgetPreferences.TWO_FOUR, prefs.getType(7));

        prefs.addWidgetLocation("Kaikohe", 7, WidgetPreferences.ONE_FOUR);
        prefs.addWidgetAutoLocate(8, WidgetPreferences.ONE_FOUR);
        assertEquals("Kaikohe", prefs.getFavouriteLocation(7));
        assertEquals(WidgetPreferences.ONE_FOUR, prefs.getType(7));
        // getFavouriteLocations is keyed by the widget id as a string, and an auto-locating
        // widget's entry holds AUTO_LOCATE.
        assertEquals(WidgetPreferences.AUTO_LOCATE, prefs.getFavouriteLocations().get("8"));
        assertEquals(WidgetPreferences.ONE_FOUR, prefs.getType(8));

        prefs.removeFavorite(7);
        assertEquals(WidgetPreferences.AUTO_LOCATE, prefs.getFavouriteLocation(7));
        assertEquals(WidgetPreferences.TWO_FOUR, prefs.getType(7));
        // Only widget 8's location and type remain.
        assertEquals(2, prefs.getFavouriteLocations().size());
    }

    @Test
    public void updateListRefusesDuplicatesAndNullAndRemovesByLocation() {
        UpdateDetailsList list = new UpdateDetailsList();
        assertEquals(UpdateDetailsList.N_A, list.getFirstLocation());

        assertTrue(list.addUpdateDetail(new UpdateDetails("Kaikohe", 1)));
        // "KAIKOHE" with id 1 repeats the first entry apart from case, so it is refused; "kaikohe"
        // with id 2 is accepted because the id differs.
        assertFalse(list.addUpdateDetail(new UpdateDetails("KAIKOHE", 1)));
        assertFalse(list.addUpdateDetail(null));
        assertTrue(list.addUpdateDetail(new UpdateDetails("Matamata", 1)));
        assertTrue(list.addUpdateDetail(new UpdateDetails("kaikohe", 2)));

        // The lookup ignores case and returns both Kaikohe entries in the order they were added,
        // so index 1 is the one with id 2.
        List<UpdateDetails> kaikohe = list.getUpdateDetailsForLocation("KaiKohe");
        assertEquals(2, kaikohe.size());
        assertEquals(2, kaikohe.get(1).getTheId());
        // The first location keeps the spelling it was first added with.
        assertEquals("Kaikohe", list.getFirstLocation());

        // Removing by location drops both Kaikohe entries whatever their case, which leaves
        // Matamata first; removing that empties the list, so N_A is reported.
        list.removeUpdateDetail("KAIKOHE");
        assertTrue(list.getUpdateDetailsForLocation("Kaikohe").isEmpty());
        assertEquals("Matamata", list.getFirstLocation());
        list.removeUpdateDetail("Matamata");
        assertEquals(UpdateDetailsList.N_A, list.getFirstLocation());
    }
}
