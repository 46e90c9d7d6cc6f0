/*
 * Adds nothing to BaseEvent; only the EventStatus passed up tells instances apart.
 */
package com.garderio.voiceping.event;

public class ChangeAvatarEvent extends BaseEvent {

    public ChangeAvatarEvent(EventStatus eventStatus) {
        super(eventStatus);
    }
}
