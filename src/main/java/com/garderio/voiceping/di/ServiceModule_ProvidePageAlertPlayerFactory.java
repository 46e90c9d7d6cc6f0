/*
 * Builds a PageAlertPlayer for Dagger. It pulls a FastSoundPlayer, a Logger and a GetPageSound
 * from their providers and passes them, with the held ServiceModule, to the module's
 * providePageAlertPlayer method. The factory keeps no instance of its own, so every get() call
 * runs that module method again.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.GetPageSound;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePageAlertPlayerFactory implements Factory<PageAlertPlayer> {
  private final ServiceModule module;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<GetPageSound> getPageSoundProvider;

  public ServiceModule_ProvidePageAlertPlayerFactory(ServiceModule module,
      Provider<FastSoundPlayer> fastSoundPlayerProvider, Provider<Logger> loggerProvider,
      Provider<GetPageSound> getPageSoundProvider) {
    this.module = module;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.getPageSoundProvider = getPageSoundProvider;
  }

  @Override
  public PageAlertPlayer get() {
    // Every call asks each provider for a value again, in argument order: sound player, then
    // logger, then page sound. An exception from any provider ends the call before the module is
    // reached.
    return providePageAlertPlayer(module, fastSoundPlayerProvider.get(), loggerProvider.get(), getPageSoundProvider.get());
  }

  public static ServiceModule_ProvidePageAlertPlayerFactory create(ServiceModule module,
      Provider<FastSoundPlayer> fastSoundPlayerProvider, Provider<Logger> loggerProvider,
      Provider<GetPageSound> getPageSoundProvider) {
    return new ServiceModule_ProvidePageAlertPlayerFactory(module, fastSoundPlayerProvider, loggerProvider, getPageSoundProvider);
  }

  public static PageAlertPlayer providePageAlertPlayer(ServiceModule instance,
      FastSoundPlayer fastSoundPlayer, Logger logger, GetPageSound getPageSound) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // null never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.providePageAlertPlayer(fastSoundPlayer, logger, getPageSound));
  }
}
