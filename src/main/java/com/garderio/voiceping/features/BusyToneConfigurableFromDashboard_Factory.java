/*
 * Supplies BusyToneConfigurableFromDashboard objects, which need no dependencies, so the factory
 * holds no state and one shared copy serves every caller of create().
 */
package com.garderio.voiceping.features;

import dagger.internal.Factory;

public final class BusyToneConfigurableFromDashboard_Factory implements Factory<BusyToneConfigurableFromDashboard> {
  @Override
  public BusyToneConfigurableFromDashboard get() {
    return newInstance();
  }

  public static BusyToneConfigurableFromDashboard_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BusyToneConfigurableFromDashboard newInstance() {
    return new BusyToneConfigurableFromDashboard();
  }

  /**
   * The JVM loads this holder when create() first reads INSTANCE and initializes it exactly once,
   * in a thread-safe way.
   */
  private static final class InstanceHolder {
    private static final BusyToneConfigurableFromDashboard_Factory INSTANCE = new BusyToneConfigurableFromDashboard_Factory();
  }
}
