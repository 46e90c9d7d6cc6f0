/*
 * Supplies a Vibrator by passing a Context from its provider to AppModule.provideVibrator. The
 * context lookup and the module call are repeated on every get().
 */
package com.garderio.voiceping.di;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideVibratorFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module, contextProvider.get());
  }

  public static AppModule_ProvideVibratorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideVibratorFactory(module, contextProvider);
  }

  public static Vibrator provideVibrator(AppModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so code that injects a Vibrator gets
    // a non-null value from this path. It can also be called directly with a Context.
    return Preconditions.checkNotNullFromProvides(instance.provideVibrator(context));
  }
}
