/*
 * Hands out the CoroutineScope that AppModule.provideMainScope returns and needs no dependencies
 * of its own; get() and the static provideMainScope both delegate straight to the module.
 */
package com.garderio.voiceping.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideMainScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ProvideMainScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideMainScope(module);
  }

  public static AppModule_ProvideMainScopeFactory create(AppModule module) {
    return new AppModule_ProvideMainScopeFactory(module);
  }

  public static CoroutineScope provideMainScope(AppModule instance) {
    // A null scope from the module raises NullPointerException here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideMainScope());
  }
}
