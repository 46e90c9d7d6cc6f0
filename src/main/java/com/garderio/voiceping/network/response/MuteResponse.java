/*
 * Plain holder for the status, muted flag and message of a mute or unmute call.
 */
package com.garderio.voiceping.network.response;

public class MuteResponse {
    public String status;
    public boolean muted;
    public String message;
}
