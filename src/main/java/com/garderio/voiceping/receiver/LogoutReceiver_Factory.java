/*
 * Builds LogoutReceiver instances by passing the Logger from its provider to the constructor.
 * create wraps the provider, and get resolves it on every call.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutReceiver_Factory implements Factory<LogoutReceiver> {
  private final Provider<Logger> loggerProvider;

  public LogoutReceiver_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LogoutReceiver get() {
    return newInstance(loggerProvider.get());
  }

  public static LogoutReceiver_Factory create(Provider<Logger> loggerProvider) {
    return new LogoutReceiver_Factory(loggerProvider);
  }

  public static LogoutReceiver newInstance(Logger logger) {
    return new LogoutReceiver(logger);
  }
}
