/*
 * Three states passed to BaseEvent subclasses: in progress, succeeded and failed.
 */
package com.garderio.voiceping.event;

public enum EventStatus {
    ONGOING, SUCCEED, FAILED
}
