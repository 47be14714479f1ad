/*
 * Gson model of one entry in WarningsData, holding its code, name, flags and the WarningEdition
 * list that SimpleWarningDecoder joins into text. Gson fills fields directly rather than through
 * setters, so the normalisation in setWarningType runs only when code calls it explicitly.
 */
package com.lanvolix.fmgrural.dto.warning;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Warning {
	
	@SerializedName("code")
	private String warningType;
	
	@SerializedName("name")
	private String warningName;
	
	@SerializedName("hasWarning")
	private boolean hasWarning;
	
	@SerializedName("hasCancellation")
	private boolean hasCancellation;
	
	@SerializedName("hasData")
	private boolean hasData;
	
	@SerializedName("editions")
    private List<WarningEdition> editions;
	
	
	
	public List<WarningEdition> getEditions() {
		return editions;
	}
	public boolean getHasCancellation() {
		return hasCancellation;
	}
	public boolean getHasData() {
		return hasData;
	}
	public boolean getHasWarning() {
		return hasWarning;
	}
	public String getWarningName() {
		return warningName;
	}
	public String getWarningType() {
		return warningType;
	}
	
	public void setEditions(List<WarningEdition> editions) {
		this.editions = editions;
	}
	public void setHasCancellation(boolean hasCancellation) {
		this.hasCancellation = hasCancellation;
	}
	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}
	public void setHasWarning(boolean hasWarning) {
		this.hasWarning = hasWarning;
	}
	public void setWarningName(String warningName) {
		this.warningName = warningName;
	}
	/**
	 * The prefix test trims and upper-cases only a copy, so "severe_weather_warning_orange"
	 * becomes "SEVERE WEATHER WARNING", while "heavy_rain" keeps its case and becomes "heavy
	 * rain". A null code throws at trim.
	 */
	public void setWarningType(String warningType) {
		//collapse any code starting with "SEVERE_WEATHER_WARNING" to
		//"SEVERE_WEATHER_WARNING", then replace '_' with ' '
		if (warningType.trim().toUpperCase().startsWith("SEVERE_WEATHER_WARNING")) {
			warningType = "SEVERE_WEATHER_WARNING";
		}
		warningType = warningType.replace("_", " ");
		this.warningType = warningType;
	}
	
	
	
	
}
