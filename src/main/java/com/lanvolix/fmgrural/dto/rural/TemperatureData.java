/*
 * Groups a list of TemperatureDay entries with a location string and moves them through a Parcel,
 * writing the days as a typed list followed by the location. RuralData.getCustomForecast reads the
 * days and pairs them by index with regional forecast days.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TemperatureData implements Parcelable {
    public static Creator<TemperatureData> CREATOR = new Creator<TemperatureData>() {
        @Override
        public TemperatureData[] newArray(int size) {
            return new TemperatureData[size];
        }

        @Override
        public TemperatureData createFromParcel(Parcel source) {
            return new TemperatureData(source);
        }
    };
    private List<TemperatureDay> days;
    private String location;

    public TemperatureData() {
    }

    public TemperatureData(Parcel in) {
        // The Parcel path yields a non-null list, while a default-constructed instance keeps days
        // null until setDays is called.
        days = new ArrayList<TemperatureDay>();
        in.readTypedList(days, TemperatureDay.CREATOR);
        location = in.readString();
    }

    public List<TemperatureDay> getDays() {
        return days;
    }

    public String getLocation() {
        return location;
    }

    public void setDays(ArrayList<TemperatureDay> days) {
        this.days = days;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(days);
        dest.writeString(location);
    }
}
