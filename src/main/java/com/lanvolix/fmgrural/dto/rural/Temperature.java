package com.lanvolix.fmgrural.dto.rural;

@SuppressWarnings("unused")

/**
 * We use the minimum possible temperature on Celsius unit as the 'null' value for the temperature property.
 */
public class Temperature {
    /**
     * Absolute zero: no real reading can equal it, so it marks a missing value.
     */
    public static final float MIN_CELSIUS = -273.15f;
}
