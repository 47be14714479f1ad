/*
 * One hourly forecast entry for a sub-region, filled by Gson from JSON. Fields without an
 * annotation bind by their own names, while the keys "windDir" and "windSpeed" map onto
 * windDirection and windSpeedKmph. The raw temperature and wind values are stored next to the
 * plain ones with their own accessors, and nothing in the class derives one from the other.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubRegionForecastHour implements Serializable {
	private static final long serialVersionUID = 8132920574853117824L;
	private String date;
	private float rainFall;
	private float temperature;
    /**
     * Bound from the JSON key "temperature_raw" by field name, so renaming this field stops it
     * being filled.
     */
    private float temperature_raw;
	
	private String timeFrom;
	/**
	 * Only the annotation ties this to the JSON key "windDir"; the field can be renamed freely,
	 * but changing the annotation breaks parsing.
	 */
	@SerializedName("windDir")
	private String windDirection;
	@SerializedName("windSpeed")
	private float windSpeedKmph;
    /**
     * Has no annotation, so Gson fills it from the key "windSpeed_raw" and it stays 0 when that
     * key is absent.
     */
    private float windSpeed_raw;
	public String getDate() {
		return date;
	}
	
	
	public float getRainFall() {
		return rainFall;
	}

	public float getTemperature() {
		return temperature;
	}
	
	public String getTimeFrom() {
		return timeFrom;
	}
	
	public String getWindDirection() {
		return windDirection;
	}
	
	public float getWindSpeedKmph() {
		return windSpeedKmph;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRainFall(float rainFall) {
		this.rainFall = rainFall;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindSpeedKmph(float windSpeedKmph) {
		this.windSpeedKmph = windSpeedKmph;
	}

    public float getWindSpeed_raw() {
        return windSpeed_raw;
    }

    public void setWindSpeed_raw(float windSpeed_raw) {
        this.windSpeed_raw = windSpeed_raw;
    }

    public float getTemperature_raw() {
        return temperature_raw;
    }

    public void setTemperature_raw(float temperature_raw) {
        this.temperature_raw = temperature_raw;
    }
}
