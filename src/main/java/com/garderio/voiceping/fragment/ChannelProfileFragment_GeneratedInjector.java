/*
 * Declares the call a dependency component uses to fill a ChannelProfileFragment's injected
 * fields.
 */
package com.garderio.voiceping.fragment;

public interface ChannelProfileFragment_GeneratedInjector {
  void injectChannelProfileFragment(ChannelProfileFragment channelProfileFragment);
}
