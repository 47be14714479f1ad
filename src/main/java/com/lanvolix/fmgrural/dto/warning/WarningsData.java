/*
 * Gson target for the warnings reply: the location name plus its Warning list, which stays null
 * when the JSON omits "warnings".
 */
package com.lanvolix.fmgrural.dto.warning;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WarningsData {
	
	@SerializedName("locationName")
	private String locationName;
	
	@SerializedName("warnings")
	private List<Warning> warnings;
	
	
	public String getLocationName() {
		return locationName;
	}
	
	public List<Warning> getWarnings() {
		return warnings;
	}
	
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
	public void setWarnings(List<Warning> warnings) {
		this.warnings = warnings;
	}

	
}
