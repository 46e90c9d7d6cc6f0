/*
 * Registers LoginViewModel with Hilt's view model lookup in two parts. BindsModule binds the view
 * model into a ViewModel map keyed by its fully qualified class name. KeyModule adds that same
 * name to a string set. A class rename must update both strings.
 */
package com.garderio.voiceping.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garderio.voiceping.viewmodel.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garderio.voiceping.viewmodel.LoginViewModel";
    }
  }
}
