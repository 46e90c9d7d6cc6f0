/*
 * Holds only the EventStatus handed to BaseEvent and declares nothing else.
 */
package com.garderio.voiceping.event;

/**
 * Sign in Event
 */
public class SignInEvent extends BaseEvent {
    public SignInEvent(EventStatus status) {
        super(status);
    }
}
