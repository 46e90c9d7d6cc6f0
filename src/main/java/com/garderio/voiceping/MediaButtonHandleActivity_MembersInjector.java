/*
 * Dagger members injector that fills MediaButtonHandleActivity's voicePingProcessor field with a
 * value fetched from its Provider on each injectMembers call. The static injectVoicePingProcessor
 * setter lets other code assign the same field directly.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaButtonHandleActivity_MembersInjector implements MembersInjector<MediaButtonHandleActivity> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public MediaButtonHandleActivity_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  public static MembersInjector<MediaButtonHandleActivity> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new MediaButtonHandleActivity_MembersInjector(voicePingProcessorProvider);
  }

  @Override
  public void injectMembers(MediaButtonHandleActivity instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
  }

  /**
   * Writes the field directly, so voicePingProcessor must be non-private and visible in this
   * package.
   */
  public static void injectVoicePingProcessor(MediaButtonHandleActivity instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }
}
