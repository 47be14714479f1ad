/*
 * Holds one forecast day's weather values, each paired with a string naming its data source. Gson
 * fills it from JSON, and it is passed between Android components as a Parcel. It implements
 * GraphDataDay alongside ActualDataDay, so callers can read forecast and observed days through one
 * interface. Gson fills fields directly by reflection and uses @SerializedName where the JSON key
 * differs from the field name, while the Parcel constructor mostly goes through the setters.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForecastDataDay implements Parcelable, GraphDataDay {

    private String date;
    private int offset;
    /**
     * Gson reads this field from the JSON key raindateTime, with a lower-case d, so renaming the
     * field does not change the key it expects.
     */
    @SerializedName("raindateTime")
    private String rainDateTime;
    /**
     * Because a no-arg constructor exists, Gson runs it before filling fields. If the JSON omits
     * rainFall, the value stays -1, which keeps a missing value apart from a measured zero.
     */
    private float rainFall = -1;
    private String rainFallDataSource;
    @SerializedName("tempDataSource")
    private String temperatureDataSource;
    /**
     * Like rainFall, this keeps Temperature.MIN_CELSIUS when the JSON has no temperature key.
     */
    private float temperature = Temperature.MIN_CELSIUS;
    private String timeFrom;
    private String windDir = null;
    /**
     * The JSON key is windDirectionDataSource, which is longer than the field name.
     */
    @SerializedName("windDirectionDataSource")
    private String windDirDataSource;
    private float windSpeed = -1;
    /**
     * The key equals the field name, so this annotation changes nothing now but keeps the key
     * fixed if the field is renamed.
     */
    @SerializedName("windSpeedDataSource")
    private String windSpeedDataSource;

    public static Parcelable.Creator<ForecastDataDay> CREATOR = new Parcelable.Creator<ForecastDataDay>() {
        @Override
        public ForecastDataDay createFromParcel(Parcel source) {
            return new ForecastDataDay(source);
        }

        @Override
        public ForecastDataDay[] newArray(int size) {
            return new ForecastDataDay[size];
        }
    };

    public ForecastDataDay() {
    }

    /**
     * Reads twelve values in writeToParcel's order. The setters used for some fields only assign,
     * so they behave the same as the direct assignments used for the rest.
     */
    public ForecastDataDay(Parcel src) {
        setDate(src.readString());
        setOffset(src.readInt());
        rainDateTime = src.readString();
        setRainFall(src.readFloat());
        rainFallDataSource = src.readString();
        setTemperature(src.readFloat());
        temperatureDataSource = src.readString();
        setTimeFrom(src.readString());
        setWindDir(src.readString());
        windDirDataSource = src.readString();
        setWindSpeed(src.readFloat());
        windSpeedDataSource = src.readString();
    }

    public String getDate() {
        return date;
    }

    public int getOffset() {
        return offset;
    }

    public String getRainDateTime() {
        return rainDateTime;
    }

    public float getRainFall() {
        return rainFall;
    }

    public String getRainFallDataSource() {
        return rainFallDataSource;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTemperatureDataSource() {
        return temperatureDataSource;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindDirDataSource() {
        return windDirDataSource;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getWindSpeedDataSource() {
        return windSpeedDataSource;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRainDateTime(String rainDateTime) {
        this.rainDateTime = rainDateTime;
    }

    public void setRainFall(float rainFall) {
        this.rainFall = rainFall;
    }

    public void setRainFallDataSource(String rainFallDataSource) {
        this.rainFallDataSource = rainFallDataSource;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureDataSource(String temperatureDataSource) {
        this.temperatureDataSource = temperatureDataSource;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setWindDirDataSource(String windDirDataSource) {
        this.windDirDataSource = windDirDataSource;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindSpeedDataSource(String windSpeedDataSource) {
        this.windSpeedDataSource = windSpeedDataSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve values in the order the Parcel constructor reads them. Adding a field
     * means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(offset);
        dest.writeString(rainDateTime);
        dest.writeFloat(rainFall);
        dest.writeString(rainFallDataSource);
        dest.writeFloat(temperature);
        dest.writeString(temperatureDataSource);
        dest.writeString(timeFrom);
        dest.writeString(windDir);
        dest.writeString(windDirDataSource);
        dest.writeFloat(windSpeed);
        dest.writeString(windSpeedDataSource);
    }
}
