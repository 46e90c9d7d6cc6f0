/*
 * Supplies ToastMessenger objects whose only dependency is a Logger: get() fetches it from the
 * stored provider and passes it to newInstance, which calls the constructor, so every call builds
 * a new ToastMessenger.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastMessenger_Factory implements Factory<ToastMessenger> {
  private final Provider<Logger> loggerProvider;

  public ToastMessenger_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ToastMessenger get() {
    return newInstance(loggerProvider.get());
  }

  public static ToastMessenger_Factory create(Provider<Logger> loggerProvider) {
    return new ToastMessenger_Factory(loggerProvider);
  }

  public static ToastMessenger newInstance(Logger logger) {
    return new ToastMessenger(logger);
  }
}
