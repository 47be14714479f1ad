package com.lanvolix.fmgrural.dto.video;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields from the "name" and "playlistid" JSON keys by reflection. The setters
 * carry a "The" prefix but the getters do not.
 */
public class VideoPlaylistData {
	
	@SerializedName("name")
	private String thePlaylistName;
	
	@SerializedName("playlistid")
	private String thePlaylistId;
	
	/**
	 * @return the playlistName
	 */
	public String getPlaylistName() {
		return thePlaylistName;
	}
	/**
	 * @param thePlaylistName the playlistName to set
	 */
	public void setThePlaylistName(String thePlaylistName) {
		this.thePlaylistName = thePlaylistName;
	}
	/**
	 * @return the playlistId
	 */
	public String getPlaylistId() {
		return thePlaylistId;
	}
	/**
	 * @param thePlaylistId the playlistId to set
	 */
	public void setThePlaylistId(String thePlaylistId) {
		this.thePlaylistId = thePlaylistId;
	}
	
	
}
