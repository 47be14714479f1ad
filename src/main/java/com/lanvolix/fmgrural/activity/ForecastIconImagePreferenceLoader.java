package com.lanvolix.fmgrural.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.lanvolix.fmgrural.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stores forecast icon entries in the private "FORECAST_ICON_FAVORITES" preferences file.
 */
public class ForecastIconImagePreferenceLoader {

	static final String FORECAST_ICON_FAVORITES = "FORECAST_ICON_FAVORITES";
	
	private Activity activity;
	
	public ForecastIconImagePreferenceLoader(Activity a) {
		activity = a;
	}
	
	
	/**
	 * Writes the default array as FAV_1..FAV_n. Keys above n are left as they are. If the array
	 * resource is missing, nothing is committed.
	 */
	public void loadDefaults() {
		try {
			SharedPreferences forecastIconFavouritesSet = activity.getSharedPreferences(FORECAST_ICON_FAVORITES, Context.MODE_PRIVATE);
			String[] defaultFavoritesArray = activity.getResources().getStringArray(R.array.defaultFavorites);
			SharedPreferences.Editor editor = forecastIconFavouritesSet.edit();
			editor.remove("FAV_0");
			for (int i = 0; i < defaultFavoritesArray.length; i++) {
				editor.putString("FAV_" + (i+1), defaultFavoritesArray[i]);
			}
			editor.commit();
		} catch(Resources.NotFoundException exception) {
		}
	}
	
	public Map<String,?> getForecastIconImageLocation() {
		SharedPreferences forecastIconFavouritesSet = activity.getSharedPreferences(FORECAST_ICON_FAVORITES, Context.MODE_PRIVATE);
		return forecastIconFavouritesSet.getAll();
	}
	
	/**
	 * The key is "FOR_" plus shortName, so adding the same shortName again overwrites its value.
	 */
	public void addForecastIcon(String shortName, String hexValue) {
		SharedPreferences forecastIconFavouritesSet = activity.getSharedPreferences(FORECAST_ICON_FAVORITES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = forecastIconFavouritesSet.edit();
		editor.putString("FOR_"+shortName, hexValue);
		Log.d("favorite","Added "+shortName+" to preferences");
		editor.commit();
	}
	
	/**
	 * Rebuilds the FAV_ entries; the FOR_ icon entries stay as they are. Every FAV_ string value
	 * is collected into a set, so duplicates collapse. All entries matching name, ignoring case,
	 * are dropped. The rest are renumbered FAV_1 upward in HashSet order, not the stored order.
	 */
	public void removeFavorite(String name) {
        SharedPreferences locationFavouritesSet = activity.getSharedPreferences(FORECAST_ICON_FAVORITES, Context.MODE_PRIVATE);
        Set<String> favouritesSet = new HashSet<String>();
		Map<String,?> keys = locationFavouritesSet.getAll();
		for(String key : keys.keySet()) {
			if(key.startsWith("FAV_") && keys.get(key) instanceof String) { 
				favouritesSet.add((String)keys.get(key));
			}
		}
		Log.d("favorite", "Removing " + name + " from preferences");
		
        SharedPreferences.Editor editor = locationFavouritesSet.edit();
        // Removing every FAV_ key ensures the renumbered keys leave no gaps or leftovers. A put
        // below of the same key replaces its removal.
        for (String key : keys.keySet()) {
        	if (key.startsWith("FAV_")) {
        		editor.remove(key);
        	}
        }
        
        Iterator<String> iterator = favouritesSet.iterator();
        int locationId = 1;

        while (iterator.hasNext()) {
        	String location = iterator.next();
        	if (! location.equalsIgnoreCase(name)) {
        		editor.putString("FAV_"+locationId, location);
        		Log.d("favorite", location);
        		locationId++;
        	}
        }
        editor.commit();
}
}
