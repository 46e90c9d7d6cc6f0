package com.garderio.voiceping.event;

/**
 * Indicates whether offline channel messages were processed successfully and whether they
 * need to be played automatically.
 */
public class DownloadOfflineChannelMessageEvent {
    private boolean needToAutoPlay;
    private boolean success;

    /**
     * Takes success first, then needToAutoPlay, the reverse of the field order.
     */
    public DownloadOfflineChannelMessageEvent(boolean success, boolean needToAutoPlay) {
        this.success = success;
        this.needToAutoPlay = needToAutoPlay;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNeedToAutoPlay() {
        return needToAutoPlay;
    }
}
