/*
 * Builds StopAlertToneWhenResume through ServiceModule.provideStopAlertToneWhenResume from an
 * alert player, a logger, the PlayAlertToneWhenReceivingPageMessage object and a background
 * detector. Unlike the other ServiceModule factories here, it passes no coroutine scope, and its
 * parameter order puts the alert player before the logger. Providers stay unresolved until get(),
 * which forwards the four values and checks that the module did not return null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage;
import com.garderio.voiceping.features.StopAlertToneWhenResume;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideStopAlertToneWhenResumeFactory implements Factory<StopAlertToneWhenResume> {
  private final ServiceModule module;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  /**
   * The order alert player, logger, play-tone object, detector is kept by the constructor,
   * create(), get() and the static helper alike, so changing it in one place means changing it in
   * all four.
   */
  public ServiceModule_ProvideStopAlertToneWhenResumeFactory(ServiceModule module,
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    this.module = module;
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.playAlertToneWhenReceivingPageMessageProvider = playAlertToneWhenReceivingPageMessageProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
  }

  /**
   * Resolves the four providers in declaration order on every call; whether the instance is new or
   * shared depends on their scope.
   */
  @Override
  public StopAlertToneWhenResume get() {
    return provideStopAlertToneWhenResume(module, alertPlayerProvider.get(), loggerProvider.get(), playAlertToneWhenReceivingPageMessageProvider.get(), appBackgroundDetectorProvider.get());
  }

  public static ServiceModule_ProvideStopAlertToneWhenResumeFactory create(ServiceModule module,
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    return new ServiceModule_ProvideStopAlertToneWhenResumeFactory(module, alertPlayerProvider, loggerProvider, playAlertToneWhenReceivingPageMessageProvider, appBackgroundDetectorProvider);
  }

  /**
   * A null returned by the module method becomes a NullPointerException here rather than reaching
   * an injection site.
   */
  public static StopAlertToneWhenResume provideStopAlertToneWhenResume(ServiceModule instance,
      PageAlertPlayer alertPlayer, Logger logger,
      PlayAlertToneWhenReceivingPageMessage playAlertToneWhenReceivingPageMessage,
      AppBackgroundDetector appBackgroundDetector) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopAlertToneWhenResume(alertPlayer, logger, playAlertToneWhenReceivingPageMessage, appBackgroundDetector));
  }
}
