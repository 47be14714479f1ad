/*
 * Stand-in for the video platform catalog's playlist callback.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Playlist;

public abstract class PlaylistListener {

    public abstract void onPlaylist(Playlist playlist);

    public abstract void onError(String error);
}
