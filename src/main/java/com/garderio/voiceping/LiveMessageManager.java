package com.garderio.voiceping;

import com.garderio.voiceping.vp.VoicePlayer;

/**
 * Live messages are the ones played as they arrive, not from history.
 */
public class LiveMessageManager {

    private static LiveMessageManager sInstance;

    public static synchronized LiveMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new LiveMessageManager();
        }
        return sInstance;
    }

    /**
     * Stops the live voice message that is playing, if any, and keeps it for replay.
     */
    public void cancelVPM() {
        VoicePlayer player = VoiceOverApplication.getVoicePingProcessor().getVoicePlayer();
        if (player.isPlayingLiveMessage()) {
            player.stopPlayingMessage(false);
        }
    }
}
