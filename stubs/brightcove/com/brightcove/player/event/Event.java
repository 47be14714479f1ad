/*
 * Stand-in for the video player SDK's event: its type only.
 */
package com.brightcove.player.event;

public class Event {

    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
