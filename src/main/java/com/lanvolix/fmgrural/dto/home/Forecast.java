/*
 * Gson-mapped single forecast entry whose fields all hold strings exactly as received, max and min
 * included, so no number or date parsing happens here. The JSON keys date, dow and dowTLA fill
 * validDate, dayOfWeek and dayOfWeekShort, while the other keys match their field names. Setters
 * let callers build or adjust an entry by hand.
 */
package com.lanvolix.fmgrural.dto.home;

import com.google.gson.annotations.SerializedName;

public class Forecast {

	/**
	 * Kept as the raw date text from the JSON.
	 */
	@SerializedName("date")
	private String validDate;

	@SerializedName("dow")
	private String dayOfWeek;

	@SerializedName("dowTLA")
	private String dayOfWeekShort;

	@SerializedName("forecastWord")
	private String forecastWord;

	@SerializedName("max")
	private String max;

	@SerializedName("min")
	private String min;

	@SerializedName("location")
	private String location;

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getValidDate()
	{
		return validDate;
	}

	public void setValidDate(String validDate)
	{
		this.validDate = validDate;
	}

	public String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public String getDayOfWeekShort()
	{
		return dayOfWeekShort;
	}

	public void setDayOfWeekShort(String dayOfWeekShort)
	{
		this.dayOfWeekShort = dayOfWeekShort;
	}

	public String getForecastWord()
	{
		return forecastWord;
	}

	public void setForecastWord(String forecastWord)
	{
		this.forecastWord = forecastWord;
	}

	public String getMax()
	{
		return max;
	}

	public void setMax(String max)
	{
		this.max = max;
	}

	public String getMin()
	{
		return min;
	}

	public void setMin(String min)
	{
		this.min = min;
	}

	@Override
	public String toString()
	{
		// Lists every field and prints null for any field that was never set.
		return "Forecast [validDate=" + validDate + ", dayOfWeek=" + dayOfWeek + ", dayOfWeekShort=" + dayOfWeekShort
				+ ", forecastWord=" + forecastWord + ", max=" + max + ", min=" + min + ", location=" + location + "]";
	}
}
