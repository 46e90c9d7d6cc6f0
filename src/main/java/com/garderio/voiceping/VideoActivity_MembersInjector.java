/*
 * Fills a VideoActivity's two injectable fields, a VoicePingProcessor and a DefaultChannelTrigger,
 * from Providers stored at construction. Unlike the Preview and SelectTone injectors, it uses no
 * BaseActivity_MembersInjector setters. It writes both fields through its own static setters,
 * calling get() on each provider every time injectMembers runs.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public VideoActivity_MembersInjector(Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  public static MembersInjector<VideoActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    // Static factory that forwards both providers unchanged to the constructor.
    return new VideoActivity_MembersInjector(voiceProcessorProvider, defaultChannelTriggerProvider);
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    // The processor is set before the channel trigger, with no base-class step in between.
    injectVoiceProcessor(instance, voiceProcessorProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  /**
   * Direct field assignment, so voiceProcessor must be visible from this package.
   */
  public static void injectVoiceProcessor(VideoActivity instance,
      VoicePingProcessor voiceProcessor) {
    instance.voiceProcessor = voiceProcessor;
  }

  public static void injectDefaultChannelTrigger(VideoActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
