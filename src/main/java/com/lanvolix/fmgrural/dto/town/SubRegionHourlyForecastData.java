/*
 * One sub-region's hourly forecast block as parsed by Gson: identifiers, the latest issue date,
 * the latest observed temperature and wind speed, and the list of hourly entries. TownData holds a
 * list of these, one per sub-region. dataPointCount is stored exactly as received and is never
 * compared with the size of the hourly list. Every accessor returns the stored value unchanged.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubRegionHourlyForecastData implements Serializable {
	private static final long serialVersionUID = -2184104816480006238L;
	@SerializedName("dataPointCount")
	private int dataPointCount;
	@SerializedName("forecastAws")
	private String forecastAws;
	/**
	 * The JSON key is spelled "latestIssuedDate" while the field and its accessors use
	 * latestIssueDate; the annotation is what keeps the two linked.
	 */
	@SerializedName("latestIssuedDate")
	private String latestIssueDate;

	/**
	 * Has no annotation, so it is bound from the key "latestObsAws" by field name.
	 */
	private String latestObsAws;
	@SerializedName("latestObsTemp")
	private float latestObsTemp;
	@SerializedName("latestObsWindSpeed")
	private float latestObsWindSpeed;
	@SerializedName("location")
	private String location;
	
	/**
	 * Bound from "locationName" by field name, separate from the annotated location field.
	 */
	private String locationName;
	@SerializedName("oneMinuteObsAws")
	private String oneMinuteObsAws;
	
	/**
	 * The hourly entries arrive under the generic key "data"; Gson leaves this list null when that
	 * key is missing.
	 */
	@SerializedName("data")
	private List<SubRegionForecastHour> regionForecasts;

	public int getDataPointCount() {
		return dataPointCount;
	}
	
	public String getForecastAws() {
		return forecastAws;
	}
	
	public String getLatestIssueDate() {
		return latestIssueDate;
	}
	
	public float getLatestObsTemp() {
		return latestObsTemp;
	}
	
	public float getLatestObsWindSpeed() {
		return latestObsWindSpeed;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getOneMinuteObsAws() {
		return oneMinuteObsAws;
	}
	
	/**
	 * May return null when the response had no "data" key, so callers must check before iterating.
	 */
	public List<SubRegionForecastHour> getRegionForecasts() {
		return regionForecasts;
	}
	
	public void setDataPointCount(int dataPointCount) {
		this.dataPointCount = dataPointCount;
	}
	
	public void setForecastAws(String forecastAws) {
		this.forecastAws = forecastAws;
	}
	
	public void setLatestIssueDate(String latestIssueDate) {
		this.latestIssueDate = latestIssueDate;
	}
	
	public void setLatestObsTemp(float latestObsTemp) {
		this.latestObsTemp = latestObsTemp;
	}
	
	public void setLatestObsWindSpeed(float latestObsWindSpeed) {
		this.latestObsWindSpeed = latestObsWindSpeed;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setOneMinuteObsAws(String oneMinuteObsAws) {
		this.oneMinuteObsAws = oneMinuteObsAws;
	}
	
	public void setRegionForecasts(List<SubRegionForecastHour> regionForecasts) {
		this.regionForecasts = regionForecasts;
	}

    public String getLatestObsAws() {
        return latestObsAws;
    }

    public void setLatestObsAws(String latestObsAws) {
        this.latestObsAws = latestObsAws;
    }

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
	
}
