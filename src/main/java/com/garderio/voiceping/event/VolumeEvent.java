/*
 * Has no fields, so an instance conveys its signal only through its class type.
 */
package com.garderio.voiceping.event;

public class VolumeEvent {
    public VolumeEvent() {
    }
}
