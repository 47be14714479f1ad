/*
 * Checks the lookups that turn forecast words, wind compass points or angles, and 24-hour times
 * into icon values, with BLANK returned for anything unknown or null.
 */
package com.lanvolix.fmgrural.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 19: forecast words, wind directions and times mapped to their icons. */
public class IconsTest {

    /**
     * Matching ignores case and accepts both "wind" and "windy", while an unlisted word such as
     * "Sleet" falls back to BLANK instead of failing.
     */
    @Test
    public void forecastWordsMapToIconsIgnoringCase() {
        assertEquals(ForecastIcon.PARTLYCLOUDY, ForecastIcon.translateFromForecastWord("PARTLY Cloudy"));
        assertEquals(ForecastIcon.WIND, ForecastIcon.translateFromForecastWord("Windy"));
        assertEquals(ForecastIcon.WIND, ForecastIcon.translateFromForecastWord("wind"));
        assertEquals(ForecastIcon.WINDRAIN, ForecastIcon.translateFromForecastWord("wind rain"));
        assertEquals(ForecastIcon.FROST, ForecastIcon.translateFromForecastWord("frost"));
        assertEquals(ForecastIcon.BLANK, ForecastIcon.translateFromForecastWord("Sleet"));
        assertEquals(ForecastIcon.BLANK, ForecastIcon.translateFromForecastWord(null));
    }

    @Test
    public void windDirectionsAndAngleSectors() {
        // Only the eight plain compass points map, so a three-letter point such as NNW gives
        // BLANK.
        assertEquals(WindDirectionIcon.NW, WindDirectionIcon.translateFromDirection("nw"));
        assertEquals(WindDirectionIcon.BLANK, WindDirectionIcon.translateFromDirection("NNW"));
        assertEquals(WindDirectionIcon.BLANK, WindDirectionIcon.translateFromDirection(null));

        // Each tag covers a 45-degree sector centred on its point, and the sector owns its lower
        // edge. N spans 337.5 through zero to just under 22.5, so 22.5 already gives NE, 67.5
        // gives E, 337.5 gives N and 336.9 stays NW.
        assertEquals("N", WindDirectionIcon.getTagForAngle(338f));
        assertEquals("N", WindDirectionIcon.getTagForAngle(21.9f));
        assertEquals("NE", WindDirectionIcon.getTagForAngle(23f));
        assertEquals("S", WindDirectionIcon.getTagForAngle(180f));
        assertEquals("NW", WindDirectionIcon.getTagForAngle(336.9f));
        assertEquals("NE", WindDirectionIcon.getTagForAngle(22.5f));
        assertEquals("E", WindDirectionIcon.getTagForAngle(67.5f));
        assertEquals("N", WindDirectionIcon.getTagForAngle(337.5f));
    }

    @Test
    public void clockFaceFromTwentyFourHourTime() {
        // Hours fold onto a twelve-hour face, so 13:00 and 01:00 both give ONE and 00:00 gives
        // TWELVE; only exact hours written with two digits match, so 13:30 and 1:00 give BLANK.
        assertEquals(HourlyIcon.ONE, HourlyIcon.translateFromTimeString("01:00"));
        assertEquals(HourlyIcon.ONE, HourlyIcon.translateFromTimeString("13:00"));
        assertEquals(HourlyIcon.TWELVE, HourlyIcon.translateFromTimeString("00:00"));
        assertEquals(HourlyIcon.BLANK, HourlyIcon.translateFromTimeString("13:30"));
        assertEquals(HourlyIcon.BLANK, HourlyIcon.translateFromTimeString("1:00"));
        assertEquals(HourlyIcon.BLANK, HourlyIcon.translateFromTimeString(null));
    }
}
