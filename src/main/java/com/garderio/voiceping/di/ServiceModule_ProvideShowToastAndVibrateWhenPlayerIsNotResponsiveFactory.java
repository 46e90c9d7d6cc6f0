/*
 * Creates ShowToastAndVibrateWhenPlayerIsNotResponsive objects for Dagger. get() reads a
 * ToastShower, a Logger and the VoicePingProcessor from their providers and passes them to
 * ServiceModule.provideShowToastAndVibrateWhenPlayerIsNotResponsive. The factory has no cache, so
 * whether callers share one instance is decided outside it.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.ShowToastAndVibrateWhenPlayerIsNotResponsive;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideShowToastAndVibrateWhenPlayerIsNotResponsiveFactory implements Factory<ShowToastAndVibrateWhenPlayerIsNotResponsive> {
  private final ServiceModule module;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  /**
   * Keeps the provider references without calling them, so nothing is built until get().
   */
  public ServiceModule_ProvideShowToastAndVibrateWhenPlayerIsNotResponsiveFactory(
      ServiceModule module, Provider<ToastShower> toastShowerProvider,
      Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.module = module;
    this.toastShowerProvider = toastShowerProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  @Override
  public ShowToastAndVibrateWhenPlayerIsNotResponsive get() {
    // Provider order per call is toast shower, logger, processor, matching the module method's
    // parameters.
    return provideShowToastAndVibrateWhenPlayerIsNotResponsive(module, toastShowerProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get());
  }

  public static ServiceModule_ProvideShowToastAndVibrateWhenPlayerIsNotResponsiveFactory create(
      ServiceModule module, Provider<ToastShower> toastShowerProvider,
      Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new ServiceModule_ProvideShowToastAndVibrateWhenPlayerIsNotResponsiveFactory(module, toastShowerProvider, loggerProvider, voicePingProcessorProvider);
  }

  public static ShowToastAndVibrateWhenPlayerIsNotResponsive provideShowToastAndVibrateWhenPlayerIsNotResponsive(
      ServiceModule instance, ToastShower toastShower, Logger logger,
      VoicePingProcessor voicePingProcessor) {
    // Fails with NullPointerException if the module method hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideShowToastAndVibrateWhenPlayerIsNotResponsive(toastShower, logger, voicePingProcessor));
  }
}
