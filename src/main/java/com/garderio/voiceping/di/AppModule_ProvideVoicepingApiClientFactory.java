/*
 * Supplies the ApiManager.VoiceOverApiService to Dagger by delegating to
 * AppModule.provideVoicepingApiClient. get forwards to the static provide method, which rejects a
 * null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.network.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideVoicepingApiClientFactory implements Factory<ApiManager.VoiceOverApiService> {
  private final AppModule module;

  public AppModule_ProvideVoicepingApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiManager.VoiceOverApiService get() {
    return provideVoicepingApiClient(module);
  }

  public static AppModule_ProvideVoicepingApiClientFactory create(AppModule module) {
    return new AppModule_ProvideVoicepingApiClientFactory(module);
  }

  public static ApiManager.VoiceOverApiService provideVoicepingApiClient(AppModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null. No instance is cached here, so each call reaches the module again.
    return Preconditions.checkNotNullFromProvides(module.provideVoicepingApiClient());
  }
}
