/*
 * Produces a PTTTextWatcher for Dagger by asking ActivityModule to build one from a
 * VoicePingProcessor and a DefaultChannelTrigger. get() resolves both providers on every call and
 * forwards them to the static method. That method can also be called directly with values in hand.
 * A null from the module becomes a NullPointerException.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.PTTTextWatcher;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidePTTTextWatcherFactory implements Factory<PTTTextWatcher> {
  private final ActivityModule module;

  /**
   * Resolved in get(), not in the constructor, so building this factory does not require a
   * VoicePingProcessor to exist yet.
   */
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public ActivityModule_ProvidePTTTextWatcherFactory(ActivityModule module,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.module = module;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  @Override
  public PTTTextWatcher get() {
    return providePTTTextWatcher(module, voicePingProcessorProvider.get(), defaultChannelTriggerProvider.get());
  }

  public static ActivityModule_ProvidePTTTextWatcherFactory create(ActivityModule module,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new ActivityModule_ProvidePTTTextWatcherFactory(module, voicePingProcessorProvider, defaultChannelTriggerProvider);
  }

  /**
   * Static entry point for code that already holds both dependencies, so it can skip the providers
   * while keeping the same null check.
   */
  public static PTTTextWatcher providePTTTextWatcher(ActivityModule instance,
      VoicePingProcessor voicePingProcessor, DefaultChannelTrigger defaultChannelTrigger) {
    return Preconditions.checkNotNullFromProvides(instance.providePTTTextWatcher(voicePingProcessor, defaultChannelTrigger));
  }
}
