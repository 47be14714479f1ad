/*
 * Wraps the list of daily forecasts found under the JSON key "days"; TownData reads it through
 * getForecasts and treats element 0 as today.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TownForecastData implements Serializable {
	
	private static final long serialVersionUID = -13307484293413810L;
	
	@SerializedName("days")
	private List<TownForecastDay> forecasts;

	public List<TownForecastDay> getForecasts() {
		return forecasts;
	}

	public void setForecasts(List<TownForecastDay> forecasts) {
		this.forecasts = forecasts;
	}

}
