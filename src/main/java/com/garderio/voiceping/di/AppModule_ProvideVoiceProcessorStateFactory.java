/*
 * Supplies the VoiceProcessorState returned by AppModule.provideVoiceProcessorState. With no
 * dependencies, get() only delegates. Nothing is cached here, so whether callers share one state
 * object is up to the module method.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVoiceProcessorStateFactory implements Factory<VoiceProcessorState> {
  private final AppModule module;

  public AppModule_ProvideVoiceProcessorStateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VoiceProcessorState get() {
    return provideVoiceProcessorState(module);
  }

  public static AppModule_ProvideVoiceProcessorStateFactory create(AppModule module) {
    return new AppModule_ProvideVoiceProcessorStateFactory(module);
  }

  public static VoiceProcessorState provideVoiceProcessorState(AppModule instance) {
    // A null from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVoiceProcessorState());
  }
}
