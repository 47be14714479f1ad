/*
 * Holds an island's name and its regions and carries both across a Parcel, with the regions as a
 * typed list read back through Region.CREATOR.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An island in the location hierarchy, holding its regions. getType always returns TYPE_ISLAND.
 */
public class Island implements Location, Parcelable {

    private String name;
    private List<Region> regions;

    public static Parcelable.Creator<Island> CREATOR = new Parcelable.Creator<Island>() {
        @Override
        public Island createFromParcel(Parcel source) {
            return new Island(source);
        }

        @Override
        public Island[] newArray(int size) {
            return new Island[size];
        }
    };

    /**
     * Leaves regions null until setRegions is called, whereas the Parcel constructor always sets a
     * new list.
     */
    public Island() {
    }

    public Island(Parcel src) {
        name = src.readString();
        // The list is created before reading because readTypedList fills a list it is given rather
        // than returning one.
        src.readTypedList(regions = new ArrayList<Region>(), Region.CREATOR);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return TYPE_ISLAND;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public String toString() {
        // The name is the display string, so a list of islands shown through toString shows their
        // names.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then the region list, matching the Parcel constructor.
        dest.writeString(name);
        dest.writeTypedList(regions);
    }
}
