/*
 * Stand-in for the video player SDK's event emitter: listeners registered by event type, called
 * in registration order on emit.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {

    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        List<EventListener> forType = listeners.get(type);
        if (forType == null) {
            forType = new ArrayList<>();
            listeners.put(type, forType);
        }
        forType.add(listener);
    }

    public void emit(String type) {
        List<EventListener> forType = listeners.get(type);
        if (forType != null) {
            Event event = new Event(type);
            for (EventListener listener : new ArrayList<>(forType)) {
                listener.processEvent(event);
            }
        }
    }
}
