/*
 * Declares the one hook that injects a MediaButtonReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface MediaButtonReceiver_GeneratedInjector {
  void injectMediaButtonReceiver(MediaButtonReceiver mediaButtonReceiver);
}
