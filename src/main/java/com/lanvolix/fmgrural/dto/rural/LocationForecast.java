/*
 * Holds a forecast location's identifiers and its list of forecast days, and moves them through a
 * Parcel. The days are written as a typed list ahead of the three strings.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocationForecast implements Parcelable {

    /**
     * Starts as an empty list, so getData never returns null unless setData is given null.
     */
    private List<LocationForecastDay> data = new ArrayList<LocationForecastDay>();
    private String id;
    private String location;
    private String locationWASP;

    public static Parcelable.Creator<LocationForecast> CREATOR = new Parcelable.Creator<LocationForecast>() {
        @Override
        public LocationForecast[] newArray(int size) {
            return new LocationForecast[size];
        }

        @Override
        public LocationForecast createFromParcel(Parcel source) {
            return new LocationForecast(source);
        }
    };

    public LocationForecast() {
    }

    /**
     * Replaces the initial empty list with a new one filled from the Parcel, then reads the
     * strings in the order writeToParcel writes them.
     */
    public LocationForecast(Parcel src) {
        src.readTypedList(data = new ArrayList<LocationForecastDay>(), LocationForecastDay.CREATOR);
        id = src.readString();
        location = src.readString();
        locationWASP = src.readString();
    }

    public List<LocationForecastDay> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationWASP() {
        return locationWASP;
    }

    public void setData(List<LocationForecastDay> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationWASP(String locationWASP) {
        this.locationWASP = locationWASP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each day is written through LocationForecastDay.writeToParcel, which matches the
        // LocationForecastDay.CREATOR used when reading.
        dest.writeTypedList(data);
        dest.writeString(id);
        dest.writeString(location);
        dest.writeString(locationWASP);

    }
}
