/*
 * Creates StopAlertToneWhenPTT objects from ServiceModule.provideStopAlertToneWhenPTT and feeds it
 * a logger, a coroutine scope and an alert player resolved through providers. The constructor and
 * create() are two equivalent ways to capture the module and the providers. Values are fetched
 * only inside get(), and a null provision is rejected.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.StopAlertToneWhenPTT;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvideStopAlertToneWhenPTTFactory implements Factory<StopAlertToneWhenPTT> {
  private final ServiceModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  public ServiceModule_ProvideStopAlertToneWhenPTTFactory(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
    this.alertPlayerProvider = alertPlayerProvider;
  }

  /**
   * Runs the providers left to right on each call; whether repeated calls yield the same object
   * depends on the providers' scope.
   */
  @Override
  public StopAlertToneWhenPTT get() {
    return provideStopAlertToneWhenPTT(module, loggerProvider.get(), scopeProvider.get(), alertPlayerProvider.get());
  }

  public static ServiceModule_ProvideStopAlertToneWhenPTTFactory create(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    return new ServiceModule_ProvideStopAlertToneWhenPTTFactory(module, loggerProvider, scopeProvider, alertPlayerProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws a NullPointerException on
   * null.
   */
  public static StopAlertToneWhenPTT provideStopAlertToneWhenPTT(ServiceModule instance,
      Logger logger, CoroutineScope scope, PageAlertPlayer alertPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopAlertToneWhenPTT(logger, scope, alertPlayer));
  }
}
