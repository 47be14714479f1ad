/*
 * Stand-in for the video platform's catalog client. The platform's server can't be had here, so
 * playlists are looked up over HTTP at the data server stand-in: GET
 * <base>/playback/v1/accounts/<account>/playlists/<id>, where <base> is the system property
 * "catalog.base.url" (default http://localhost:8089, this machine). The answer reaches the
 * listener on the main thread.
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only playlist lookup by ID is imitated, on a new thread per call with both answers posted to the
 * main thread; the emitter argument is unused, and each playlist and video keeps the raw JSON maps
 * instead of the typed fields and sources the real SDK builds.
 */
public class Catalog {

    private final String account;
    private final String policy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Catalog(EventEmitter eventEmitter, String account, String policy) {
        this.account = account;
        this.policy = policy;
    }

    public void findPlaylistByID(final String playlistId, final PlaylistListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Playlist playlist = fetch(playlistId);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPlaylist(playlist);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("Playlist " + playlistId + ": " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private Playlist fetch(String playlistId) throws IOException {
        String base = System.getProperty("catalog.base.url", "http://localhost:8089");
        URL url = new URL(base + "/playback/v1/accounts/" + account + "/playlists/" + playlistId);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestProperty("Accept", "application/json;pk=" + policy);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            Map<String, Object> json = new Gson().fromJson(body.toString(StandardCharsets.UTF_8.name()), Map.class);
            List<Video> videos = new ArrayList<>();
            List<Map<String, Object>> items = (List<Map<String, Object>>) json.get("videos");
            if (items != null) {
                for (Map<String, Object> item : items) {
                    videos.add(new Video(item));
                }
            }
            return new Playlist(json, videos);
        } finally {
            connection.disconnect();
        }
    }
}
