/*
 * Injects a VoicePingProcessor into a SpeakerModeChangedReceiver. injectMembers fetches one from
 * the provider and hands it to the static setter, which writes the package-visible field directly.
 * create and the constructor only store the provider, so nothing is fetched until injection runs.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpeakerModeChangedReceiver_MembersInjector implements MembersInjector<SpeakerModeChangedReceiver> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public SpeakerModeChangedReceiver_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  public static MembersInjector<SpeakerModeChangedReceiver> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new SpeakerModeChangedReceiver_MembersInjector(voicePingProcessorProvider);
  }

  @Override
  public void injectMembers(SpeakerModeChangedReceiver instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
  }

  public static void injectVoicePingProcessor(SpeakerModeChangedReceiver instance,
      VoicePingProcessor voicePingProcessor) {
    // Stores whatever the provider returned, null included.
    instance.voicePingProcessor = voicePingProcessor;
  }
}
