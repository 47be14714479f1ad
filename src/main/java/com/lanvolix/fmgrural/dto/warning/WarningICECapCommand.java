/*
 * Builds the warnings URL for one location as root, location prefix, location and suffix, and
 * names WarningsData as the reply type. The Context constructor reads these parts from
 * ResourceUtils and replaces spaces with hyphens, so "New Plymouth" becomes "New-Plymouth".
 */
package com.lanvolix.fmgrural.dto.warning;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;

import java.lang.reflect.Type;

public class WarningICECapCommand implements ICECapCommand<WarningsData> {

	private static final String TAG = WarningICECapCommand.class.getSimpleName();

	private final String location;

	/**
	 * Protected so subclasses can replace the prefix after this constructor runs.
	 */
	protected String locationPrefix;

	private String urlRoot;

	private String urlSuffix;
	
	public WarningICECapCommand(Context ctx, final String loc) {
		super();
		urlRoot = ResourceUtils.getInstance(ctx).getIcecapRootUrl();
		locationPrefix = ResourceUtils.getInstance(ctx).getProperty("icecap_root_url_warnings");
		urlSuffix = ResourceUtils.getInstance(ctx).getProperty("icecap_root_url_suffix");
		
		// Spaces in the location are replaced with '-'.
		location = loc.replace(" ", "-");

	}

	/**
	 * Leaves root, prefix and suffix null, so the URL is only the location, with its spaces kept.
	 */
	public WarningICECapCommand(final String loc) {
		super();
		location = loc;
	}

	@Override
	public Class<WarningsData> getResponseType() {
		return WarningsData.class;
	}

	@Override
	public String getDatasourceUrlAsString() {
		StringBuilder theBuilder = new StringBuilder();

		if (urlRoot != null) {
			theBuilder.append(urlRoot);
		}

		if (locationPrefix != null) {
			theBuilder.append(locationPrefix);
		}
		// The location is not null-checked; StringBuilder appends a null String as "null".
		theBuilder.append(location);
		if (urlSuffix != null) {
			theBuilder.append(urlSuffix);
		}

		Log.d(TAG, theBuilder.toString());

		return theBuilder.toString();
	}
	
	public Type getArrayType() {
		return null;
	}
}
