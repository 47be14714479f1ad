/*
 * Top-level town response: daily forecasts wrapped in TownForecastData, the current observation,
 * warning and traffic-camera flags, and per-sub-region hourly forecasts. The day accessors all
 * reach through forecast.getForecasts() and treat element 0 as today and the rest as future days.
 * They therefore need both the "forecastData" object and its day list to be present. If either is
 * missing, they fail with a NullPointerException.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TownData implements Serializable {

	private static final long serialVersionUID = 5273575174137607515L;

	@SerializedName("forecastData")
	private TownForecastData forecast;
	@SerializedName("hasTrafficCam")
	private boolean hasTrafficCam;
	@SerializedName("hasWarning")
	private boolean hasWarnings;

	private String location;
	@SerializedName("isNationalWarning")
	private boolean nationalWarning;
	@SerializedName("observationData")
	private TownObservation observation;
	
	@SerializedName("hourlyForecastData")
	private List<SubRegionHourlyForecastData> townRegionForecasts;

	public List<TownForecastDay> getAllForecasts() {
		return forecast.getForecasts();
	}
	
	public int getForecastCount() {
		return forecast.getForecasts().size();
	}

	/**
	 * Only the upper bound is checked: with three days, i = 3 returns null, but a negative i
	 * throws IndexOutOfBoundsException.
	 */
	public TownForecastDay getForecastFor(int i) {
		if (i < forecast.getForecasts().size()) {
			return forecast.getForecasts().get(i);
		} else {
			return null;
		}
	}

	/**
	 * Throws if the day list is empty, because element 0 is read without a size check.
	 */
	public TownForecastDay getForecastToday() {
		return forecast.getForecasts().get(0);
	}

	/**
	 * Returns a view backed by the day list, running from index 1 to the end. One day gives an
	 * empty list, but an empty list makes subList(1, 0) throw.
	 */
	public List<TownForecastDay> getFutureForecastList() {
		return forecast.getForecasts().subList(1, forecast.getForecasts().size());
	}

	public String getLocation() {
		return location;
	}
	
	public TownObservation getObservation() {
		return observation;
	}
	
	public List<SubRegionHourlyForecastData> getTownRegionForecasts() {
		return townRegionForecasts;
	}
	
	public boolean hasTrafficCam() {
		return hasTrafficCam;
	}

	public boolean isHasWarnings() {
		return hasWarnings;
	}

	public boolean isNationalWarning() {
		return nationalWarning;
	}

	public void setForecast(TownForecastData forecast) {
		this.forecast = forecast;
	}

	public void setHasWarnings(boolean hasWarnings) {
		this.hasWarnings = hasWarnings;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setObservation(TownObservation observation) {
		this.observation = observation;
	}

	public void setTownRegionForecasts(
			ArrayList<SubRegionHourlyForecastData> townRegionForecasts) {
		this.townRegionForecasts = townRegionForecasts;
	}

}
