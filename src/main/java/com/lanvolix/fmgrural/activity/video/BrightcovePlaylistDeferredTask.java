/*
 * Wraps one asynchronous Brightcove catalog lookup by playlist id in a jdeferred promise. The
 * listener resolves the promise with the playlist or rejects it with the error string, and logs
 * either outcome at debug level.
 */
package com.lanvolix.fmgrural.activity.video;

import android.util.Log;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.PlaylistListener;
import com.brightcove.player.model.Playlist;
import com.lanvolix.fmgrural.dto.video.VideoPlaylistData;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

class BrightcovePlaylistDeferredTask {

    private static final String TAG = "BrightCovePlaylist";

    private Catalog catalog;

    BrightcovePlaylistDeferredTask(Catalog catalog) {
        this.catalog = catalog;
    }

    Promise<Playlist, String, Void> process(VideoPlaylistData playlistData) {
        // A new Deferred on each call, so each lookup settles apart from the others.
        final DeferredObject<Playlist, String, Void> deferred = new DeferredObject<>();
        final String playlistId = playlistData.getPlaylistId();
        // Returns at once. The promise settles later, when the catalog calls one of the listener
        // methods.
        catalog.findPlaylistByID(playlistId, new PlaylistListener() {
            @Override
            public void onPlaylist(Playlist playlist) {
                Log.d(TAG, "Resolved | " + playlistId + " | " + playlist.getCount() + " videos" );
                deferred.resolve(playlist);
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Error | " + error);
                deferred.reject(error);
            }
        });

        return deferred.promise();
    }
}
