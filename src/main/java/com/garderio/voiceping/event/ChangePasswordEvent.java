/*
 * Holds only the EventStatus given to BaseEvent and declares no fields of its own.
 */
package com.garderio.voiceping.event;

/**
 * Change Password Event
 */
public class ChangePasswordEvent extends BaseEvent {
    public ChangePasswordEvent(EventStatus status) {
        super(status);
    }
}
