/*
 * Builds an ICECapRetrieverTask for video playlists from the given responder and fetcher, with no
 * extra behaviour.
 */
package com.lanvolix.fmgrural.si.factory;

import com.lanvolix.fmgrural.dto.video.VideoPlaylists;
import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;

/**
 * Retriever factory for the video playlist list.
 */
public class VideoIcecapRetreiverFactoryImpl implements ICECapRetrieverFactory<VideoPlaylists> {

    @Override
    public ICECapRetrieverTask<VideoPlaylists> getInstance(AsyncTaskResponder<VideoPlaylists> responder,
            HttpICECapFetcher<VideoPlaylists> fetcher) {
        // Each call returns a fresh task, because one AsyncTask instance runs only once.
        return new ICECapRetrieverTask<>(responder, fetcher);
    }
}
