/*
 * Produces StopAlertToneWhenMessageIsRead by handing six dependencies to
 * ServiceModule.provideStopAlertToneWhenMessageIsRead: a logger, a coroutine scope, the alert
 * player, the PlayAlertToneWhenReceivingPageMessage object, a screen-on source and a background
 * detector. The factory holds providers, not values, so every get() resolves all six afresh and
 * forwards them unchanged. The static helper can also be called directly with values already in
 * hand, and it turns a null from the module into a NullPointerException.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage;
import com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.IsScreenOn;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory implements Factory<StopAlertToneWhenMessageIsRead> {
  private final ServiceModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  /**
   * Because get() calls this provider, a PlayAlertToneWhenReceivingPageMessage must be obtainable
   * from the graph before this object can be built.
   */
  private final Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider;

  private final Provider<IsScreenOn> screenOnProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  public ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<IsScreenOn> screenOnProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
    this.alertPlayerProvider = alertPlayerProvider;
    this.playAlertToneWhenReceivingPageMessageProvider = playAlertToneWhenReceivingPageMessageProvider;
    this.screenOnProvider = screenOnProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
  }

  /**
   * Each provider is asked once per call, from left to right; if any of them throws, the module
   * method is not reached and the exception propagates to the caller.
   */
  @Override
  public StopAlertToneWhenMessageIsRead get() {
    return provideStopAlertToneWhenMessageIsRead(module, loggerProvider.get(), scopeProvider.get(), alertPlayerProvider.get(), playAlertToneWhenReceivingPageMessageProvider.get(), screenOnProvider.get(), appBackgroundDetectorProvider.get());
  }

  public static ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory create(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<IsScreenOn> screenOnProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    return new ServiceModule_ProvideStopAlertToneWhenMessageIsReadFactory(module, loggerProvider, scopeProvider, alertPlayerProvider, playAlertToneWhenReceivingPageMessageProvider, screenOnProvider, appBackgroundDetectorProvider);
  }

  /**
   * Takes the module instance explicitly, so the same wiring can run without a factory object as
   * long as all six values are supplied.
   */
  public static StopAlertToneWhenMessageIsRead provideStopAlertToneWhenMessageIsRead(
      ServiceModule instance, Logger logger, CoroutineScope scope, PageAlertPlayer alertPlayer,
      PlayAlertToneWhenReceivingPageMessage playAlertToneWhenReceivingPageMessage,
      IsScreenOn screenOn, AppBackgroundDetector appBackgroundDetector) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopAlertToneWhenMessageIsRead(logger, scope, alertPlayer, playAlertToneWhenReceivingPageMessage, screenOn, appBackgroundDetector));
  }
}
