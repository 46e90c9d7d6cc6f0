/*
 * Hands Dagger a JobManager from the argument-free AppModule.provideJobManager and fails on a null
 * result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.network.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final AppModule module;

  public AppModule_ProvideJobManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public JobManager get() {
    // The module is called again on every get(), so any sharing of one JobManager depends on
    // scoping elsewhere.
    return provideJobManager(module);
  }

  public static AppModule_ProvideJobManagerFactory create(AppModule module) {
    return new AppModule_ProvideJobManagerFactory(module);
  }

  public static JobManager provideJobManager(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideJobManager());
  }
}
