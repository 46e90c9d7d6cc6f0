/*
 * Provides StopAlertToneWhenPTT objects to Dagger from a PageAlertPlayer, a Logger and a
 * CoroutineScope. On each call, get takes one value from each stored provider and builds a fresh
 * object through newInstance, which only forwards the three values to the target constructor.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StopAlertToneWhenPTT_Factory implements Factory<StopAlertToneWhenPTT> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public StopAlertToneWhenPTT_Factory(Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public StopAlertToneWhenPTT get() {
    return newInstance(alertPlayerProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  /**
   * This static entry point only wraps the three providers. Nothing is resolved until get is
   * called, so the providers can be created before their values exist.
   */
  public static StopAlertToneWhenPTT_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new StopAlertToneWhenPTT_Factory(alertPlayerProvider, loggerProvider, scopeProvider);
  }

  public static StopAlertToneWhenPTT newInstance(PageAlertPlayer alertPlayer, Logger logger,
      CoroutineScope scope) {
    return new StopAlertToneWhenPTT(alertPlayer, logger, scope);
  }
}
