/*
 * Offers public status codes and a url field; the constructor sets only status, so url stays null
 * until it is assigned directly.
 */
package com.garderio.voiceping.event;

/**
 * Check version event
 */
public class CheckVersionEvent {
    public static final int REQUEST_VERSION = 1;
    public static final int SUCCESS = 2;
    public static final int CHECK_FAIL = -1;

    public int status;
    public String url;

    public CheckVersionEvent(int status) {
        this.status = status;
    }
}
