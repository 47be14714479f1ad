/*
 * Background loader that builds the island, region and subregion tree of locations.
 * loadInBackground downloads a flat LocationName array through HttpICECapFetcher and
 * LocationNameICECapCommand, then groups it with convert. It saves the tree and the raw array to
 * private files and stores the download time in default shared preferences. If the download fails,
 * it returns the tree saved earlier, read back by load, or null when no file exists.
 */
package com.lanvolix.fmgrural.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvolix.fmgrural.dto.rural.Island;
import com.lanvolix.fmgrural.dto.rural.LocationName;
import com.lanvolix.fmgrural.dto.rural.Region;
import com.lanvolix.fmgrural.dto.rural.SubRegion;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.exception.KrytenConnectionException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.springframework.web.client.RestTemplate;

public class LocationDataLoader extends AsyncTaskLoader<List<Island>> {
	/**
	 * Only written by save; load reads only FILE_LOCATION_NAMES.
	 */
	private static final String FILE_RAW_LOCATION_NAMES = "raw_location_names.json";
	private static final String FILE_LOCATION_NAMES = "location_names.json";
	private static final String TAG = LocationDataLoader.class.getSimpleName();

	/**
	 * Holds the System.currentTimeMillis value of the last successful download.
	 */
	private static final String PREF_LAST_UPDATED = "locnames_last_updated";

	/**
	 * Created once per loader and handed to each fetcher.
	 */
	private RestTemplate mRestTemplate;

	public LocationDataLoader(Context context) {
		super(context);
		mRestTemplate = new RestTemplate();
	}

	/**
	 * Sorts the caller's array in place by island, then region, then name. The grouping loop
	 * depends on this order, because it starts a new island or region only when the value changes
	 * from the previous entry, and a new island always starts a new region.
	 */
	private List<Island> convert(LocationName[] locations) {
		Arrays.sort(locations, new Comparator<LocationName>() {
			@Override
			public int compare(LocationName lhs, LocationName rhs) {
				// Strings compare case-sensitively, and a null island, region or name throws. For
				// example, ("North", "Auckland", "Pukekohe") sorts after ("North", "Auckland",
				// "Albany") by name, and any "North" entry sorts before any "South" entry by
				// island.
				int result = 0;

				if (lhs.getIsland().equals(rhs.getIsland())) {

					if (lhs.getRegionName().equals(rhs.getRegionName())) {
						result = lhs.getName().compareTo(rhs.getName());

					} else {
						result = lhs.getRegionName().compareTo(
								rhs.getRegionName());
					}
				} else {
					result = lhs.getIsland().compareTo(rhs.getIsland());
				}

				return result;
			}

		});

		List<Island> resultList = new ArrayList<Island>();
		String currentIslandName = null;
		String currentRegionName = null;
		Island currentIsland = null;
		Region currentRegion = null;

		// Sorted input N/A/x, N/A/y, N/B/z, S/A/w groups into N{A[x,y], B[z]} and S{A[w]}. The
		// names start null and equals(null) is false, so the first entry always opens an island
		// and a region before any subregion is added.
		int length = locations.length;
		for (int i = 0; i < length; i++) {
			if (!locations[i].getIsland().equals(currentIslandName)) {
				currentIslandName = locations[i].getIsland();
				currentIsland = new Island();
				currentIsland.setRegions(new ArrayList<Region>());
				currentIsland.setName(currentIslandName);
				resultList.add(currentIsland);
				// A new island always opens a new region, even one named like the last.
				currentRegionName = null;
			}
			if (!locations[i].getRegionName().equals(currentRegionName)) {
				currentRegionName = locations[i].getRegionName();
				currentRegion = new Region();
				currentRegion.setSubregions(new ArrayList<SubRegion>());
				currentRegion.setName(currentRegionName);
				currentIsland.getRegions().add(currentRegion);
			}

			// Each input entry becomes exactly one SubRegion, with its location as the code.
			SubRegion subRegion = new SubRegion();
			subRegion.setCode(locations[i].getLocation());
			subRegion.setName(locations[i].getName());
			subRegion.setOldApiKeys(locations[i].getOldApiKeys());
			subRegion.setOldDisplayNames(locations[i].getOldDisplayNames());
			currentRegion.getSubregions().add(subRegion);

		}

		return resultList;
	}

	/**
	 * Returns null when the file is missing or an IOException occurs; callers must handle that.
	 */
	public List<Island> load() {
		List<Island> result = null;
		try {
			FileInputStream fis = getContext().openFileInput(FILE_LOCATION_NAMES);
			
			InputStreamReader isr = new InputStreamReader(fis);
			result = new Gson().fromJson(isr, new TypeToken<List<Island>>() {}.getType());
			isr.close();

		} catch (FileNotFoundException e) {
			Log.d(TAG, "Location data not found locally.");
		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		return result;
	}

	@Override
	public List<Island> loadInBackground() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		// The last update time is read but not used
		prefs.getLong(PREF_LAST_UPDATED, Long.MIN_VALUE);

		List<Island> locEntry = null;
		Log.d(TAG, "Updating locations data.");
		LocationNameICECapCommand cmd = new LocationNameICECapCommand(
				getContext());
		HttpICECapFetcher<LocationName[]> fetcher = new HttpICECapFetcher<LocationName[]>(
				cmd, mRestTemplate);

		LocationName[] locations = null;
		try {
			// A KrytenConnectionException leaves locations null, which sends control to the file
			// fallback below.
			locations = fetcher.fetchData();

		} catch (KrytenConnectionException e) {
			Log.d(TAG, "Unable to download location data.");
		}

		if (locations != null) {
			// convert sorts the array in place, so the raw file is saved in sorted order.
			locEntry = convert(locations);
			save(locEntry, locations);

			// Record update time in shared prefs
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong(PREF_LAST_UPDATED, System.currentTimeMillis());
			// commit writes synchronously, on the loader's worker thread.
			edit.commit();
		}

		// Only a failed or null download leaves this null, because convert always returns a list.
		if (locEntry == null) {
			Log.d(TAG, "Loading location data from file.");
			locEntry = load();
		}
		return locEntry;
	}

	private void save(List<Island> data, LocationName[] rawData) {
		// getBytes here and the InputStreamReader in load both use the platform default charset,
		// so the saved text reads back with the same encoding.
		String json = new Gson().toJson(data);
		try {
			FileOutputStream fos = getContext().openFileOutput(FILE_LOCATION_NAMES,
					Context.MODE_PRIVATE);
			fos.write(json.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);

		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		
		
		// Written independently: a failure on the first file is logged, and this write is still
		// attempted.
		json = new Gson().toJson(rawData);
		try {
			FileOutputStream fos = getContext().openFileOutput(FILE_RAW_LOCATION_NAMES,
					Context.MODE_PRIVATE);
			fos.write(json.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);

		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}

}
