/*
 * Registers SettingsViewModel with Hilt's ViewModel lookup: BindsModule puts it into a map of
 * ViewModels keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of strings.
 */
package com.garderio.voiceping.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same string KeyModule contributes, so a name taken from the key set finds
     * this binding; change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.garderio.voiceping.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderio.voiceping.viewmodel.SettingsViewModel";
    }
  }
}
