/*
 * Registers PasswordExpiredViewModel with Hilt's view model lookup. BindsModule maps its fully
 * qualified class name to the view model in a ViewModel map. KeyModule adds the same name to a
 * string set. A class rename must update both strings.
 */
package com.garderio.voiceping.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Private constructor: the outer class only groups the nested modules.
 */
public final class PasswordExpiredViewModel_HiltModules {
  private PasswordExpiredViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderio.voiceping.viewmodel.PasswordExpiredViewModel")
    public abstract ViewModel binds(PasswordExpiredViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderio.voiceping.viewmodel.PasswordExpiredViewModel";
    }
  }
}
