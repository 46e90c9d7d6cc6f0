/*
 * Declares the hook that injects dependencies into a SpeakerModeChangedReceiver.
 */
package com.garderio.voiceping.receiver;

public interface SpeakerModeChangedReceiver_GeneratedInjector {
  void injectSpeakerModeChangedReceiver(SpeakerModeChangedReceiver broadcastReceiver);
}
