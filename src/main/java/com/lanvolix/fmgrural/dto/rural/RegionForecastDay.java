/*
 * Carries one day of regional forecast text as seven strings, filled either through the setters or
 * by the Parcel constructor, and written back out by writeToParcel. CREATOR lets Android rebuild
 * single instances and arrays from a Parcel. The constructor and writeToParcel must keep the same
 * field order, date through source, for a round trip to restore each field to its own slot.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class RegionForecastDay implements Parcelable {
    public static Creator<RegionForecastDay> CREATOR = new Creator<RegionForecastDay>() {
        @Override
        public RegionForecastDay createFromParcel(Parcel source) {
            return new RegionForecastDay(source);
        }

        @Override
        public RegionForecastDay[] newArray(int size) {
            return new RegionForecastDay[size];
        }
    };
    /**
     * RuralData.getCustomForecast splits this on spaces and takes token 0 as the day number and
     * token 1 as the short month, so it needs at least two space-separated parts.
     */
    private String date;
    /**
     * Only the first space-separated token is used, by RuralData.getCustomForecast, as the long
     * day-of-week name.
     */
    private String dateTime;
    private String dowTLA; // Three letter abbreviation for day
    private String forecast;
    private String forecastWord;
    private String issuedAt;
    private String source;

    public RegionForecastDay() {
    }

    /**
     * Reads the strings by position, so a field added here must also be written at the same
     * position in writeToParcel.
     */
    public RegionForecastDay(Parcel in) {
        date = in.readString();
        dateTime = in.readString();
        dowTLA = in.readString();
        forecast = in.readString();
        forecastWord= in.readString();
        issuedAt = in.readString();
        source = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(dateTime);
        dest.writeString(dowTLA);
        dest.writeString(forecast);
        dest.writeString(forecastWord);
        dest.writeString(issuedAt);
        dest.writeString(source);

    }
}
