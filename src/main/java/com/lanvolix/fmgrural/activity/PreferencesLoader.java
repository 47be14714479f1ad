/*
 * Keeps favourite location names in the private "LOCATION_FAVORITES" preferences file under the
 * keys FAV_1, FAV_2 and upward. Constructing a loader seeds the file from the defaultFavorites
 * array when it is empty. addFavorite appends at the next number, and removeFavorite rewrites the
 * file. Each method opens the file through the held activity and commits synchronously.
 */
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

public class PreferencesLoader {

	static final String LOCATION_FAVORITES = "LOCATION_FAVORITES";
	
	private Activity activity;
	
	public PreferencesLoader(Activity a) {
		activity = a;
		Map<String,?> favouriteLocations = getFavouriteLocations();
		// Seeding runs whenever the file is empty, so removing every favourite brings the defaults
		// back on the next construction.
		if (favouriteLocations == null || favouriteLocations.isEmpty()) {
			loadDefaults();
		}
	}
	
	
	/**
	 * Element i goes to FAV_(i+1), so three defaults become FAV_1 to FAV_3. Stored keys beyond the
	 * array length are left as they are, and a missing array resource writes nothing.
	 */
	public void loadDefaults() {
		try {
			SharedPreferences locationFavouritesSet = activity.getSharedPreferences(LOCATION_FAVORITES, Context.MODE_PRIVATE);
			String[] defaultFavoritesArray = activity.getResources().getStringArray(R.array.defaultFavorites);
			SharedPreferences.Editor editor = locationFavouritesSet.edit();
			editor.remove("FAV_0");
			for (int i = 0; i < defaultFavoritesArray.length; i++) {
				editor.putString("FAV_" + (i+1), defaultFavoritesArray[i]);
			}
			editor.commit();
		} catch(Resources.NotFoundException exception) {
		}
	}
	
	public Map<String,?> getFavouriteLocations() {
		SharedPreferences locationFavouritesSet = activity.getSharedPreferences(LOCATION_FAVORITES, Context.MODE_PRIVATE);
		return locationFavouritesSet.getAll();
	}
	
	public void addFavorite(String location) {
		SharedPreferences locationFavouritesSet = activity.getSharedPreferences(LOCATION_FAVORITES, Context.MODE_PRIVATE);
		// The new key comes from the total entry count, so with FAV_1 to FAV_3 stored the new name
		// goes to FAV_4. This relies on keys running without gaps from 1 and the file holding
		// nothing else; otherwise the computed key can equal a stored one, and putString replaces
		// that entry.
		int numFavourites = locationFavouritesSet.getAll().size();
		SharedPreferences.Editor editor = locationFavouritesSet.edit();
		editor.putString("FAV_"+(numFavourites+1), location);
		Log.d("favorite","Added "+location+" to preferences");
		editor.commit();
	}
	
	/**
	 * Every string value is collected into a HashSet, so duplicates collapse and the stored order
	 * is lost. Values equal to location, ignoring case, are dropped, and the rest are renumbered
	 * FAV_1 upward in set order.
	 */
	public void removeFavorite(String location) {
        SharedPreferences locationFavouritesSet = activity.getSharedPreferences(LOCATION_FAVORITES, Context.MODE_PRIVATE);
        Set<String> favouritesSet = new HashSet<String>();
		Map<String,?> keys = locationFavouritesSet.getAll();
		for(Object loc : keys.values()) {
			if(loc instanceof String) { 
				favouritesSet.add((String)loc);
			}
		}
		Log.d("favorite", "Removing " + location + " from preferences");
		
        SharedPreferences.Editor editor = locationFavouritesSet.edit();
        // On commit the editor applies clear() before the puts, so the file ends up holding only
        // the renumbered names, and any non-string entries are gone.
        editor.clear();
        
        Iterator<String> iterator = favouritesSet.iterator();
        int locationId = 1;

        while (iterator.hasNext()) {
        	String loc = iterator.next();
        	if (! loc.equalsIgnoreCase(location)) {
        		editor.putString("FAV_"+locationId, loc);
        		Log.d("favorite",loc);
        		locationId++;
        	}
        }
        editor.commit();
	}
}
