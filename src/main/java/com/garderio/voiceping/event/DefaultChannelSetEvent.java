/*
 * Final and field-less, so it cannot be subclassed and signals through its type alone.
 */
package com.garderio.voiceping.event;

public final class DefaultChannelSetEvent {

    public DefaultChannelSetEvent() {
        super();
    }
}
