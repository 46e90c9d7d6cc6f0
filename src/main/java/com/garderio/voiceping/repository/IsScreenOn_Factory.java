/*
 * Supplies IsScreenOn objects: get() takes a PowerManager from the stored provider and passes it
 * to newInstance, which calls the constructor, so every call builds a new IsScreenOn.
 */
package com.garderio.voiceping.repository;

import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsScreenOn_Factory implements Factory<IsScreenOn> {
  private final Provider<PowerManager> powerManagerProvider;

  public IsScreenOn_Factory(Provider<PowerManager> powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public IsScreenOn get() {
    return newInstance(powerManagerProvider.get());
  }

  public static IsScreenOn_Factory create(Provider<PowerManager> powerManagerProvider) {
    return new IsScreenOn_Factory(powerManagerProvider);
  }

  /**
   * Takes the PowerManager directly, bypassing the provider.
   */
  public static IsScreenOn newInstance(PowerManager powerManager) {
    return new IsScreenOn(powerManager);
  }
}
