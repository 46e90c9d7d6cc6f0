/*
 * Combines voice playback callbacks and message sending into one contract.
 */
package com.garderio.voiceping.vp;

public interface Processor extends VoicePlayer.PlayerListener, MessageSender {

}
