/*
 * Declares the hook that injects dependencies into a ThirdPartyAppReceiver.
 */
package com.garderio.voiceping.receiver;

public interface ThirdPartyAppReceiver_GeneratedInjector {
  void injectThirdPartyAppReceiver(ThirdPartyAppReceiver broadcastReceiver);
}
