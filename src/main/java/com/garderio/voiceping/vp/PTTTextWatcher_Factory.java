/*
 * Dagger factory that builds PTTTextWatcher instances through constructor injection. get() pulls a
 * VoicePingProcessor and a DefaultChannelTrigger from their providers at call time and passes them
 * to newInstance, which can also be called directly with arguments that are already built.
 */
package com.garderio.voiceping.vp;

import com.garderio.voiceping.repository.DefaultChannelTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PTTTextWatcher_Factory implements Factory<PTTTextWatcher> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public PTTTextWatcher_Factory(Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  @Override
  public PTTTextWatcher get() {
    // A new watcher is constructed on every get(); this factory caches nothing.
    return newInstance(voicePingProcessorProvider.get(), defaultChannelTriggerProvider.get());
  }

  public static PTTTextWatcher_Factory create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new PTTTextWatcher_Factory(voicePingProcessorProvider, defaultChannelTriggerProvider);
  }

  // Argument order follows the PTTTextWatcher constructor: processor first, trigger second.
  public static PTTTextWatcher newInstance(VoicePingProcessor voicePingProcessor,
      DefaultChannelTrigger defaultTrigger) {
    return new PTTTextWatcher(voicePingProcessor, defaultTrigger);
  }
}
