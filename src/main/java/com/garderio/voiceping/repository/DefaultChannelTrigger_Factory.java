/*
 * Supplies DefaultChannelTrigger objects, which depend on a DefaultChannel and a Logger. get()
 * obtains both from providers and forwards them through newInstance to the constructor.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultChannelTrigger_Factory implements Factory<DefaultChannelTrigger> {
  /**
   * The DefaultChannel comes from its own provider, so that provider, not this factory, decides
   * whether the trigger gets a shared or a new instance.
   */
  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<Logger> loggerProvider;

  public DefaultChannelTrigger_Factory(
      Provider<DefaultChannel> defaultChannelProvider, Provider<Logger> loggerProvider) {
    this.defaultChannelProvider = defaultChannelProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultChannelTrigger get() {
    return newInstance(defaultChannelProvider.get(), loggerProvider.get());
  }

  public static DefaultChannelTrigger_Factory create(
      Provider<DefaultChannel> defaultChannelProvider, Provider<Logger> loggerProvider) {
    return new DefaultChannelTrigger_Factory(defaultChannelProvider, loggerProvider);
  }

  public static DefaultChannelTrigger newInstance(DefaultChannel defaultChannel, Logger logger) {
    return new DefaultChannelTrigger(defaultChannel, logger);
  }
}
