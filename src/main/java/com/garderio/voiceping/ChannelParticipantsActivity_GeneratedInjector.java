/*
 * Declares the Hilt entry point that field-injects a ChannelParticipantsActivity.
 */
package com.garderio.voiceping;

public interface ChannelParticipantsActivity_GeneratedInjector {
  void injectChannelParticipantsActivity(ChannelParticipantsActivity channelParticipantsActivity);
}
