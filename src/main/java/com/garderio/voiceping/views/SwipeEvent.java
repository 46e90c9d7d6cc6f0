/*
 * Callback pair through which an implementer is told to start recording or start playback.
 */
package com.garderio.voiceping.views;

public interface SwipeEvent {
    void onRecord();

    void onPlay();
}
