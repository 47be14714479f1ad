/*
 * Loads a properties file from the app's assets and answers configuration lookups, mostly building
 * service URLs from the icecap_base_url entry. getInstance creates one shared instance on its
 * first call and reuses it after that, so the Context passed on that first call decides what gets
 * loaded.
 */
package com.lanvolix.fmgrural.common;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ResourceUtils {

	private static ResourceUtils utils = null;
	private Properties prop;

	public static ResourceUtils getInstance(Context ctx)
	{
		// Later calls ignore their ctx argument and return the instance already built.
		if (utils == null) {
			utils = new ResourceUtils(ctx);
		}

		return utils;
	}

	private ResourceUtils(Context ctx)
	{
		try {
			prop = new Properties();
			InputStream inputStream = ctx.getAssets().open("kryten.properties");
			prop.load(inputStream);
			inputStream.close();
		} catch (IOException ex) {
			Log.d("ResourceUtils", "can't access kryten.properties");
			// A missing or unreadable file surfaces as IllegalArgumentException from getInstance,
			// and utils stays null, so the next call tries the load again.
			throw new IllegalArgumentException(ex);
		}
	}

	public String getProperty(String key)
	{
		// Returns null when the key is absent.
		return prop.getProperty(key);
	}

	public String getIcecapBaseUrl()
	{
		return getProperty("icecap_base_url");
	}

	public String getIcecapRootUrl()
	{
		return getIcecapBaseUrl() + "/publicData/";
	}

	public boolean isRunningInProductionMode()
	{
		String type = getProperty("app_type");
		boolean isProd = false;
		if (type != null && type.equalsIgnoreCase("prod")) {
			isProd = true;
		}
		// Production mode needs two things: app_type equal to prod, ignoring case, and a root URL
		// containing mobile-apps. Otherwise the result is false.
		if (getIcecapRootUrl().contains("mobile-apps")) {
			return isProd;
		}
		return false;

	}

	public String getIcecapRainRadarRootUrlLive()
	{
		return getIcecapBaseUrl();
	}

	public String getIcecapRadarUrlLive()
	{
		return getIcecapBaseUrl() + "/publicData/mobileRain";
	}

	public String getIcecapVideoPlaylistsUrlLive()
	{
		return getIcecapBaseUrl() + "/publicData/mobileVideoPlaylist";
	}

	public String getTestBackendServerName()
	{
		return getIcecapBaseUrl().replaceFirst("https*://", "").replaceFirst("/.*", "");
	}

}
