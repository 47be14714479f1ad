/*
 * Builds the request URL for one radar by appending the given reference directly after the mobile
 * rain endpoint, taken from ResourceUtils, and maps the reply to RainRadarDataItems.
 */
package com.lanvolix.fmgrural.dto.radars;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;

public class RainRadarIceCapCommand implements ICECapCommand<RainRadarDataItems>
{

	private static final String TAG = "RainRadarIceCapCommand";

	private final String radarReference;

	private String mRootURL;

	public RainRadarIceCapCommand(Context ctx, String reference)
	{
		final ResourceUtils props = ResourceUtils.getInstance(ctx);
		this.mRootURL = props.getIcecapRadarUrlLive();
		this.radarReference = reference;

	}

	@Override
	public String getDatasourceUrlAsString()
	{
		final StringBuilder urlBuilder = new StringBuilder();

		if (this.mRootURL != null) {
			urlBuilder.append(this.mRootURL);
		}

		// The reference is joined with no separator, so "/xyz" gives root + "/xyz"; the reference
		// must carry its own leading slash.
		urlBuilder.append(this.radarReference);

		Log.d(TAG, urlBuilder.toString());

		return urlBuilder.toString();
	}

	@Override
	public Class<RainRadarDataItems> getResponseType()
	{
		return RainRadarDataItems.class;
	}

}
