/*
 * Holds the combined rural forecast response: graph data, a warning flag, a location forecast, a
 * list of regional days, temperature days and ad targeting values. It can be sent through a
 * Parcel, where the constructor reads the six fields in the order writeToParcel writes them. The
 * static getCustomForecast merges the regional text, the temperature days and the location
 * forecast into one list of CustomForecastDay.
 */
package com.lanvolix.fmgrural.dto.rural;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class RuralData implements Parcelable {
    public static Creator<RuralData> CREATOR = new Creator<RuralData>() {
        @Override
        public RuralData createFromParcel(Parcel in) {
            return new RuralData(in);
        }

        @Override
        public RuralData[] newArray(int size) {
            return new RuralData[size];
        }
    };
    private GraphData graphData;
    private Boolean hasWarning;
    private LocationForecast locationForecast;
    private List<RegionForecastDay> regionForecast;
    /**
     * Gson fills this field from the JSON key maxMins rather than from the field name.
     */
    @SerializedName("maxMins")
    private TemperatureData temperatureData;
    private List<AdTargetValue> advertTargeting;

    public RuralData() {
    }

    public RuralData(Parcel in) {
        graphData = in.readParcelable(GraphData.class.getClassLoader());
        // The flag travels as one byte: 1 reads back as true, and any other value reads back as
        // false.
        hasWarning = in.readByte() == 1;
        locationForecast = in.readParcelable(LocationForecast.class.getClassLoader());
        // A fresh list is created before readTypedList fills it, so the list is non-null after
        // unparcelling; the same holds for advertTargeting below.
        regionForecast = new ArrayList<RegionForecastDay>();
        in.readTypedList(regionForecast, RegionForecastDay.CREATOR);
        temperatureData = in.readParcelable(TemperatureData.class.getClassLoader());
        advertTargeting = new ArrayList<AdTargetValue>();
        in.readTypedList(advertTargeting, AdTargetValue.CREATOR);
    }

    /**
     * Builds one list of days: the regional days first, then the location days after the last
     * regional date, or all location days when there is no regional day. Regional text and
     * temperature days are paired by index, so both lists must describe the same days in the same
     * order.
     */
    public static ArrayList<CustomForecastDay> getCustomForecast(RuralData data) {
        ArrayList<CustomForecastDay> forecastDays = new ArrayList<CustomForecastDay>();
        // Requires temperatureData, regionForecast and locationForecast to be non-null; only a
        // null day list inside temperatureData is tolerated, through the empty-list substitution
        // below.
        List<TemperatureDay> tempData = data.getTemperatureData().getDays();
        List<RegionForecastDay> regionForecast = data.getRegionForecast();

        if (tempData == null) {
            tempData = new ArrayList<TemperatureDay>();
        }

        // Pairs only as many days as the shorter list holds: with 5 temperature days and 3
        // regional days, 3 entries are built and the extra temperature days are dropped.
        int dataSize = tempData.size() < regionForecast.size() ? tempData.size() : regionForecast.size();

        for (int i = 0; i < dataSize; i++) {
            TemperatureDay temperatureDay = tempData.get(i);
            RegionForecastDay regionForecastDay = regionForecast.get(i);
            CustomForecastDay customForecastDay = new CustomForecastDay();

            customForecastDay.setForecast(regionForecastDay.getForecast());
            customForecastDay.setForecastWord(regionForecastDay.getForecastWord());
            customForecastDay.setDayOfWeekShort(regionForecastDay.getDowTLA());
            customForecastDay.setMaxTemp(temperatureDay.getMax());
            customForecastDay.setMinTemp(temperatureDay.getMin());
            customForecastDay.setIssuedAt(regionForecastDay.getIssuedAt());

            // Token 0 of the regional date becomes the day number and token 1 the short month; a
            // date with no space throws ArrayIndexOutOfBoundsException.
            String[] date = regionForecastDay.getDate().split(" ");

            customForecastDay.setDayNumber(date[0]);
            customForecastDay.setMonthShort(date[1]);
            customForecastDay.setDayOfWeekLong(regionForecastDay.getDateTime().split(" ")[0]);

            forecastDays.add(customForecastDay);
        }

        List<LocationForecastDay> locationData = data.getLocationForecast().getData();
        Iterator<LocationForecastDay> iterator = locationData.iterator();

        if (iterator.hasNext()) {
            // With no regional day there is no anchor, so no location day is skipped.
            if (!forecastDays.isEmpty()) {
                // Rebuilds the last regional date as day number, one space, then month, so it can
                // equal a location date written in that same form.
                String prevDate = forecastDays.get(forecastDays.size() - 1).getDayNumber() + " " +
                        forecastDays.get(forecastDays.size() - 1).getMonthShort();

                // This first next() and each next() in the skip loop consume the day they test, so
                // the append loop below starts on the day after the match.
                LocationForecastDay locationForecastDay = iterator.next();

                // Skip location days up to and including the last regional day
                while (!locationForecastDay.getDate().equals(prevDate) && iterator.hasNext()) {
                    locationForecastDay = iterator.next();
                }
            }

            while (iterator.hasNext()) {
                LocationForecastDay locationForecastDay = iterator.next();

                CustomForecastDay customForecastDay = new CustomForecastDay();
                customForecastDay.setForecast(locationForecastDay.getForecast());
                customForecastDay.setForecastWord(locationForecastDay.getForecastWord());
                customForecastDay.setDayOfWeekShort(locationForecastDay.getDowTLA());
                customForecastDay.setMaxTemp(locationForecastDay.getMaxTemp());
                customForecastDay.setMinTemp(locationForecastDay.getMinTemp());
                customForecastDay.setIssuedAt(locationForecastDay.getIssuedAt());
                // Only location-sourced days get a location name; the regional days built above
                // leave it unset.
                customForecastDay.setLocation(data.getLocationForecast().getLocation());

                String[] date = locationForecastDay.getDate().split(" ");

                customForecastDay.setDayNumber(date[0]);
                customForecastDay.setMonthShort(date[1]);
                customForecastDay.setDayOfWeekLong(locationForecastDay.getDateTime().split(" ")[0]);

                forecastDays.add(customForecastDay);
            }
        }

        return forecastDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GraphData getGraphData() {
        return graphData;
    }

    public LocationForecast getLocationForecast() {
        return locationForecast;
    }

    public List<RegionForecastDay> getRegionForecast() {
        return regionForecast;
    }

    public TemperatureData getTemperatureData() {
        return temperatureData;
    }

    public boolean hasWarning() {
        return hasWarning;
    }

    public void setGraphData(GraphData graphData) {
        this.graphData = graphData;
    }

    public void setHasWarning(Boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    public void setLocationForecast(LocationForecast locationForecast) {
        this.locationForecast = locationForecast;
    }

    public void setRegionForecast(List<RegionForecastDay> regionForecast) {
        this.regionForecast = regionForecast;
    }

    public void setTemperatureData(TemperatureData temperatureData) {
        this.temperatureData = temperatureData;
    }

    public List<AdTargetValue> getAdvertTargeting() {
        return advertTargeting;
    }

    public void setAdvertTargeting(List<AdTargetValue> advertTargeting) {
        this.advertTargeting = advertTargeting;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor exactly; the typed lists are read
        // back with the RegionForecastDay and AdTargetValue creators.
        dest.writeParcelable(graphData, flags);
        // hasWarning must be non-null when this runs, because the conditional unboxes the Boolean.
        dest.writeByte((byte) (hasWarning ? 1 : 0));
        dest.writeParcelable(locationForecast, flags);
        dest.writeTypedList(regionForecast);
        dest.writeParcelable(temperatureData, flags);
        dest.writeTypedList(advertTargeting);
    }
}
