/*
 * Builds the request URL for one town's data and names TownData as the class the response is
 * parsed into. The Context constructor reads the root, location prefix and suffix from
 * ResourceUtils and replaces spaces in the location. The location-only constructor leaves all
 * three parts null, so the URL is just the location as given.
 */
package com.lanvolix.fmgrural.dto.town;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;

import java.lang.reflect.Type;

public class TownICECapCommand implements ICECapCommand<TownData> {

	private static final String TAG = "TownICECapCommand";
	private String urlRoot;
	private String locationPrefix;
	private String urlSuffix;
	private final String mLocation;

	public TownICECapCommand(Context context, String location) {
		urlRoot = ResourceUtils.getInstance(context).getIcecapRootUrl();
		locationPrefix = ResourceUtils.getInstance(context).getProperty("icecap_root_url_location_prefix");
		urlSuffix = ResourceUtils.getInstance(context).getProperty("icecap_root_url_suffix");
		// Turns every space into an underscore, so "a b" is sent as "a_b"; the other constructor
		// does not do this.
		mLocation = location.replace(" ", "_");
	}

	public TownICECapCommand(String location) {
		mLocation = location;
	}

	@Override
	public String getDatasourceUrlAsString() {
		StringBuilder sb = new StringBuilder();
		// Each null part is skipped rather than appended, which would otherwise add the text
		// "null" to the URL.
		if (urlRoot != null) {
			sb.append(urlRoot);
		}
		if (locationPrefix != null) {
			sb.append(locationPrefix);
		}
		sb.append(mLocation);
		if (urlSuffix != null) {
			sb.append(urlSuffix);
		}
		Log.d(TAG, sb.toString());
		return sb.toString();
	}

	public Type getArrayType() {
		return null;
	}

	@Override
	public Class<TownData> getResponseType() {
		return TownData.class;
	}

}
