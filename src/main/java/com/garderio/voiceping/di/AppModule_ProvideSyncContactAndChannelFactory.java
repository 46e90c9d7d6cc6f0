/*
 * Builds a SyncContactAndChannel from a Context, the ApiManager.VoiceOverApiService, a Logger, a
 * ToastMessenger and a VoicePingProcessor, passed in that order to
 * AppModule.provideSyncContactAndChannel. Its ToastMessenger argument is the type that
 * AppModule_ProvideToastMessengerFactory supplies. Its result is the type that
 * AppModule_ProvideLoginRepositoryFactory consumes. Each get() call resolves all five providers
 * again.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.network.ApiManager;
import com.garderio.voiceping.repository.ToastMessenger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSyncContactAndChannelFactory implements Factory<SyncContactAndChannel> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ApiManager.VoiceOverApiService that is passed as the apiClient argument.
   */
  private final Provider<ApiManager.VoiceOverApiService> apiClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ToastMessenger> toastMessengerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public AppModule_ProvideSyncContactAndChannelFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiManager.VoiceOverApiService> apiClientProvider, Provider<Logger> loggerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.loggerProvider = loggerProvider;
    this.toastMessengerProvider = toastMessengerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  @Override
  public SyncContactAndChannel get() {
    // The five providers are called left to right. An exception from any of them stops the call
    // before the module method runs, and the later providers are skipped.
    return provideSyncContactAndChannel(module, contextProvider.get(), apiClientProvider.get(), loggerProvider.get(), toastMessengerProvider.get(), voicePingProcessorProvider.get());
  }

  public static AppModule_ProvideSyncContactAndChannelFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiManager.VoiceOverApiService> apiClientProvider, Provider<Logger> loggerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new AppModule_ProvideSyncContactAndChannelFactory(module, contextProvider, apiClientProvider, loggerProvider, toastMessengerProvider, voicePingProcessorProvider);
  }

  public static SyncContactAndChannel provideSyncContactAndChannel(AppModule instance,
      Context context, ApiManager.VoiceOverApiService apiClient, Logger logger,
      ToastMessenger toastMessenger, VoicePingProcessor voicePingProcessor) {
    // Rejects a null result with NullPointerException, so no injection site receives null through
    // this path. It can also be called directly with already resolved dependencies.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncContactAndChannel(context, apiClient, logger, toastMessenger, voicePingProcessor));
  }
}
