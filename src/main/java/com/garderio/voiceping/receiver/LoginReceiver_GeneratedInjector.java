/*
 * Declares the one hook that injects a LoginReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface LoginReceiver_GeneratedInjector {
  void injectLoginReceiver(LoginReceiver loginReceiver);
}
