/*
 * Builds LoginRepository objects from a JobManager, a Logger and a SyncContactAndChannel. The
 * factory holds a provider for each, set once in the constructor. get() fetches all three in that
 * order and passes them to newInstance, which calls the LoginRepository constructor and so returns
 * a new object per call.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.network.JobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<JobManager> jobManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  public LoginRepository_Factory(
      Provider<JobManager> jobManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    this.jobManagerProvider = jobManagerProvider;
    this.loggerProvider = loggerProvider;
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
  }

  @Override
  public LoginRepository get() {
    // No value is cached between calls: two get() calls request each dependency twice and return
    // two distinct LoginRepository objects.
    return newInstance(jobManagerProvider.get(), loggerProvider.get(), syncContactAndChannelProvider.get());
  }

  public static LoginRepository_Factory create(Provider<JobManager> jobManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    return new LoginRepository_Factory(jobManagerProvider, loggerProvider, syncContactAndChannelProvider);
  }

  public static LoginRepository newInstance(JobManager jobManager, Logger logger,
      SyncContactAndChannel syncContactAndChannel) {
    return new LoginRepository(jobManager, logger, syncContactAndChannel);
  }
}
