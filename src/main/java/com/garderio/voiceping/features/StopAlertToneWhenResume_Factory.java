/*
 * Builds StopAlertToneWhenResume objects for Dagger from four providers: a PageAlertPlayer, a
 * Logger, the PlayAlertToneWhenReceivingPageMessage feature and an AppBackgroundDetector. Unlike
 * the other stop-tone factories here, it takes no CoroutineScope. create and the constructor store
 * the providers, and get resolves them in constructor order and hands the values to newInstance.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopAlertToneWhenResume_Factory implements Factory<StopAlertToneWhenResume> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This is another feature passed in as a dependency. Each get call asks this provider again, so
   * an unscoped binding would give each built object its own copy.
   */
  private final Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  public StopAlertToneWhenResume_Factory(Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<Logger> loggerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.playAlertToneWhenReceivingPageMessageProvider = playAlertToneWhenReceivingPageMessageProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
  }

  @Override
  public StopAlertToneWhenResume get() {
    return newInstance(alertPlayerProvider.get(), loggerProvider.get(), playAlertToneWhenReceivingPageMessageProvider.get(), appBackgroundDetectorProvider.get());
  }

  public static StopAlertToneWhenResume_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    return new StopAlertToneWhenResume_Factory(alertPlayerProvider, loggerProvider, playAlertToneWhenReceivingPageMessageProvider, appBackgroundDetectorProvider);
  }

  public static StopAlertToneWhenResume newInstance(PageAlertPlayer alertPlayer, Logger logger,
      PlayAlertToneWhenReceivingPageMessage playAlertToneWhenReceivingPageMessage,
      AppBackgroundDetector appBackgroundDetector) {
    // The four values are forwarded unchanged. The factory itself checks none of them.
    return new StopAlertToneWhenResume(alertPlayer, logger, playAlertToneWhenReceivingPageMessage, appBackgroundDetector);
  }
}
