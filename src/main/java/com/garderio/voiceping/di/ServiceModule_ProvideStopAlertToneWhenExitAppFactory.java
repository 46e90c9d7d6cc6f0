/*
 * Builds a StopAlertToneWhenExitApp on demand by pulling a logger, a coroutine scope and an alert
 * player from their providers and handing them to ServiceModule's matching provides method. The
 * constructor and create() only store the module and the providers, so nothing is resolved until
 * get() runs, and the static helper rejects a null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.StopAlertToneWhenExitApp;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvideStopAlertToneWhenExitAppFactory implements Factory<StopAlertToneWhenExitApp> {
  private final ServiceModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  public ServiceModule_ProvideStopAlertToneWhenExitAppFactory(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
    this.alertPlayerProvider = alertPlayerProvider;
  }

  /**
   * Each call asks every provider for a value at that moment, so whether callers share one
   * instance depends on how those providers are scoped, not on this class.
   */
  @Override
  public StopAlertToneWhenExitApp get() {
    return provideStopAlertToneWhenExitApp(module, loggerProvider.get(), scopeProvider.get(), alertPlayerProvider.get());
  }

  public static ServiceModule_ProvideStopAlertToneWhenExitAppFactory create(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    return new ServiceModule_ProvideStopAlertToneWhenExitAppFactory(module, loggerProvider, scopeProvider, alertPlayerProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * get() never hands null to an injection site.
   */
  public static StopAlertToneWhenExitApp provideStopAlertToneWhenExitApp(ServiceModule instance,
      Logger logger, CoroutineScope scope, PageAlertPlayer alertPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopAlertToneWhenExitApp(logger, scope, alertPlayer));
  }
}
