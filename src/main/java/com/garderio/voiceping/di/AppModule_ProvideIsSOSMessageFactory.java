/*
 * Provides an IsSOSMessage to Dagger by calling AppModule.provideIsSOSMessage with no arguments
 * and rejecting null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.IsSOSMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideIsSOSMessageFactory implements Factory<IsSOSMessage> {
  private final AppModule module;

  public AppModule_ProvideIsSOSMessageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IsSOSMessage get() {
    // Nothing is cached, so each call returns whatever the module builds that time.
    return provideIsSOSMessage(module);
  }

  public static AppModule_ProvideIsSOSMessageFactory create(AppModule module) {
    return new AppModule_ProvideIsSOSMessageFactory(module);
  }

  public static IsSOSMessage provideIsSOSMessage(AppModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIsSOSMessage());
  }
}
