/*
 * Passes only an EventStatus to BaseEvent and declares no fields of its own.
 */
package com.garderio.voiceping.event;

/**
 * Update Profile Event
 *
 */
public class UpdateProfileEvent extends BaseEvent {

    public UpdateProfileEvent(EventStatus status) {
        super(status);
    }
}
