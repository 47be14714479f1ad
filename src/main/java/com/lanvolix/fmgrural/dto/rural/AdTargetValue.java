/*
 * Holds one key and value string pair and carries it across a Parcel, writing the key and then the
 * value and reading them back in the same order.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad targeting pair from the "advertTargeting" list of the rural data.
 */
public class AdTargetValue implements Parcelable {

    private String key;
    private String value;

    public static Parcelable.Creator<AdTargetValue> CREATOR = new Parcelable.Creator<AdTargetValue>() {
        @Override
        public AdTargetValue createFromParcel(Parcel source) {
            return new AdTargetValue(source);
        }

        @Override
        public AdTargetValue[] newArray(int size) {
            return new AdTargetValue[size];
        }
    };

    /**
     * Leaves both fields null, and nothing in this class sets them afterwards.
     */
    public AdTargetValue() {
    }

    /**
     * Must read in the order writeToParcel writes: key, then value.
     */
    public AdTargetValue(Parcel src) {
        key = src.readString();
        value = src.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
