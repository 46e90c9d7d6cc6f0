/*
 * Provides a GetSOSAlertSound to Dagger by calling AppModule.provideGetSOSAlertSound, which needs
 * no inputs, and refusing a null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.GetSOSAlertSound;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGetSOSAlertSoundFactory implements Factory<GetSOSAlertSound> {
  private final AppModule module;

  public AppModule_ProvideGetSOSAlertSoundFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetSOSAlertSound get() {
    // Runs the module method afresh on every call, because this class holds no cached instance.
    return provideGetSOSAlertSound(module);
  }

  public static AppModule_ProvideGetSOSAlertSoundFactory create(AppModule module) {
    return new AppModule_ProvideGetSOSAlertSoundFactory(module);
  }

  public static GetSOSAlertSound provideGetSOSAlertSound(AppModule instance) {
    // Throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetSOSAlertSound());
  }
}
