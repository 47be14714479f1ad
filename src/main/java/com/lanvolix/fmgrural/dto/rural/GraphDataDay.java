/*
 * Common read-only view of a day's values, shared by observed and forecast days.
 */
package com.lanvolix.fmgrural.dto.rural;

public interface GraphDataDay {
    float getRainFall();

    float getTemperature();

    String getTimeFrom();

    String getWindDir();

    float getWindSpeed();
}
