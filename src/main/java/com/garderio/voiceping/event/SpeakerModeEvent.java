package com.garderio.voiceping.event;

/**
 * Asks to toggle the speaker mode, or to refresh the speaker-mode indicator after it changed.
 */
public class SpeakerModeEvent {
    public static final int ACTION_CHANGE_SPEAKER_MODE = 1;
    public static final int ACTION_UPDATE_SPEAKER_MODE_UI = 2;

    private final int action;

    public SpeakerModeEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
