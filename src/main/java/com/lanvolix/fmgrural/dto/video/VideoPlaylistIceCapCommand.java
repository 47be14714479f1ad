/*
 * Describes the video playlist request for a fetcher of ICECapCommand: the constructor reads the
 * live playlists URL once from ResourceUtils, and the reply is parsed into VideoPlaylists.
 */
package com.lanvolix.fmgrural.dto.video;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;

public class VideoPlaylistIceCapCommand implements ICECapCommand<VideoPlaylists> {
	
	private String urlRoot;

	public VideoPlaylistIceCapCommand(Context context) {
		super();
		urlRoot = ResourceUtils.getInstance(context).getIcecapVideoPlaylistsUrlLive();
	}


	@Override
	public Class<VideoPlaylists> getResponseType() {
		return VideoPlaylists.class;
	}

	@Override
	public String getDatasourceUrlAsString() {
		StringBuilder theBuilder = new StringBuilder();
		
		// A null root gives an empty URL string rather than a null one.
		if (urlRoot != null) {
			theBuilder.append(urlRoot);
		}

		Log.d("data", theBuilder.toString());
		
		return theBuilder.toString();
	}

}
