/*
 * Field-less event; MediaButtonEvent stores instances and records this class's simple name.
 */
package com.garderio.voiceping.event;

public class ReplayEvent {

    public ReplayEvent() {
        super();
    }
}
