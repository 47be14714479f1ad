/*
 * Stand-in for the video player SDK's event names (the player is a renderer that is not
 * rebuilt here).
 */
package com.brightcove.player.event;

public final class EventType {

    public static final String DID_PLAY = "didPlay";

    public static final String COMPLETED = "completed";

    private EventType() {
    }
}
