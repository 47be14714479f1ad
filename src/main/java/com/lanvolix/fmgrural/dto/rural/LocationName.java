/*
 * Plain holder for a location's naming data, with no Parcel support. It stores the island, region,
 * location and display names, plus lists of older API keys and display names.
 */
package com.lanvolix.fmgrural.dto.rural;

import java.util.ArrayList;

public class LocationName {
    private String island;
    private String location;
    private String name;
    private String regionName;
    private ArrayList<String> oldApiKeys;
    private ArrayList<String> oldDisplayNames;

    public String getIsland() {
        return island;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object; both lists stay
     * null until they are set.
     */
    public ArrayList<String> getOldApiKeys() {
        return oldApiKeys;
    }

    public ArrayList<String> getOldDisplayNames() {
        return oldDisplayNames;
    }

    public void setIsland(String island) {
        this.island = island;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Keeps a reference to the given list and does not copy it.
     */
    public void setOldApiKeys(ArrayList<String> apiKeys) {
        oldApiKeys = apiKeys;
    }

    public void setOldDisplayNames(ArrayList<String> displayName) {
        oldDisplayNames = displayName;
    }
}
