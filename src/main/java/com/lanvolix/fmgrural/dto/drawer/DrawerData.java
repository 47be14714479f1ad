/*
 * Serializable Gson-mapped response holding lists of rain radars, traffic cam entries and video
 * entries, bound by the SerializedName keys; a list missing from the JSON stays null.
 */
package com.lanvolix.fmgrural.dto.drawer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DrawerData implements Serializable {

	private static final long serialVersionUID = 3126003063478040174L;

	@SerializedName("RainRadars")
	private List<RainRadarData> rainRadars;

	@SerializedName("TrafficCams")
	private List<String> trafficCams;

	@SerializedName("Videos")
	private List<String> videos;

	public List<RainRadarData> getRainRadars()
	{
		return rainRadars;
	}

	public List<String> getTrafficCams()
	{
		return trafficCams;
	}

	public List<String> getVideos()
	{
		return videos;
	}

}
