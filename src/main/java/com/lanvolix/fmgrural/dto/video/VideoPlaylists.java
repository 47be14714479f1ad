/*
 * Gson target that maps the reply's "playlists" array to VideoPlaylistData entries; the list stays
 * null when that key is absent.
 */
package com.lanvolix.fmgrural.dto.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoPlaylists {
	
	@SerializedName("playlists")
	private List<VideoPlaylistData> videoPlaylistsData;
	
	public List<VideoPlaylistData> getVideoPlaylistsData() {
		return videoPlaylistsData;
	}
}
