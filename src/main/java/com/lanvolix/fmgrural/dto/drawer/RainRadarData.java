/*
 * Serializable Gson-mapped pair describing one rain radar: its display name and its radar name,
 * read from the JSON keys of the same names.
 */
package com.lanvolix.fmgrural.dto.drawer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RainRadarData implements Serializable {

	private static final long serialVersionUID = -3922965617283746173L;

	@SerializedName("presentationName")
	private String presentationName;

	@SerializedName("radarName")
	private String radarName;

	public String getPresentationName()
	{
		return presentationName;
	}

	public String getRadarName()
	{
		return radarName;
	}

}
