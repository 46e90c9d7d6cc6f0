/*
 * Creates KeyboardMode objects from a SharedPreferences and a Context, the same pair that
 * DefaultChannel takes. Each get() draws both from providers and forwards them through newInstance
 * to the constructor.
 */
package com.garderio.voiceping.repository;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardMode_Factory implements Factory<KeyboardMode> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public KeyboardMode_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyboardMode get() {
    return newInstance(sharedPreferencesProvider.get(), contextProvider.get());
  }

  /**
   * create only wraps the constructor and neither caches the factory nor checks the providers, so
   * a null provider fails later, in get().
   */
  public static KeyboardMode_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {
    return new KeyboardMode_Factory(sharedPreferencesProvider, contextProvider);
  }

  public static KeyboardMode newInstance(SharedPreferences sharedPreferences, Context context) {
    return new KeyboardMode(sharedPreferences, context);
  }
}
