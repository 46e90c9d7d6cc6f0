/*
 * Builds ShowToastAndVibrateWhenPlayerIsNotResponsive objects for Dagger from a ToastShower, a
 * Logger and a VoicePingProcessor provider. create wraps the providers, and get pulls one value
 * from each and hands them to newInstance, which calls the target constructor. Nothing is cached
 * here, so each get call builds a new object.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowToastAndVibrateWhenPlayerIsNotResponsive_Factory implements Factory<ShowToastAndVibrateWhenPlayerIsNotResponsive> {
  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public ShowToastAndVibrateWhenPlayerIsNotResponsive_Factory(
      Provider<ToastShower> toastShowerProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.toastShowerProvider = toastShowerProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  @Override
  public ShowToastAndVibrateWhenPlayerIsNotResponsive get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. A null
    // provider stored by the constructor fails here with a NullPointerException, not at
    // construction.
    return newInstance(toastShowerProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get());
  }

  public static ShowToastAndVibrateWhenPlayerIsNotResponsive_Factory create(
      Provider<ToastShower> toastShowerProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new ShowToastAndVibrateWhenPlayerIsNotResponsive_Factory(toastShowerProvider, loggerProvider, voicePingProcessorProvider);
  }

  public static ShowToastAndVibrateWhenPlayerIsNotResponsive newInstance(
      ToastShower toastShower, Logger logger, VoicePingProcessor voicePingProcessor) {
    return new ShowToastAndVibrateWhenPlayerIsNotResponsive(toastShower, logger, voicePingProcessor);
  }
}
