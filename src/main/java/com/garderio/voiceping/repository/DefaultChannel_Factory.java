/*
 * Creates DefaultChannel objects from a SharedPreferences and a Context. Each get() reads both
 * from the stored providers and hands them to newInstance, which calls the DefaultChannel
 * constructor, returning a new object each time.
 */
package com.garderio.voiceping.repository;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultChannel_Factory implements Factory<DefaultChannel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public DefaultChannel_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultChannel get() {
    return newInstance(sharedPreferencesProvider.get(), contextProvider.get());
  }

  public static DefaultChannel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {
    return new DefaultChannel_Factory(sharedPreferencesProvider, contextProvider);
  }

  /**
   * SharedPreferences comes first and Context second, matching the constructor; the two types
   * differ, so a swapped call would not compile.
   */
  public static DefaultChannel newInstance(SharedPreferences sharedPreferences, Context context) {
    return new DefaultChannel(sharedPreferences, context);
  }
}
