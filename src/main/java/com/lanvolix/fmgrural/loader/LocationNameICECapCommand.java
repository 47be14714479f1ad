/*
 * Describes the location-names download used by LocationDataLoader. The URL is the ICECap root
 * followed by the rural location names path, both read from ResourceUtils in the constructor, and
 * the reply is parsed as a LocationName array.
 */
package com.lanvolix.fmgrural.loader;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;
import com.lanvolix.fmgrural.dto.rural.LocationName;

public class LocationNameICECapCommand implements
		ICECapCommand<LocationName[]> {
	private static final String TAG = LocationNameICECapCommand.class.getSimpleName();
	private String mRootURL;
	private String mPath;

	public LocationNameICECapCommand(Context context) {
		super();
		mRootURL = ResourceUtils.getInstance(context).getIcecapRootUrl();
		mPath = ResourceUtils.getInstance(context).getProperty("icecap_root_url_rural_location_names");
	}

	@Override
	public Class<LocationName[]> getResponseType() {
		return LocationName[].class;
	}

	@Override
	public String getDatasourceUrlAsString() {
		StringBuilder theBuilder = new StringBuilder();

		// With a null root, the URL is the path alone.
		if (mRootURL != null) {
			theBuilder.append(mRootURL);
		}

		// The path is not null-checked; a missing property would be appended as "null".
		theBuilder.append(mPath);

		Log.d(TAG, theBuilder.toString());

		return theBuilder.toString();
	}

}
