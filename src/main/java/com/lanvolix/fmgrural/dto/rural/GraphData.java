/*
 * Groups a location's observed days and forecast days with identifying strings, and carries the
 * whole set through a Parcel. Each day list is written as a typed list, so each element class's
 * own writeToParcel and CREATOR handle every entry. The Parcel constructor rebuilds both lists
 * first and then reads the strings in the same order.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GraphData implements Parcelable {

    /**
     * Both lists stay null after the no-arg constructor until they are set, but they are never
     * null after reading from a Parcel.
     */
    private List<ActualDataDay> actualData;
    private List<ForecastDataDay> forecastData;

    /**
     * id, location, locationFcst, locationObs and name are opaque strings here; nothing in this
     * class checks them or links them to each other.
     */
    private String id;
    private String location;
    private String locationFcst;
    private String locationObs;
    private String name;

    public static Parcelable.Creator<GraphData> CREATOR = new Parcelable.Creator<GraphData>() {
        @Override
        public GraphData[] newArray(int size) {
            return new GraphData[size];
        }

        @Override
        public GraphData createFromParcel(Parcel source) {
            return new GraphData(source);
        }
    };

    public GraphData() {
    }

    public GraphData(Parcel src) {
        // Assigns a fresh list and fills it in one step. The actual list must be read before the
        // forecast list because writeToParcel writes them in that order.
        src.readTypedList(actualData = new ArrayList<ActualDataDay>(), ActualDataDay.CREATOR);
        src.readTypedList(forecastData = new ArrayList<ForecastDataDay>(), ForecastDataDay.CREATOR);
        id = src.readString();
        location = src.readString();
        locationFcst = src.readString();
        locationObs = src.readString();
        name = src.readString();
    }

    public List<ActualDataDay> getActualData() {
        return actualData;
    }

    public List<ForecastDataDay> getForecastData() {
        return forecastData;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationFcst() {
        return locationFcst;
    }

    public String getLocationObs() {
        return locationObs;
    }

    public String getName() {
        return name;
    }

    public void setActualData(List<ActualDataDay> actualData) {
        this.actualData = actualData;
    }

    public void setForecastData(List<ForecastDataDay> forecastData) {
        this.forecastData = forecastData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationFcst(String locationFcst) {
        this.locationFcst = locationFcst;
    }

    public void setLocationObs(String locationObs) {
        this.locationObs = locationObs;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two lists first and then the five strings, mirroring the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(actualData);
        dest.writeTypedList(forecastData);
        dest.writeString(id);
        dest.writeString(location);
        dest.writeString(locationFcst);
        dest.writeString(locationObs);
        dest.writeString(name);
    }
}
