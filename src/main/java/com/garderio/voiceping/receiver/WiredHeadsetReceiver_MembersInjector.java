/*
 * Injects the VoicePingProcessor that WiredHeadsetReceiver uses in onReceive. injectMembers
 * fetches one from the provider and writes it through the static setter into the package-visible
 * field. create only stores the provider, so nothing is fetched until injection runs.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WiredHeadsetReceiver_MembersInjector implements MembersInjector<WiredHeadsetReceiver> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public WiredHeadsetReceiver_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  public static MembersInjector<WiredHeadsetReceiver> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new WiredHeadsetReceiver_MembersInjector(voicePingProcessorProvider);
  }

  @Override
  public void injectMembers(WiredHeadsetReceiver instance) {
    // A new get is made on every injection, so each receiver gets whatever the provider binding
    // supplies at that moment.
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
  }

  public static void injectVoicePingProcessor(WiredHeadsetReceiver instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }
}
