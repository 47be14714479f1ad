/*
 * Holds one day's forecast text, temperatures and date labels, and serialises them to and from an
 * Android Parcel. The fields are plain values with paired getters and setters. The only logic is
 * that the Parcel constructor must read the fields in the order writeToParcel writes them.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomForecastDay implements Parcelable {
    private String dayNumber;
    private String dowLong;
    private String dowShort;
    private String forecast;
    private String forecastWord;
    private String issuedAt;
    private String location = null;
    /**
     * maxTemp and minTemp default to 0, unlike LocationForecastDay, which starts its temperatures
     * at Temperature.MIN_CELSIUS, so a day left unset here reads as 0 degrees.
     */
    private float maxTemp;
    private float minTemp;
    private String monthShort;

    /**
     * Android uses this entry point to rebuild instances; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<CustomForecastDay> CREATOR = new Parcelable.Creator<CustomForecastDay>() {
        @Override
        public CustomForecastDay createFromParcel(Parcel source) {
            return new CustomForecastDay(source);
        }

        @Override
        public CustomForecastDay[] newArray(int size) {
            return new CustomForecastDay[size];
        }
    };

    public CustomForecastDay() {
    }

    /**
     * Reads the ten fields in the order writeToParcel writes them: seven strings, then the two
     * floats, then monthShort last. Moving monthShort in only one of the two methods would make
     * the reader take a temperature's bytes as a string.
     */
    public CustomForecastDay(Parcel src) {
        dayNumber = src.readString();
        dowLong = src.readString();
        dowShort = src.readString();
        forecast = src.readString();
        forecastWord = src.readString();
        issuedAt = src.readString();
        location = src.readString();
        maxTemp = src.readFloat();
        minTemp = src.readFloat();
        monthShort = src.readString();
    }

    public String getDayNumber() {
        return dayNumber;
    }

    /**
     * Exposes the dowLong field under a longer name; dowShort is paired with getDayOfWeekShort the
     * same way.
     */
    public String getDayOfWeekLong() {
        return dowLong;
    }

    public String getDayOfWeekShort() {
        return dowShort;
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

    public String getLocation() {
        return location;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public String getMonthShort() {
        return monthShort;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setDayOfWeekLong(String dowLong) {
        this.dowLong = dowLong;
    }

    public void setDayOfWeekShort(String dowShort) {
        this.dowShort = dowShort;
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

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public void setMonthShort(String monthShort) {
        this.monthShort = monthShort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as nulls and the Parcel constructor reads them back as null, so
     * location and the other strings keep their unset state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayNumber);
        dest.writeString(dowLong);
        dest.writeString(dowShort);
        dest.writeString(forecast);
        dest.writeString(forecastWord);
        dest.writeString(issuedAt);
        dest.writeString(location);
        dest.writeFloat(maxTemp);
        dest.writeFloat(minTemp);
        dest.writeString(monthShort);
    }
}
