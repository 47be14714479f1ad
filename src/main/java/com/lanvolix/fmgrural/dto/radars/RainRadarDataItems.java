/*
 * Gson-mapped radar response carrying a forecast flag, a location, a national flag and the list of
 * image entries.
 */
package com.lanvolix.fmgrural.dto.radars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RainRadarDataItems
{

	private boolean		forecast;

	private String		location;

	/**
	 * Unannotated, so Gson fills it from a JSON key named isNational; the setter is named
	 * setNational.
	 */
	private boolean		isNational;

	/**
	 * Read from the imageList key, and null when the JSON has no such key.
	 */
	@SerializedName("imageList")
	private List<RainRadarDataItem>	radarDataItemsList;

	public List<RainRadarDataItem> getRadarDataItemsList()
	{
		return radarDataItemsList;
	}

	public void setRadarDataItemsList(List<RainRadarDataItem> radarDataItemsList)
	{
		this.radarDataItemsList = radarDataItemsList;
	}

	public boolean isForecast()
	{
		return forecast;
	}

	public void setForecast(boolean forecast)
	{
		this.forecast = forecast;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public boolean isNational()
	{
		return isNational;
	}

	public void setNational(boolean isNational)
	{
		this.isNational = isNational;
	}

}
