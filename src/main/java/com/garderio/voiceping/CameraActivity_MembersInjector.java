/*
 * Fills the two injected fields of a CameraActivity through Dagger's MembersInjector contract,
 * taking each value from its own Provider.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public CameraActivity_MembersInjector(Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new CameraActivity_MembersInjector(voicePingProcessorProvider, defaultChannelTriggerProvider);
  }

  /**
   * Fetches the processor first and then the channel trigger, asking each provider again on every
   * call.
   */
  @Override
  public void injectMembers(CameraActivity instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  /**
   * Both static setters write straight into package-visible fields with no null check, so either
   * one can be called alone to set a single dependency.
   */
  public static void injectVoicePingProcessor(CameraActivity instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectDefaultChannelTrigger(CameraActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
