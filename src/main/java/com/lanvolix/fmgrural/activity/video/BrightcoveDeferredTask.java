/*
 * Turns a feed of video playlist entries into a list of Brightcove playlists ordered by priority.
 * process keeps only entries named rural, severe or national, in any case, and starts one catalog
 * lookup for each through BrightcovePlaylistDeferredTask. It joins the lookups with jdeferred,
 * drops empty playlists, sorts the rest by a fixed priority table and settles the instance's
 * single Deferred. A jdeferred Deferred settles only once, so each instance yields one result.
 */
package com.lanvolix.fmgrural.activity.video;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.model.Playlist;
import com.lanvolix.fmgrural.dto.video.VideoPlaylistData;
import com.lanvolix.fmgrural.dto.video.VideoPlaylists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

class BrightcoveDeferredTask {

    static final String          RURAL_PLAYLIST_ID_KEY    = "rural";
    static final String          SEVERE_PLAYLIST_ID_KEY   = "severe";
    static final String          NATIONAL_PLAYLIST_ID_KEY = "national";
    /**
     * Static, but filled in the constructor. Each new instance replaces the map, and the
     * comparator reads whichever map was assigned last. The values are rural 3, severe 2 and
     * national 1.
     */
    private static HashMap<String, Integer> playlistPriorities;

    private final BrightcovePlaylistDeferredTask playlistService;
    /**
     * Holds the single result of process. It is resolved with the sorted list or rejected with the
     * first error string.
     */
    private final Deferred<List<Playlist>, String, Void> deferred = new DeferredObject<>();

    BrightcoveDeferredTask(Catalog catalog) {
        playlistService = new BrightcovePlaylistDeferredTask(catalog);
        playlistPriorities = new HashMap<>();
        playlistPriorities.put(RURAL_PLAYLIST_ID_KEY, 3);
        playlistPriorities.put(SEVERE_PLAYLIST_ID_KEY, 2);
        playlistPriorities.put(NATIONAL_PLAYLIST_ID_KEY, 1);
    }


    Promise<List<Playlist>, String, Void> process(VideoPlaylists playlists) {
        List<VideoPlaylistData> videoPlaylists = getVideoPlaylistData(playlists);
        List<Promise<Playlist, String, Void>> playlistTaskQueue = new ArrayList<>();
        for (VideoPlaylistData data: videoPlaylists) {
            playlistTaskQueue.add(playlistService.process(data));
        }

        DeferredManager dm = new DefaultDeferredManager();
        // With no known playlist in the feed there is nothing to join, so the list is empty.
        if (playlistTaskQueue.isEmpty()) {
            deferred.resolve(new ArrayList<Playlist>());
            return deferred.promise();
        }
        // Joins the fetches. The result waits for all of them, or fails as soon as one of them
        // rejects.
        Promise promise = dm.when(playlistTaskQueue.toArray(new Promise[0]));
        promise.done(new DoneCallback<MultipleResults>() {
            @Override
            public void onDone(MultipleResults results) {
                List<Playlist> resultsList = new ArrayList<>();
                for(OneResult result: results){
                    Playlist playlist = (Playlist) result.getResult();
                    // Playlists with no videos are left out, so the resolved list may hold fewer
                    // than were fetched.
                    if (playlist.getCount() > 0) {
                        resultsList.add(playlist);
                    }
                }
                // Highest priority first
                Collections.sort(resultsList, new Comparator<Playlist>() {
                    @Override
                    public int compare(Playlist lhs, Playlist rhs) {
                        // Names are lowercased to match the map keys. For example, playlists named
                        // National and Rural get priorities 1 and 3, and
                        // rightPriority.compareTo(leftPriority) puts Rural first.
                        String key = lhs.getStringProperty("name").toLowerCase();
                        Integer leftPriority = playlistPriorities.get(key);
                        key = rhs.getStringProperty("name").toLowerCase();
                        Integer rightPriority = playlistPriorities.get(key);
                        return rightPriority.compareTo(leftPriority);
                    }
                });
                deferred.resolve(resultsList);
            }

        }).fail(new FailCallback<OneReject>() {
            @Override
            public void onFail(OneReject result) {
                // Cast to String because each single-playlist promise rejects with a String.
                String reject = (String) result.getReject();
                deferred.reject(reject);
            }
        });

        return deferred.promise();
    }

    private List<VideoPlaylistData> getVideoPlaylistData(VideoPlaylists playlists){
        List<VideoPlaylistData> videoPlaylists = new ArrayList<>();
        // The match ignores case, so Rural and RURAL both pass. Any other name is dropped before a
        // lookup starts.
        for(VideoPlaylistData data : playlists.getVideoPlaylistsData()){
            String key = data.getPlaylistName().toLowerCase();
            if (key.equals(RURAL_PLAYLIST_ID_KEY) || key.equals(SEVERE_PLAYLIST_ID_KEY) || key.equals(NATIONAL_PLAYLIST_ID_KEY)){
                videoPlaylists.add(data);
            }
        }
        return videoPlaylists;
    }
}
