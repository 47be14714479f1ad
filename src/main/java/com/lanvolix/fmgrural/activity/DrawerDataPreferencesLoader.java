/*
 * Persists two things for the given activity in private SharedPreferences: a list of favourite
 * city names and one cached DrawerData object. Favourites are stored under keys FAV_1, FAV_2 and
 * so on. addFavorite appends a new key, and removeFavorite rewrites the whole file so the numbers
 * stay contiguous. The drawer object goes through Gson in both directions, and saveDrawerData
 * records the save time that getLastUpdatedDrawerData reads back.
 */
package com.lanvolix.fmgrural.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvolix.fmgrural.dto.drawer.DrawerData;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps favourites in the "DRAWER_DATA" preferences file and the cached drawer JSON with its save
 * time in "DRAWER_DATA_PREF".
 */
public class DrawerDataPreferencesLoader {
    static final String DRAWER_DATA = "DRAWER_DATA";
    static final String DRAWER_DATA_PREF = "DRAWER_DATA_PREF";
    static final String LAST_UPDATED = "LAST_UPDATED";
    private Activity activity;

    public DrawerDataPreferencesLoader(Activity activity) {
        this.activity = activity;
    }

    public void addFavorite(String cityToAdd) {
        SharedPreferences sp = this.activity.getSharedPreferences(DRAWER_DATA, Context.MODE_PRIVATE);
        // The next key is the current entry count plus one. With FAV_1 and FAV_2 stored, the new
        // city goes under FAV_3. Duplicates are not checked, so adding the same city twice stores
        // two entries.
        int listSize = sp.getAll().size() + 1;
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("FAV_" + listSize, cityToAdd);
        Log.d("favorite", "Added " + cityToAdd + " to preferences");
        ed.commit();
    }

    public DrawerData getDrawerData() {
        String drawerDataJSON = getDrawerDataString();
        // Returns null when nothing has been saved yet, so Gson is never handed a null string.
        return drawerDataJSON != null ? new Gson().fromJson(drawerDataJSON, DrawerData.class) : null;
    }

    private String getDrawerDataString() {
        String drawerDataString = null;
        try {
            // The constant DRAWER_DATA is reused here as a key inside the DRAWER_DATA_PREF file,
            // not as a file name.
            drawerDataString = this.activity.getSharedPreferences(DRAWER_DATA_PREF, Context.MODE_PRIVATE).getString(DRAWER_DATA, null);
        } catch (Resources.NotFoundException e) {
        }
        return drawerDataString;
    }

    public Map<String, ?> getFavouriteLocations() {
        // Maps each FAV_n key to its city name. The map's iteration order is not defined, so
        // callers cannot rely on it to match the key numbers.
        return this.activity.getSharedPreferences(DRAWER_DATA, Context.MODE_PRIVATE).getAll();
    }

    public Date getLastUpdatedDrawerData() {
        try {
            // The default 0 makes a never-saved cache report the epoch, which is older than any
            // real save time.
            return new Date(this.activity.getSharedPreferences(DRAWER_DATA_PREF, Context.MODE_PRIVATE).getLong(LAST_UPDATED, 0));
        } catch (Resources.NotFoundException e) {
            return new Date(0);
        }
    }

    public void removeFavorite(String cityToRemove) {
        SharedPreferences sp = this.activity.getSharedPreferences(DRAWER_DATA, Context.MODE_PRIVATE);
        // Collecting into a HashSet drops exact duplicates and loses the old order. After the
        // rewrite, the surviving cities may sit under different FAV_n numbers than before.
        Set<String> favsList = new HashSet<>();
        for (Object value : sp.getAll().values()) {
            if (value instanceof String) {
                favsList.add((String) value);
            }
        }
        Log.d("favorite", "Removing " + cityToRemove + " from preferences");
        SharedPreferences.Editor ed = sp.edit();
        // Clearing and then re-adding renumbers from 1. For example, FAV_1=Nelson, FAV_2=Napier
        // and FAV_3=Taupo with "napier" removed leaves two entries under FAV_1 and FAV_2. The
        // match ignores case, so every stored variant of the name is dropped.
        ed.clear();
        int count = 1;
        for (String city : favsList) {
            if (!city.equalsIgnoreCase(cityToRemove)) {
                ed.putString("FAV_" + count, city);
                Log.d("favorite", city);
                count++;
            }
        }
        ed.commit();
    }

    public void saveDrawerData(DrawerData drawerData) {
        try {
            SharedPreferences.Editor preferences = this.activity.getSharedPreferences(DRAWER_DATA_PREF, Context.MODE_PRIVATE).edit();
            preferences.putString(DRAWER_DATA, toJson(drawerData));
            // Stored as milliseconds since the epoch, the unit getLastUpdatedDrawerData passes to
            // new Date.
            preferences.putLong(LAST_UPDATED, new Date().getTime());
            preferences.commit();
        } catch (Resources.NotFoundException e) {
        }
    }

    private String toJson(DrawerData drawerData) {
        return new Gson().toJson(drawerData);
    }
}
