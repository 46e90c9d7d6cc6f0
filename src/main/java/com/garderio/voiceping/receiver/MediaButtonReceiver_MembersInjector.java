/*
 * Sets the VoiceProcessorState field on a MediaButtonReceiver. injectMembers takes a value from
 * the provider and passes it to the static setter, which can also be called directly.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaButtonReceiver_MembersInjector implements MembersInjector<MediaButtonReceiver> {
  private final Provider<VoiceProcessorState> voiceProcessorStateProvider;

  public MediaButtonReceiver_MembersInjector(
      Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    this.voiceProcessorStateProvider = voiceProcessorStateProvider;
  }

  public static MembersInjector<MediaButtonReceiver> create(
      Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    return new MediaButtonReceiver_MembersInjector(voiceProcessorStateProvider);
  }

  @Override
  public void injectMembers(MediaButtonReceiver instance) {
    // Asks the provider each time, so the instance depends on how that provider is scoped.
    injectVoiceProcessorState(instance, voiceProcessorStateProvider.get());
  }

  public static void injectVoiceProcessorState(MediaButtonReceiver instance,
      VoiceProcessorState voiceProcessorState) {
    // Writes the field directly, so it must be visible within this package.
    instance.voiceProcessorState = voiceProcessorState;
  }
}
