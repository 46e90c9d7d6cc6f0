/*
 * Builds a LoginRepository for injection by taking a JobManager, a Logger and a
 * SyncContactAndChannel from their providers and passing them to the module's
 * provideLoginRepository. Nothing is cached, so each get() call runs the module method again.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final AppModule module;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  public AppModule_ProvideLoginRepositoryFactory(AppModule module,
      Provider<JobManager> jobManagerProvider, Provider<Logger> loggerProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    this.module = module;
    this.jobManagerProvider = jobManagerProvider;
    this.loggerProvider = loggerProvider;
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
  }

  @Override
  public LoginRepository get() {
    // Java evaluates the arguments left to right, so the job manager is resolved first. If any
    // provider throws, the module method is never reached.
    return provideLoginRepository(module, jobManagerProvider.get(), loggerProvider.get(), syncContactAndChannelProvider.get());
  }

  public static AppModule_ProvideLoginRepositoryFactory create(AppModule module,
      Provider<JobManager> jobManagerProvider, Provider<Logger> loggerProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    return new AppModule_ProvideLoginRepositoryFactory(module, jobManagerProvider, loggerProvider, syncContactAndChannelProvider);
  }

  public static LoginRepository provideLoginRepository(AppModule instance,
      JobManager jobManager, Logger logger, SyncContactAndChannel sync) {
    // Throws NullPointerException when the module returns null, so no injection site receives a
    // null repository. This static path also serves callers that already hold all three
    // dependencies.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(jobManager, logger, sync));
  }
}
