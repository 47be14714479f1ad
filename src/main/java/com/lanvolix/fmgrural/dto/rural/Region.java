/*
 * Represents a named region holding its subregions. It reports TYPE_REGION through Location and
 * travels through a Parcel as its name followed by a typed list of subregions.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Region implements Location, Parcelable {

    private String name;
    private List<SubRegion> subregions;

    public static Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public Region() {
    }

    /**
     * Reads the name before the subregion list, which is the order writeToParcel uses. The list is
     * created here, so it is never null after reading.
     */
    public Region(Parcel src) {
        name = src.readString();
        src.readTypedList(subregions = new ArrayList<SubRegion>(), SubRegion.CREATOR);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return TYPE_REGION;
    }

    public List<SubRegion> getSubregions() {
        return subregions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubregions(List<SubRegion> subregions) {
        this.subregions = subregions;
    }

    /**
     * Returns the name, so anything that displays this object through toString shows the region
     * name, or null when the name is unset.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(subregions);
    }
}
