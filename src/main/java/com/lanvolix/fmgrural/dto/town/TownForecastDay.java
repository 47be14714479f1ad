/*
 * One day of a town forecast: day names, full text, a summary word, the issue time, min and max
 * values, and a date string. The two derived getters split validDate on single spaces. They take
 * the first piece as the day number and the second as the month, write the result into the
 * matching field and return it. A null value or a single-token value gives "n/a" instead.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TownForecastDay implements Serializable {
	private static final String SPACE = " ";
	private static final String NOT_APPLICABLE = "n/a";

	private static final long serialVersionUID = 4273512385100348153L;

	@SerializedName("dow")
	private String dayOfWeek;
	@SerializedName("dowTLA")
	private String dayOfWeekShort;
	@SerializedName("forecast")
	private String forecastText;

	private String forecastWord;
	private String issuedAt;
	private float max;

	private float min;
	
	@SerializedName("date")
	private String validDate;
	/**
	 * Filled by its getter rather than read as-is; any value Gson binds here from a same-named key
	 * is overwritten on the first call.
	 */
	private String validDateNumber;
	private String validMonth;

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public String getDayOfWeekShort() {
		return dayOfWeekShort;
	}

	public String getForecastText() {
		return forecastText;
	}

	public String getForecastWord() {
		return forecastWord;
	}

	public String getIssuedAt() {
		return issuedAt;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public String getValidDate() {
		return validDate;
	}

	/**
	 * Example: "D M" gives "D", and "D M Y" also gives "D" because only more than one piece is
	 * required. "D" alone or null gives "n/a". Two adjacent spaces yield an empty piece from split
	 * and shift the positions.
	 */
	public String getValidDateNumber() {
		if (validDate != null) {
			String[] date = validDate.split(SPACE);
			
			if (date != null && date.length > 1) {
				validDateNumber = date[0];
			} else {
				validDateNumber = NOT_APPLICABLE;
			}
		} else {
			validDateNumber = NOT_APPLICABLE;
		}
		
		return validDateNumber; 
	}

	
	/**
	 * Same split as getValidDateNumber but takes the second piece, so "D M" gives "M"; any value
	 * with fewer than two pieces gives "n/a".
	 */
	public String getValidMonth() {
		if (validDate != null) {
			String[] date = validDate.split(SPACE);
			
			if (date != null && date.length > 1) {
				validMonth = date[1];
			} else {
				validMonth = NOT_APPLICABLE;
			}
		} else {
			validMonth = NOT_APPLICABLE;
		}
		
		return validMonth; 
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public void setDayOfWeekShort(String shortDayOfWeek) {
		this.dayOfWeekShort = shortDayOfWeek;
	}

	public void setForecastText(String forecastText) {
		this.forecastText = forecastText;
	}

	public void setForecastWord(String forecastWord) {
		this.forecastWord = forecastWord;
	}

	public void setIssuedAt(String issuedAt) {
		this.issuedAt = issuedAt;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	/**
	 * Leaves out forecastText, issuedAt and the derived date pieces.
	 */
	@Override
	public String toString() {
		return "TownForecastDay [validDate=" + validDate + ", dayOfWeek=" + dayOfWeek + ", dayOfWeekShort="
				+ dayOfWeekShort + ", forecastWord=" + forecastWord + ", max=" + max + ", min=" + min + "]";
	}
}
