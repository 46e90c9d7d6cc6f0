/*
 * Builds LoginReceiver instances through constructor injection from two providers, one for
 * JobManager and one for Logger. create wraps the providers, get resolves them, and newInstance
 * calls the constructor.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.network.JobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginReceiver_Factory implements Factory<LoginReceiver> {
  private final Provider<JobManager> jobManagerProvider;

  private final Provider<Logger> loggerProvider;

  public LoginReceiver_Factory(Provider<JobManager> jobManagerProvider,
      Provider<Logger> loggerProvider) {
    this.jobManagerProvider = jobManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LoginReceiver get() {
    // Both providers are queried on each get, so each receiver gets the values they return at that
    // moment, passed in the constructor's order.
    return newInstance(jobManagerProvider.get(), loggerProvider.get());
  }

  public static LoginReceiver_Factory create(Provider<JobManager> jobManagerProvider,
      Provider<Logger> loggerProvider) {
    return new LoginReceiver_Factory(jobManagerProvider, loggerProvider);
  }

  public static LoginReceiver newInstance(JobManager jobManager, Logger logger) {
    return new LoginReceiver(jobManager, logger);
  }
}
