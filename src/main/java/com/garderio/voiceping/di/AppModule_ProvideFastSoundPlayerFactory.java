/*
 * Supplies a FastSoundPlayer to Dagger by calling AppModule.provideFastSoundPlayer, which takes no
 * arguments, and rejecting a null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.audio.FastSoundPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFastSoundPlayerFactory implements Factory<FastSoundPlayer> {
  private final AppModule module;

  public AppModule_ProvideFastSoundPlayerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FastSoundPlayer get() {
    // The factory holds no state but the module, so every call simply reruns the module method.
    return provideFastSoundPlayer(module);
  }

  public static AppModule_ProvideFastSoundPlayerFactory create(AppModule module) {
    return new AppModule_ProvideFastSoundPlayerFactory(module);
  }

  public static FastSoundPlayer provideFastSoundPlayer(AppModule instance) {
    // Throws NullPointerException on a null player.
    return Preconditions.checkNotNullFromProvides(instance.provideFastSoundPlayer());
  }
}
