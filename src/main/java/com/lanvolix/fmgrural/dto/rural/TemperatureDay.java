/*
 * Holds one day's minimum and maximum temperature along with date, day-name and source strings,
 * and copies itself through a Parcel. Both temperatures start at Temperature.MIN_CELSIUS, -273.15,
 * the marker for no value, until they are set; the Parcel constructor overwrites them with
 * whatever was written. writeToParcel and the constructor share one order, with max before min.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class TemperatureDay implements Parcelable {

    public static Creator<TemperatureDay> CREATOR = new Creator<TemperatureDay>() {
        @Override
        public TemperatureDay createFromParcel(Parcel source) {
            return new TemperatureDay(source);
        }

        @Override
        public TemperatureDay[] newArray(int size) {
            return new TemperatureDay[size];
        }
    };
    private String date;
    private String dow;
    private String dowTLA;
    private float min = Temperature.MIN_CELSIUS;
    private float max = Temperature.MIN_CELSIUS;
    private String source;

    public TemperatureDay() {
    }

    public TemperatureDay(Parcel in) {
        date = in.readString();
        dow = in.readString();
        dowTLA = in.readString();
        // Reads max before min, matching writeToParcel; swapping the order on either side would
        // exchange the two values.
        max = in.readFloat();
        min = in.readFloat();
        source = in.readString();
    }

    public String getDate() {
        return date;
    }

    public String getDow() {
        return dow;
    }

    public String getDowTLA() {
        return dowTLA;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public String getSource() {
        return source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDow(String dow) {
        this.dow = dow;
    }

    public void setDowTLA(String dowTLA) {
        this.dowTLA = dowTLA;
    }

    /**
     * Takes an int that widens to float, so only whole degrees can be set through this or setMin;
     * 21 is stored as 21.0f.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(dow);
        dest.writeString(dowTLA);
        dest.writeFloat(max);
        dest.writeFloat(min);
        dest.writeString(source);
    }
}
