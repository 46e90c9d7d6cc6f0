/*
 * Gives Dagger a KeyboardMode built from a Context and SharedPreferences. get() resolves both
 * providers on each call and passes them, Context first, to AppModule.provideKeyboardMode through
 * the static helper, which rejects null.
 */
package com.garderio.voiceping.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.garderio.voiceping.repository.KeyboardMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideKeyboardModeFactory implements Factory<KeyboardMode> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * The order here is Context then SharedPreferences, the opposite of the DefaultChannel factory.
   * Code copied between the two must have its arguments swapped.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideKeyboardModeFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public KeyboardMode get() {
    return provideKeyboardMode(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideKeyboardModeFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideKeyboardModeFactory(
        module, contextProvider, sharedPreferencesProvider);
  }

  public static KeyboardMode provideKeyboardMode(
      AppModule instance, Context context, SharedPreferences sharedPreferences) {
    // A null KeyboardMode from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideKeyboardMode(context, sharedPreferences));
  }
}
