/*
 * Gives Dagger a GetCurrentStreamType built from a Logger and a VoiceProcessorState. get()
 * resolves both providers on each call and passes them, logger first, to
 * AppModule.provideGetCurrentStreamType through the static helper, which refuses null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.GetCurrentStreamType;
import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGetCurrentStreamTypeFactory implements Factory<GetCurrentStreamType> {
  private final AppModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * Kept as a provider so the VoiceProcessorState is fetched at get() time. Whether callers share
   * one state object depends on how that binding is scoped, not on this class.
   */
  private final Provider<VoiceProcessorState> voiceProcessorStateProvider;

  public AppModule_ProvideGetCurrentStreamTypeFactory(
      AppModule module,
      Provider<Logger> loggerProvider,
      Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.voiceProcessorStateProvider = voiceProcessorStateProvider;
  }

  @Override
  public GetCurrentStreamType get() {
    return provideGetCurrentStreamType(
        module, loggerProvider.get(), voiceProcessorStateProvider.get());
  }

  public static AppModule_ProvideGetCurrentStreamTypeFactory create(
      AppModule module,
      Provider<Logger> loggerProvider,
      Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    return new AppModule_ProvideGetCurrentStreamTypeFactory(
        module, loggerProvider, voiceProcessorStateProvider);
  }

  public static GetCurrentStreamType provideGetCurrentStreamType(
      AppModule instance, Logger logger, VoiceProcessorState voiceProcessorState) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGetCurrentStreamType(logger, voiceProcessorState));
  }
}
