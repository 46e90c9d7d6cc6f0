/*
 * Declares one hook through which a component fills the injectable fields of an already-built
 * BroadcastLastReceivedMessageExcludingSelfWhenRequested.
 */
package com.garderio.voiceping.features;

public interface BroadcastLastReceivedMessageExcludingSelfWhenRequested_GeneratedInjector {
  void injectBroadcastLastReceivedMessageExcludingSelfWhenRequested(
      BroadcastLastReceivedMessageExcludingSelfWhenRequested broadcastLastReceivedMessageExcludingSelfWhenRequested);
}
