/*
 * Dagger factory for LocationActivityViewModel, which takes no dependencies. The factory itself is
 * stateless, so create returns one shared instance from a lazily initialized holder. Each get
 * still builds a new view model.
 */
package com.garderio.voiceping.viewmodel;

import dagger.internal.Factory;

public final class LocationActivityViewModel_Factory implements Factory<LocationActivityViewModel> {
  @Override
  public LocationActivityViewModel get() {
    return newInstance();
  }

  public static LocationActivityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationActivityViewModel newInstance() {
    return new LocationActivityViewModel();
  }

  private static final class InstanceHolder {
    private static final LocationActivityViewModel_Factory INSTANCE = new LocationActivityViewModel_Factory();
  }
}
