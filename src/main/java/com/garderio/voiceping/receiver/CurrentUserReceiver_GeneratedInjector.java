/*
 * Declares the one hook that injects a CurrentUserReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface CurrentUserReceiver_GeneratedInjector {
  void injectCurrentUserReceiver(CurrentUserReceiver currentUserReceiver);
}
