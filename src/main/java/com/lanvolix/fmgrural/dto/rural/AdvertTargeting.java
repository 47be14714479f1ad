/*
 * Wraps a list of ad targeting values so it can travel in a Parcel, writing and reading the list
 * as a single typed list.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdvertTargeting implements Parcelable {

    private List<AdTargetValue> targets;

    public static Parcelable.Creator<AdvertTargeting> CREATOR = new Parcelable.Creator<AdvertTargeting>() {
        @Override
        public AdvertTargeting[] newArray(int size) {
            return new AdvertTargeting[size];
        }

        @Override
        public AdvertTargeting createFromParcel(Parcel src) {
            return new AdvertTargeting(src);
        }
    };

    public AdvertTargeting() {
    }

    /**
     * Always leaves targets as a new list filled from the Parcel, so it is non-null after reading,
     * while the no-arg constructor leaves it null.
     */
    public AdvertTargeting(Parcel src) {
        src.readTypedList(targets = new ArrayList<AdTargetValue>(), AdTargetValue.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(targets);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AdTargetValue> getTargets() {
        return targets;
    }

    public void setTargets(List<AdTargetValue> targets) {
        this.targets = targets;
    }
}
