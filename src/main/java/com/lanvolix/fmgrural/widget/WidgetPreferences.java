package com.lanvolix.fmgrural.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class WidgetPreferences {

	/** Shared preferences for widget */
	private static final String WIDGET_PREFS = "WIDGET_PREFERENCES";

	/** Key for autoLocate setting */
	public static final String AUTO_LOCATE = "auto_locate";

	/** Legal type values */
	public static final int ONE_FOUR = 14, TWO_FOUR = 24;

	/** Prefix of the storage key for the widget types */
	private static final String TYPE_PREFIX = "typeid-";

	/** Context from constructor */
	private Context theContext;

	public WidgetPreferences(Context context) {
		theContext = context;
	}

	/**
	 * Get shared hash of widget ids and their favourite locations.
	 */
	public Map<String, ?> getFavouriteLocations() {
		// Returns every entry in the file, including the "typeid-" type entries, not only
		// locations.
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getAll();
	}

	/**
	 * Get favorite for a specific widget id.
	 * 
	 * @param widgetId
	 *            The widget id to lookup.
	 */
	public String getFavouriteLocation(int widgetId) {
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		// A widget with no stored location is treated as auto-locate.
		return prefs.getString(convertWidgetIdToString(widgetId), AUTO_LOCATE);
	}

	/**
	 * Get type for a specific widget id.
	 */
	public int getType(int widgetId) {
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(TYPE_PREFIX
				+ convertWidgetIdToString(widgetId), TWO_FOUR);
	}

	/**
	 * Add a new widget
	 */
	public void addWidgetLocation(String location, int appId, int type) {
		// store desired location in preferences
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		// The location is stored under the bare id and the type under "typeid-" plus the id. For
		// example, id 7 writes "7" and "typeid-7" in one commit.
		SharedPreferences.Editor e = prefs.edit();
		e.putString(convertWidgetIdToString(appId), location);
		e.putInt(TYPE_PREFIX + convertWidgetIdToString(appId), type);
		// commit writes synchronously and blocks the calling thread until the write is done.
		e.commit();
	}

	public void addWidgetAutoLocate(int appId, int type) {
		// store desired location in preferences
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		// Auto-locate is stored as the AUTO_LOCATE marker in the location slot.
		e.putString(convertWidgetIdToString(appId), AUTO_LOCATE);
		e.putInt(TYPE_PREFIX + convertWidgetIdToString(appId), type);
		e.commit();
	}

	/**
	 * Remove a favorite based on its (widget) id
	 */
	public void removeFavorite(int widgetId) {
		// remove all stored favorites for this widget id
		SharedPreferences prefs = theContext.getSharedPreferences(WIDGET_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		// Both the location key and the type key are removed, so a reused id starts from the
		// defaults.
		e.remove(convertWidgetIdToString(widgetId));
		e.remove(TYPE_PREFIX + convertWidgetIdToString(widgetId));
		e.commit();
	}

	/**
	 * Converts widget id to String for use as preferences key
	 */
	public String convertWidgetIdToString(int id) {
		// All keys are built through this method. Changing the format would leave existing stored
		// entries unreachable.
		return String.valueOf(id);
	}

}
