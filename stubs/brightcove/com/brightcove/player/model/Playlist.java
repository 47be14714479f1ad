/*
 * Stand-in for the video player SDK's playlist: its properties and its videos.
 */
package com.brightcove.player.model;

import java.util.List;
import java.util.Map;

/**
 * Any value read is the raw JSON map entry's toString text.
 */
public class Playlist {

    private final Map<String, Object> properties;
    private final List<Video> videos;

    public Playlist(Map<String, Object> properties, List<Video> videos) {
        this.properties = properties;
        this.videos = videos;
    }

    public int getCount() {
        return videos.size();
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getStringProperty(String name) {
        Object value = properties.get(name);
        return value != null ? value.toString() : null;
    }
}
