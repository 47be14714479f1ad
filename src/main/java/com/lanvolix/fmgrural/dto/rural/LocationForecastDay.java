/*
 * Holds one day of a location forecast, including text, temperatures and two rain values, and
 * serialises it through a Parcel. Its getters return floats while its numeric setters accept ints,
 * so values set in code are whole numbers, whereas reading from a Parcel restores any float.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationForecastDay implements Parcelable {

    private String date;
    private String dateTime;
    private String dowTLA;
    private String forecast;
    private String forecastWord;
    private String issuedAt;
    /**
     * Both temperatures start at Temperature.MIN_CELSIUS instead of Java's default of 0, and keep
     * that value until a setter or a Parcel read replaces it.
     */
    private float maxTemp = Temperature.MIN_CELSIUS;
    private float minTemp = Temperature.MIN_CELSIUS;
    /**
     * rain01 and rain10 have no such default and start at 0.
     */
    private float rain01;
    private float rain10;
    private String source;

    public static final Parcelable.Creator<LocationForecastDay> CREATOR = new Parcelable.Creator<LocationForecastDay>() {
        @Override
        public LocationForecastDay createFromParcel(Parcel in) {
            return new LocationForecastDay(in);
        }

        @Override
        public LocationForecastDay[] newArray(int size) {
            return new LocationForecastDay[size];
        }
    };

    public LocationForecastDay() {
    }

    /**
     * Reads the eleven fields in writeToParcel's order: six strings, four floats, then source. The
     * floats come back exactly, including fractions the int setters cannot produce.
     */
    public LocationForecastDay(Parcel src) {
        date = src.readString();
        dateTime = src.readString();
        dowTLA = src.readString();
        forecast = src.readString();
        forecastWord = src.readString();
        issuedAt = src.readString();
        maxTemp = src.readFloat();
        minTemp = src.readFloat();
        rain01 = src.readFloat();
        rain10 = src.readFloat();
        source = src.readString();
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDowTLA() {
        return dowTLA;
    }

    public String getForecast() {
        return forecast;
    }

    public String getForecastWord() {
        return forecastWord;
    }

    public String getIssuedAt() {
        return issuedAt;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public float getRain01() {
        return rain01;
    }

    public float getRain10() {
        return rain10;
    }

    public String getSource() {
        return source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDowTLA(String dowTLA) {
        this.dowTLA = dowTLA;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public void setForecastWord(String forecastWord) {
        this.forecastWord = forecastWord;
    }

    public void setIssuedAt(String issuedAt) {
        this.issuedAt = issuedAt;
    }

    /**
     * Takes an int that widens to float, so 23 is stored as 23.0; setMinTemp, setRain01 and
     * setRain10 work the same way.
     */
    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setRain01(int rain01) {
        this.rain01 = rain01;
    }

    public void setRain10(int rain10) {
        this.rain10 = rain10;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes source last, after the four floats, and the Parcel constructor depends on that.
     * Changing this order without changing the reader assigns every later field the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(dateTime);
        dest.writeString(dowTLA);
        dest.writeString(forecast);
        dest.writeString(forecastWord);
        dest.writeString(issuedAt);
        dest.writeFloat(maxTemp);
        dest.writeFloat(minTemp);
        dest.writeFloat(rain01);
        dest.writeFloat(rain10);
        dest.writeString(source);
    }
}
