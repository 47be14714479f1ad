/*
 * Fetches the video playlist feed through the ICECap task factory and exposes the result as a
 * jdeferred promise. read builds a command for the activity, wraps it in an HTTP fetcher that
 * shares the given RestTemplate, runs the factory's task with this service as responder and
 * returns the promise. respondToAsyncTask later resolves that promise with the playlists or
 * rejects it with the error type. The Deferred is created once in the constructor, so one instance
 * delivers one result.
 */
package com.lanvolix.fmgrural.activity.video;

import com.lanvolix.fmgrural.dto.video.VideoPlaylistIceCapCommand;
import com.lanvolix.fmgrural.dto.video.VideoPlaylists;
import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.ErrorType;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.ICECapResponseWrapper;
import com.lanvolix.fmgrural.si.factory.ICECapRetrieverFactory;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.springframework.web.client.RestTemplate;

class ICECapPlaylistService implements AsyncTaskResponder<VideoPlaylists> {

    private final DeferredObject<VideoPlaylists, String, Void> deferred;
    private final ICECapRetrieverFactory<VideoPlaylists> iceCapFactory;
    private final VideoActivity activity;
    private final RestTemplate restTemplate;

    ICECapPlaylistService(VideoActivity activity, ICECapRetrieverFactory<VideoPlaylists> iceCapFactory,
            RestTemplate restTemplate) {
        this.activity = activity;
        this.restTemplate = restTemplate;
        this.iceCapFactory = iceCapFactory;
        this.deferred = new DeferredObject<>();
    }

    private HttpICECapFetcher<VideoPlaylists> getHttpDataFetcher(VideoPlaylistIceCapCommand iceCapCommand) {
        return new HttpICECapFetcher<>(iceCapCommand, this.restTemplate);
    }

    @Override
    public void respondToAsyncTask(ICECapResponseWrapper<VideoPlaylists> response) {
        if (!response.isError()) {
            VideoPlaylists videoPlaylists = response.getResponse();
            this.deferred.resolve(videoPlaylists);
        } else {
            // Only the error type's name is passed on; the error message is not.
            this.deferred.reject(response.getErrorType().name());
        }
    }

    /**
     * Returns at once. Callbacks attached to the promise run when the fetch responds.
     */
    Promise<VideoPlaylists, String, Void> read() {
        VideoPlaylistIceCapCommand iceCapCommand = new VideoPlaylistIceCapCommand(activity);
        iceCapFactory.getInstance(this, getHttpDataFetcher(iceCapCommand)).execute(this);
        return this.deferred.promise();
    }
}
