/*
 * Supplies an IsPageMessage to Dagger through the argument-free AppModule.provideIsPageMessage,
 * with a null check on what it returns.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.IsPageMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideIsPageMessageFactory implements Factory<IsPageMessage> {
  private final AppModule module;

  public AppModule_ProvideIsPageMessageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IsPageMessage get() {
    // Each call reruns the module method, because this factory stores only the module.
    return provideIsPageMessage(module);
  }

  public static AppModule_ProvideIsPageMessageFactory create(AppModule module) {
    return new AppModule_ProvideIsPageMessageFactory(module);
  }

  public static IsPageMessage provideIsPageMessage(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideIsPageMessage());
  }
}
