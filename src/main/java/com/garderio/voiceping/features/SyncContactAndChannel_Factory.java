/*
 * Builds SyncContactAndChannel objects for Dagger from five providers: an Android Context, the
 * ApiManager.VoiceOverApiService client, a Logger, a ToastMessenger and a VoicePingProcessor.
 * create and the constructor only keep the providers. get resolves them left to right and passes
 * the values to newInstance, which calls the target constructor. Each get call produces a new
 * object.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.network.ApiManager;
import com.garderio.voiceping.repository.ToastMessenger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncContactAndChannel_Factory implements Factory<SyncContactAndChannel> {
  /**
   * The Context value comes from whichever binding the graph has for Context. This factory does
   * not choose between kinds of context.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the API service that the target receives under the parameter name apiClient. Its
   * value is resolved on every get call, not once.
   */
  private final Provider<ApiManager.VoiceOverApiService> apiClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ToastMessenger> toastMessengerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public SyncContactAndChannel_Factory(Provider<Context> contextProvider,
      Provider<ApiManager.VoiceOverApiService> apiClientProvider, Provider<Logger> loggerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.loggerProvider = loggerProvider;
    this.toastMessengerProvider = toastMessengerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  @Override
  public SyncContactAndChannel get() {
    return newInstance(contextProvider.get(), apiClientProvider.get(), loggerProvider.get(), toastMessengerProvider.get(), voicePingProcessorProvider.get());
  }

  public static SyncContactAndChannel_Factory create(Provider<Context> contextProvider,
      Provider<ApiManager.VoiceOverApiService> apiClientProvider, Provider<Logger> loggerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new SyncContactAndChannel_Factory(contextProvider, apiClientProvider, loggerProvider, toastMessengerProvider, voicePingProcessorProvider);
  }

  public static SyncContactAndChannel newInstance(Context context, ApiManager.VoiceOverApiService apiClient,
      Logger logger, ToastMessenger toastMessenger, VoicePingProcessor voicePingProcessor) {
    return new SyncContactAndChannel(context, apiClient, logger, toastMessenger, voicePingProcessor);
  }
}
