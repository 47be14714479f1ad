/*
 * Holds one day's observed weather readings and carries them between Android components as a
 * Parcel. It also exposes them through GraphDataDay, which ForecastDataDay shares, so both kinds
 * of day can be read alike. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

public class ActualDataDay implements Parcelable, GraphDataDay {

    private String date;
    private boolean obs;
    private int offset;
    private String raindateObsTime;
    /**
     * Starts at -1, an amount no real rainfall takes, so an unset value stays distinct from a
     * measured zero until a setter or the Parcel replaces it.
     */
    private float rainFall = -1;
    /**
     * Starts at Temperature.MIN_CELSIUS instead of Java's default of 0, and keeps it until set.
     */
    private float temperature = Temperature.MIN_CELSIUS;
    private String timeFrom;
    private String windDir = null;
    /**
     * Uses the same -1 starting value as rainFall.
     */
    private float windSpeed = -1;

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR field; newArray
     * only allocates an empty array of the given size.
     */
    public static Parcelable.Creator<ActualDataDay> CREATOR = new Parcelable.Creator<ActualDataDay>() {
        @Override
        public ActualDataDay createFromParcel(Parcel source) {
            return new ActualDataDay(source);
        }

        @Override
        public ActualDataDay[] newArray(int size) {
            return new ActualDataDay[size];
        }
    };

    public ActualDataDay() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. If a field is added to writeToParcel
     * alone, this constructor reads that field's value into whichever field comes next, and every
     * later field shifts with it.
     */
    public ActualDataDay(Parcel src) {
        date = src.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any value other than 1 reads
        // back as false.
        obs = src.readByte() == 1;
        offset = src.readInt();
        raindateObsTime = src.readString();
        rainFall = src.readFloat();
        temperature = src.readFloat();
        timeFrom = src.readString();
        windDir = src.readString();
        windSpeed = src.readFloat();
    }

    public String getDate() {

        return date;
    }

    public int getOffset() {
        return offset;
    }

    public String getRaindateObsTime() {
        return raindateObsTime;
    }

    public float getRainFall() {
        return rainFall;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getWindDir() {
        return windDir;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public boolean isObs() {
        return this.obs;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setObs(boolean obs) {
        this.obs = obs;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRaindateObsTime(String raindateObsTime) {
        this.raindateObsTime = raindateObsTime;
    }

    public void setRainFall(float rainFall) {
        this.rainFall = rainFall;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes date, obs, offset, rain time, rainfall, temperature, timeFrom, windDir and windSpeed
     * in that order. Any string may be null, which writeString records and readString returns as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeByte(obs ? (byte) 1 : (byte) 0);
        dest.writeInt(offset);
        dest.writeString(raindateObsTime);
        dest.writeFloat(rainFall);
        dest.writeFloat(temperature);
        dest.writeString(timeFrom);
        dest.writeString(windDir);
        dest.writeFloat(windSpeed);
    }
}
