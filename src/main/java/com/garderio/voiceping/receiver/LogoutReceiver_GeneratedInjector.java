/*
 * Declares the one hook that injects a LogoutReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface LogoutReceiver_GeneratedInjector {
  void injectLogoutReceiver(LogoutReceiver logoutReceiver);
}
