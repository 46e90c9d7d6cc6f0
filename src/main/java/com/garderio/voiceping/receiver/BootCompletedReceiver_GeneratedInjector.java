/*
 * Declares the one hook that injects a BootCompletedReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface BootCompletedReceiver_GeneratedInjector {
  void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver);
}
