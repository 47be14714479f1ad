/*
 * Represents a named sub-region, one kind of Location, identified by a code and a display name,
 * with lists of older API keys and older display names attached through setters. Only code and
 * name travel through a Parcel: writeToParcel writes them, and the Parcel constructor reads them
 * back in that order.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubRegion implements Location, Parcelable {
    public static Creator<SubRegion> CREATOR = new Creator<SubRegion>() {
        @Override
        public SubRegion createFromParcel(Parcel source) {
            return new SubRegion(source);
        }

        @Override
        public SubRegion[] newArray(int size) {
            return new SubRegion[size];
        }
    };
    private String code;
    private String name;
    /**
     * These two lists are not parcelled, so an instance rebuilt from a Parcel has both of them
     * null.
     */
    private ArrayList<String> oldApiKeys;
    private ArrayList<String> oldDisplayNames;

    public SubRegion() {

    }

    public SubRegion(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getOldApiKeys() {
        return oldApiKeys;
    }

    public ArrayList<String> getOldDisplayNames() {
        return oldDisplayNames;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldApiKeys(ArrayList<String> oldApiKeys) {
        this.oldApiKeys = oldApiKeys;
    }

    public void setOldDisplayNames(ArrayList<String> oldDisplayNames) {
        this.oldDisplayNames = oldDisplayNames;
    }

    /**
     * String conversion yields the name alone, which is null until setName or unparcelling
     * supplies one.
     */
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        return TYPE_SUBREGION;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}
