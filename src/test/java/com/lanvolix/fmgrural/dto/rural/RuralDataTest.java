/*
 * Tests RuralData.getCustomForecast, and the parcel form of RuralData and CustomForecastDay,
 * against the served Kaikohe JSON read from the stub data folder. The ten-day list takes the
 * regional days first, each paired with a maxMins day for its temperatures. It then appends the
 * location days that follow the one matching the last regional date. The other cases change the
 * JSON or the parsed object to reach the no-match and no-temperature paths and the parcel round
 * trip.
 */
package com.lanvolix.fmgrural.dto.rural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The ten-day forecast built from regional and location days, and RuralData's parcel form. */
@RunWith(RobolectricTestRunner.class)
public class RuralDataTest {

    /** The served Kaikohe data: regional and maxMins days 17-19 Dec, location days 17-26 Dec. */
    private static JsonObject kaikoheJson() throws Exception {
        // The path is relative to the working directory, so the tests expect to run from the
        // project root.
        String json = new String(Files.readAllBytes(
                Paths.get("stubs/icecap/data/publicData/ruralData_northland-kaikohe")), "UTF-8");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void regionalDaysThenLocationDaysAfterTheLastRegionalDate() throws Exception {
        JsonObject json = kaikoheJson();
        // A maxMins value unlike the location day's shows which list the regional day pairs with.
        json.getAsJsonObject("maxMins").getAsJsonArray("days").get(1).getAsJsonObject().addProperty("max", 30);
        List<CustomForecastDay> days = RuralData.getCustomForecast(new Gson().fromJson(json, RuralData.class));

        // The three regional days, 17 to 19 Dec, plus the seven location days from 20 to 26 Dec
        // make ten.
        assertEquals(10, days.size());
        CustomForecastDay first = days.get(0);
        assertEquals("Rain, heavy at times with thunderstorms, easing to showers in the evening.", first.getForecast());
        assertEquals("17 Dec Thursday Thu",
                first.getDayNumber() + " " + first.getMonthShort() + " " + first.getDayOfWeekLong() + " " + first.getDayOfWeekShort());
        // Regional days carry no location, so getLocation gives null here and for the third day.
        assertEquals("24.0/15.0 null", first.getMaxTemp() + "/" + first.getMinTemp() + " " + first.getLocation());
        assertEquals(30f, days.get(1).getMaxTemp(), 0f);
        assertNull(days.get(2).getLocation());

        // The fourth entry is the first location day, 20 Dec, with its own forecast, temperature
        // and location name.
        CustomForecastDay fourth = days.get(3);
        assertEquals("20 Sunday Partly cloudy. 26.0 Kaikohe", fourth.getDayNumber() + " " + fourth.getDayOfWeekLong()
                + " " + fourth.getForecast() + " " + fourth.getMaxTemp() + " " + fourth.getLocation());
        assertEquals("26", days.get(9).getDayNumber());
    }

    @Test
    public void noLocationDayAppendedWhenNoneMatchesTheLastRegionalDate() throws Exception {
        RuralData data = new Gson().fromJson(kaikoheJson(), RuralData.class);
        // With the last regional date moved to 30 Dec, no location day matches it. Only the three
        // regional days remain, and the third keeps the new date.
        data.getRegionForecast().get(2).setDate("30 Dec");
        List<CustomForecastDay> days = RuralData.getCustomForecast(data);
        assertEquals(3, days.size());
        assertEquals("30", days.get(2).getDayNumber());
    }

    @Test
    public void allLocationDaysWhenNoTemperatureDays() throws Exception {
        JsonObject json = kaikoheJson();
        // Removing the maxMins days drops the regional days entirely, and all ten location days
        // are used, from 17 Dec, each with its location.
        json.getAsJsonObject("maxMins").remove("days");
        List<CustomForecastDay> days = RuralData.getCustomForecast(new Gson().fromJson(json, RuralData.class));
        assertEquals(10, days.size());
        assertEquals("17 Kaikohe", days.get(0).getDayNumber() + " " + days.get(0).getLocation());
    }

    @Test
    public void parcelRoundTripKeepsTargetingAndForecasts() throws Exception {
        RuralData data = new Gson().fromJson(kaikoheJson(), RuralData.class);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the parcel is rewound to 0 before
        // the creator reads it back.
        parcel.setDataPosition(0);
        RuralData copy = RuralData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The copy keeps both advert targeting pairs, the regional forecasts and the maxMins
        // minima.
        assertEquals(2, copy.getAdvertTargeting().size());
        assertEquals("location=kaikohe",
                copy.getAdvertTargeting().get(1).getKey() + "=" + copy.getAdvertTargeting().get(1).getValue());
        assertEquals("Showers, clearing later.", copy.getRegionForecast().get(1).getForecast());
        assertEquals(16f, copy.getTemperatureData().getDays().get(1).getMin(), 0f);
        // The copy yields the same ten-day forecast.
        List<CustomForecastDay> days = RuralData.getCustomForecast(copy);
        assertEquals(10, days.size());
        assertEquals("Kaikohe", days.get(9).getLocation());

        // A single day also round-trips on its own parcel, keeping its weekday, day number and
        // month.
        Parcel dayParcel = Parcel.obtain();
        days.get(9).writeToParcel(dayParcel, 0);
        dayParcel.setDataPosition(0);
        CustomForecastDay day = CustomForecastDay.CREATOR.createFromParcel(dayParcel);
        assertEquals("Saturday 26 Dec", day.getDayOfWeekLong() + " " + day.getDayNumber() + " " + day.getMonthShort());
    }
}
