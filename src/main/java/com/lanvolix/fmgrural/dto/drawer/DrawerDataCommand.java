/*
 * Builds the drawer data request by appending a fixed script path to the public data root URL, and
 * names DrawerData as the class the reply is parsed into.
 */
package com.lanvolix.fmgrural.dto.drawer;

import android.app.Activity;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;

import java.lang.reflect.Type;

public class DrawerDataCommand implements ICECapCommand<DrawerData> {

	private static final String scriptName = "/mobileDrawerData";
	private String urlRoot;

	/**
	 * Leaves urlRoot null, so the URL is just /mobileDrawerData.
	 */
	public DrawerDataCommand()
	{}

	public DrawerDataCommand(Activity activity)
	{
		urlRoot = ResourceUtils.getInstance(activity).getIcecapRootUrl();
	}

	@Override
	public String getDatasourceUrlAsString()
	{
		final StringBuilder urlBuilder = new StringBuilder();

		// A null root is skipped rather than appended as the text null.
		if (urlRoot != null) {
			urlBuilder.append(this.urlRoot);
		}

		urlBuilder.append(scriptName);

		Log.d("data", urlBuilder.toString());

		return urlBuilder.toString();
	}

	public Type getArrayType()
	{
		return null;
	}

	@Override
	public Class<DrawerData> getResponseType()
	{
		return DrawerData.class;
	}

}
