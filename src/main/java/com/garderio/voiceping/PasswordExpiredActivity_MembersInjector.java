/*
 * Dagger members injector that assigns PasswordExpiredActivity's logger field, fetching a value
 * from its Provider on each injectMembers call.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.helper.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordExpiredActivity_MembersInjector implements MembersInjector<PasswordExpiredActivity> {
  private final Provider<Logger> loggerProvider;

  public PasswordExpiredActivity_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<PasswordExpiredActivity> create(Provider<Logger> loggerProvider) {
    return new PasswordExpiredActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(PasswordExpiredActivity instance) {
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Direct field write, so logger must not be private.
   */
  public static void injectLogger(PasswordExpiredActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
