/*
 * Supplies the VoicePingProcessor to Dagger from AppModule.provideVoicepingProcessor; get, create
 * and the static provide method all lead to that one module call.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideVoicepingProcessorFactory implements Factory<VoicePingProcessor> {
  private final AppModule module;

  public AppModule_ProvideVoicepingProcessorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VoicePingProcessor get() {
    return provideVoicepingProcessor(module);
  }

  public static AppModule_ProvideVoicepingProcessorFactory create(AppModule module) {
    return new AppModule_ProvideVoicepingProcessorFactory(module);
  }

  public static VoicePingProcessor provideVoicepingProcessor(AppModule module) {
    // Each call asks the module anew, so any single-instance behaviour comes from the module or
    // its scope rather than this factory. A null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideVoicepingProcessor());
  }
}
