/*
 * Has no fields, so an instance conveys its signal only through its class type.
 */
package com.garderio.voiceping.event;

/**
 * Requesting focus event.
 */
public class RequestForFocusEvent {

    public RequestForFocusEvent() {
        super();
    }
}
