/*
 * Supplies a GetPageSound to Dagger from the no-argument AppModule.provideGetPageSound and checks
 * the result for null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.GetPageSound;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGetPageSoundFactory implements Factory<GetPageSound> {
  private final AppModule module;

  public AppModule_ProvideGetPageSoundFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetPageSound get() {
    // Delegates to the static helper, so instance and static callers share one null check.
    return provideGetPageSound(module);
  }

  public static AppModule_ProvideGetPageSoundFactory create(AppModule module) {
    return new AppModule_ProvideGetPageSoundFactory(module);
  }

  public static GetPageSound provideGetPageSound(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPageSound());
  }
}
