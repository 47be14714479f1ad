/*
 * Small helpers for null-tolerant strings, for writing and reading private app files, and for
 * logging analytics events. The save, read and exists methods all address the same private files
 * directory through the Context. A name written by saveFileToInternalCache can therefore be
 * checked with fileExists and read back by the same name.
 */
package com.lanvolix.fmgrural.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiscUtils {

	public static final String TAG = "MiscUtils";

	public static String lowerCase(String str) {
		// Null maps to an empty string; lowercasing uses the default locale.
		return str == null ? "" : str.toLowerCase();
	}
	
	/**
	 * Saves file to application internal cache storage
	 */
	public static void saveFileToInternalCache(Context context, byte[] data, String fileName) throws IOException {
		Log.i(TAG, "Saving file to internal cache: " + fileName);
		// MODE_PRIVATE replaces any existing file of the same name rather than appending to it.
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		fos.write(data);
		fos.close();
	}
	
	/**
	 * Read file from internal application cache directory
	 */
	public static String readStringFromInternalCacheFile(Context context, String fileName) throws IOException {
		Log.i(TAG, "Saving file to internal cache: " + fileName);
		FileInputStream fis = context.openFileInput(fileName);
		// Decoded as UTF-8, Android's default charset, so multi-byte characters come through whole.
		InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
		// Created lazily, so an empty file falls through to the empty-string return.
		StringBuilder sb = null;
		int c;
		while ((c = reader.read()) != -1) {
			if (sb == null) {
				sb = new StringBuilder();
			}
			sb.append((char) c);	
		}
		reader.close();
		return sb != null? new String(sb) : "";
	}
	
	public static boolean fileExists(Context context, String fileName) {
		File file = context.getFileStreamPath(fileName);
		return file != null && file.exists();
	}
	
	public static void logScreenViewToGoogleAnalytics(FirebaseAnalytics tracker, String category) {
		// The shorter overloads pass null for the missing action and label.
		logScreenViewToGoogleAnalytics(tracker, category, null, null);
	}

	public static void logScreenViewToGoogleAnalytics(FirebaseAnalytics tracker, String category, String action) {
		logScreenViewToGoogleAnalytics(tracker, category, action, null);
	}

	public static void logScreenViewToGoogleAnalytics(FirebaseAnalytics tracker, String category, String action,
			String label) {
		try {
			Log.i(TAG, "Firebase tracking category: " + category
					+ (action != null? ", action: " + action : "")
					+ (label != null? ", label: " + label: ""));

			Bundle bundle = new Bundle();
			bundle.putString("action", action);
			bundle.putString("label", label);
			// category becomes the event name; a null action or label is still put into the
			// bundle, as a null value.
			tracker.logEvent(category, bundle);
		} catch (Exception ex) {
			// Exceptions from logging are logged here and do not reach the caller.
			Log.e(TAG, ex.getMessage(), ex);
		}
	}
	
	public static String getNotNull(String value) {
		return value == null ? "" : value;
	}
}
