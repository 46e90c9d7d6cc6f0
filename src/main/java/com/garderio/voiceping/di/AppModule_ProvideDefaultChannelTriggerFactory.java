/*
 * Builds a DefaultChannelTrigger for Dagger from a DefaultChannel and a Logger. Each get()
 * resolves both through their providers and passes them to AppModule.provideDefaultChannelTrigger
 * behind a null check. Building a trigger therefore also resolves a DefaultChannel, together with
 * that value's own dependencies.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.DefaultChannel;
import com.garderio.voiceping.repository.DefaultChannelTrigger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDefaultChannelTriggerFactory implements Factory<DefaultChannelTrigger> {
  private final AppModule module;

  /**
   * Resolving this provider may itself build a DefaultChannel, so one get() here can set off
   * further construction down the graph.
   */
  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideDefaultChannelTriggerFactory(
      AppModule module,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.defaultChannelProvider = defaultChannelProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultChannelTrigger get() {
    return provideDefaultChannelTrigger(
        module, defaultChannelProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideDefaultChannelTriggerFactory create(
      AppModule module,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<Logger> loggerProvider) {
    return new AppModule_ProvideDefaultChannelTriggerFactory(
        module, defaultChannelProvider, loggerProvider);
  }

  public static DefaultChannelTrigger provideDefaultChannelTrigger(
      AppModule instance, DefaultChannel defaultChannel, Logger logger) {
    // A null trigger from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultChannelTrigger(defaultChannel, logger));
  }
}
