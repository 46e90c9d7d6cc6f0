/*
 * Supplies GetCurrentStreamType objects built from a Logger and a VoiceProcessorState. The factory
 * stores one provider for each, and on every get() it pulls a value from both and passes them to
 * newInstance, which calls the constructor.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentStreamType_Factory implements Factory<GetCurrentStreamType> {
  private final Provider<Logger> loggerProvider;

  /**
   * Fetched anew on every get(), so each GetCurrentStreamType receives whatever
   * VoiceProcessorState this provider returns at the time of the call.
   */
  private final Provider<VoiceProcessorState> voiceProcessorStateProvider;

  public GetCurrentStreamType_Factory(
      Provider<Logger> loggerProvider, Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    this.loggerProvider = loggerProvider;
    this.voiceProcessorStateProvider = voiceProcessorStateProvider;
  }

  @Override
  public GetCurrentStreamType get() {
    return newInstance(loggerProvider.get(), voiceProcessorStateProvider.get());
  }

  public static GetCurrentStreamType_Factory create(
      Provider<Logger> loggerProvider, Provider<VoiceProcessorState> voiceProcessorStateProvider) {
    return new GetCurrentStreamType_Factory(loggerProvider, voiceProcessorStateProvider);
  }

  public static GetCurrentStreamType newInstance(Logger logger,
      VoiceProcessorState voiceProcessorState) {
    return new GetCurrentStreamType(logger, voiceProcessorState);
  }
}
