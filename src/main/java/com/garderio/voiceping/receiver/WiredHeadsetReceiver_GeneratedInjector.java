/*
 * Declares the hook that injects dependencies into a WiredHeadsetReceiver.
 */
package com.garderio.voiceping.receiver;

public interface WiredHeadsetReceiver_GeneratedInjector {
  void injectWiredHeadsetReceiver(WiredHeadsetReceiver broadcastReceiver);
}
