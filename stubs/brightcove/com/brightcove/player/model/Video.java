/*
 * Stand-in for the video player SDK's video: the properties the catalog read for it.
 */
package com.brightcove.player.model;

import java.util.Map;

public class Video {

    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getStringProperty(String name) {
        Object value = properties.get(name);
        return value != null ? value.toString() : null;
    }
}
