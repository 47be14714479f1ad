/*
 * Current weather observation for a town: temperature, wind, pressure, humidity, rainfall,
 * clothing-advice strings and a timestamp, all filled by Gson. Fields without an annotation, such
 * as humidity and location, bind by their own names, and humidity is kept apart from
 * relativeHumidity. getLastUpdatedAtShort is the only method that does more than return or store a
 * field. It reshapes the timestamp using the index constants.
 */
package com.lanvolix.fmgrural.dto.town;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TownObservation implements Serializable {
	private static final String SPACE_STRING = " ";
	private static final long serialVersionUID = -5040291372004559590L;
	@SerializedName("clothingLayers")
	private String clothingLayers;
	private float humidity;
	@SerializedName("time")
	private String lastUpdatedAt;
	/**
	 * Positions within the space-split timestamp; pieces 1 and 4 are never used by the shortened
	 * form.
	 */
	private static final int TIME_INDEX = 0;
	private static final int DAY_NUM_INDEX = 2;
	private static final int MONTH_INDEX = 3;
	private String location;
	
	@SerializedName("pressure")
	private float pressure;
	
	@SerializedName("rainfall")
	private float rainfall;
	
	@SerializedName("relativeHumidity")
	private float relativeHumidity;
	
	@SerializedName("temperature")
	private float temperature;
	
	@SerializedName("windChill")
	private float windChill;
	
	@SerializedName("windDescription")
	private String windDescription;
	
	@SerializedName("windDirection")
	private String windDirection;
	
	@SerializedName("windGustSpeed")
	private float windGustSpeed;
	
	@SerializedName("windProofLayers")
	private String windProofLayers;
	
	@SerializedName("windSpeed")
	private float windSpeed;
	
	public String getClothingLayers() {
		return clothingLayers;
	}

	public float getHumidity() {
		return humidity;
	}
	
	public String getLastUpdatedAt() {
		return lastUpdatedAt;
	}

	
	/**
	 * The shortened form is built only when the timestamp splits into exactly this many pieces.
	 */
	private static final int LAST_UPDATED_FULL_PIECES = 5;

	// Shortens the full timestamp to time, day and month; other formats are returned unchanged
	public String getLastUpdatedAtShort() {
		// Example: "p0 p1 p2 p3 p4" becomes "p0 p2 p3". Four or six pieces, or a double space that
		// adds an empty piece, return the original string, and null returns null.
		String result = lastUpdatedAt;
		if (lastUpdatedAt != null) {

			String[] pieces = lastUpdatedAt.split(SPACE_STRING);
			if (pieces != null && pieces.length == LAST_UPDATED_FULL_PIECES) {
				result = pieces[TIME_INDEX] + SPACE_STRING + pieces[DAY_NUM_INDEX] + SPACE_STRING + pieces[MONTH_INDEX];
			}
		}

		return result;
	}
	
	public String getLocation() {
		return location;
	}
	
	public float getPressure() {
		return pressure;
	}
	
	public float getRainfall() {
		return rainfall;
	}
	
	public float getRelativeHumidity() {
		return relativeHumidity;
	}
		
	public float getTemperature() {
		return temperature;
	}
	
	public float getWindChill() {
		return windChill;
	}
	
	public String getWindDescription() {
		return windDescription;
	}
	
	public String getWindDirection() {
		return windDirection;
	}
	
	public float getWindGustSpeed() {
		return windGustSpeed;
	}
	
	public String getWindProofLayers() {
		return windProofLayers;
	}
	
	public float getWindSpeed() {
		return windSpeed;
	}
	
	public void setClothingLayers(String clothingLayers) {
		this.clothingLayers = clothingLayers;
	}
	
	public void setHumidity(float humidity) {
		this.humidity = humidity;
	}
	
	public void setLastUpdatedAt(String lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setPressure(float pressure) {
		this.pressure = pressure;
	}
	
	public void setRainfall(float rainfall) {
		this.rainfall = rainfall;
	}
	
	public void setRelativeHumidity(float relativeHumidity) {
		this.relativeHumidity = relativeHumidity;
	}
	
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
	
	public void setWindChill(float windChill) {
		this.windChill = windChill;
	}
	
	public void setWindDescription(String windDescription) {
		this.windDescription = windDescription;
	}
	
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	
	public void setWindGustSpeed(float windGustSpeed) {
		this.windGustSpeed = windGustSpeed;
	}
	
	public void setWindProofLayers(String windProofLayers) {
		this.windProofLayers = windProofLayers;
	}
	
	public void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
	}
	
}
