/*
 * Supplies a BusyToneConfigurableFromDashboard to Dagger. It delegates to ActivityModule's
 * provideBusToneConfigurableFromDashboard, which takes no dependencies. Both get() and the static
 * method follow the same path, and the result must pass a non-null check before it is returned.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.BusyToneConfigurableFromDashboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideBusToneConfigurableFromDashboardFactory implements Factory<BusyToneConfigurableFromDashboard> {
  /**
   * Module instance that builds the value. It is fixed at construction.
   */
  private final ActivityModule module;

  public ActivityModule_ProvideBusToneConfigurableFromDashboardFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BusyToneConfigurableFromDashboard get() {
    return provideBusToneConfigurableFromDashboard(module);
  }

  public static ActivityModule_ProvideBusToneConfigurableFromDashboardFactory create(ActivityModule module) {
    return new ActivityModule_ProvideBusToneConfigurableFromDashboardFactory(module);
  }

  public static BusyToneConfigurableFromDashboard provideBusToneConfigurableFromDashboard(ActivityModule instance) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideBusToneConfigurableFromDashboard());
  }
}
