/*
 * Declares the hook that injects dependencies into a PlayHistoryMessageIntentReceiver.
 */
package com.garderio.voiceping.receiver;

public interface PlayHistoryMessageIntentReceiver_GeneratedInjector {
  void injectPlayHistoryMessageIntentReceiver(PlayHistoryMessageIntentReceiver broadcastReceiver);
}
