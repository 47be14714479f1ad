/*
 * Exercises three preference-backed loaders. The favourites loader seeds three default towns on
 * first use. The forecast-icon loader keeps numbered favourites and named icon colours in one
 * store. The drawer loader also keeps a serialised DrawerData with its save time. Each test checks
 * that removals renumber the remaining FAV_ keys so they stay contiguous.
 */
package com.lanvolix.fmgrural.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanvolix.fmgrural.dto.drawer.DrawerData;
import com.lanvolix.fmgrural.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/** Job 17: favourites, forecast icons and drawer data kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Used only as the Context through which the loaders read and write preferences.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so every test starts with empty
        // preference files.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Keys must run FAV_1..FAV_n, holding exactly the given names in any order. */
    private static void assertFavourites(Map<String, ?> map, String... names) {
        // Checking the size and every key FAV_1..FAV_n together rules out gaps and stray keys;
        // values are compared as sets, so order after renumbering does not matter.
        assertEquals(names.length, map.size());
        for (int i = 1; i <= names.length; i++) {
            assertTrue(map.containsKey("FAV_" + i));
        }
        assertEquals(new HashSet<>(Arrays.asList(names)), new HashSet<Object>(map.values()));
    }

    @Test
    public void favouritesSeedDefaultsOnceAddAtEndAndRemoveRenumbers() {
        PreferencesLoader loader = new PreferencesLoader(activity);
        // Sorting through a TreeMap makes the expected string independent of the map's own
        // ordering.
        assertEquals("{FAV_1=Kaikohe, FAV_2=Matamata, FAV_3=Ashburton}",
                new TreeMap<>(loader.getFavouriteLocations()).toString());

        loader.addFavorite("Dargaville");
        assertEquals("Dargaville", loader.getFavouriteLocations().get("FAV_4"));
        // Removal matches the stored name regardless of case.
        loader.removeFavorite("MATAMATA");
        assertFavourites(loader.getFavouriteLocations(), "Kaikohe", "Ashburton", "Dargaville");

        // A non-empty file is not seeded again, and the next add follows on without a gap.
        PreferencesLoader again = new PreferencesLoader(activity);
        again.addFavorite("Otorohanga");
        assertFavourites(again.getFavouriteLocations(), "Kaikohe", "Ashburton", "Dargaville", "Otorohanga");
    }

    @Test
    public void forecastIconsLoadDefaultsAddByNameAndRemoveRenumbers() {
        ForecastIconImagePreferenceLoader loader = new ForecastIconImagePreferenceLoader(activity);
        loader.loadDefaults();
        assertFavourites(loader.getForecastIconImageLocation(), "Kaikohe", "Matamata", "Ashburton");
        loader.removeFavorite("kaikohe");
        assertFavourites(loader.getForecastIconImageLocation(), "Matamata", "Ashburton");

        // Icons are stored under FOR_ plus the name, so the second add overwrites the first: two
        // favourites plus one icon gives a size of 3.
        loader.addForecastIcon("FINE", "#ff0000");
        loader.addForecastIcon("FINE", "#00ff00");
        Map<String, ?> icons = loader.getForecastIconImageLocation();
        assertEquals(3, icons.size());
        assertEquals("#00ff00", icons.get("FOR_FINE"));

        // Removing a favourite keeps the icon entries under their own keys.
        loader.removeFavorite("matamata");
        assertEquals("{FAV_1=Ashburton, FOR_FINE=#00ff00}", new TreeMap<>(loader.getForecastIconImageLocation()).toString());
    }

    @Test
    public void drawerFavouritesAndSavedDrawerDataRoundTrip() {
        DrawerDataPreferencesLoader loader = new DrawerDataPreferencesLoader(activity);
        // Before anything is saved there is no drawer data, and the last update reads as time
        // zero.
        assertNull(loader.getDrawerData());
        assertEquals(0, loader.getLastUpdatedDrawerData().getTime());

        loader.addFavorite("Kaikohe");
        loader.addFavorite("Matamata");
        loader.addFavorite("Ashburton");
        assertEquals("Ashburton", loader.getFavouriteLocations().get("FAV_3"));
        loader.removeFavorite("kaikohe");
        assertFavourites(loader.getFavouriteLocations(), "Matamata", "Ashburton");

        long before = System.currentTimeMillis();
        // saveDrawerData stamps the current time, so the stamp must fall between the clock
        // readings taken around the call.
        loader.saveDrawerData(new Gson().fromJson("{\"RainRadars\":[{\"presentationName\":\"Northland\"}],"
                + "\"Videos\":[\"v1\",\"v2\"]}", DrawerData.class));
        long saved = loader.getLastUpdatedDrawerData().getTime();
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        // A new loader reading the same store shows the data was persisted and parsed back, not
        // just held in the first loader's memory.
        DrawerData read = new DrawerDataPreferencesLoader(activity).getDrawerData();
        assertEquals(Arrays.asList("v1", "v2"), read.getVideos());
        assertEquals("Northland", read.getRainRadars().get(0).getPresentationName());
    }
}
