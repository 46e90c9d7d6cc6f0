/*
 * Fills a GalleryActivity's two injected fields, the VoicePingProcessor and the
 * DefaultChannelTrigger. The providers are stored once, through the constructor or create. On each
 * injectMembers call, each provider is asked for a value, and that value goes to a static setter
 * that writes the field directly.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public GalleryActivity_MembersInjector(Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  public static MembersInjector<GalleryActivity> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new GalleryActivity_MembersInjector(voicePingProcessorProvider, defaultChannelTriggerProvider);
  }

  // Calls get() on both providers on every call and assigns the processor before the trigger, so
  // injecting the same activity twice overwrites both fields with the providers' newer results.
  @Override
  public void injectMembers(GalleryActivity instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  // Writes the field with no provider involved, so a caller can set this one dependency to any
  // value without touching the other.
  public static void injectVoicePingProcessor(GalleryActivity instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectDefaultChannelTrigger(GalleryActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
