/*
 * Declares the one hook that injects a HelloReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface HelloReceiver_GeneratedInjector {
  void injectHelloReceiver(HelloReceiver helloReceiver);
}
