/*
 * Builds IsDoNotDisturbOn objects from a Context, a NotificationManager and a Logger. Each of the
 * three comes from a provider kept in a final field. get() reads them in that order and passes
 * them through newInstance to the IsDoNotDisturbOn constructor, so each call returns a new object.
 */
package com.garderio.voiceping.repository;

import android.app.NotificationManager;
import android.content.Context;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsDoNotDisturbOn_Factory implements Factory<IsDoNotDisturbOn> {
  private final Provider<Context> contextProvider;

  /**
   * The NotificationManager is injected through its own provider rather than looked up from the
   * Context in this factory.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Logger> loggerProvider;

  public IsDoNotDisturbOn_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IsDoNotDisturbOn get() {
    return newInstance(contextProvider.get(), notificationManagerProvider.get(), loggerProvider.get());
  }

  public static IsDoNotDisturbOn_Factory create(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Logger> loggerProvider) {
    return new IsDoNotDisturbOn_Factory(contextProvider, notificationManagerProvider, loggerProvider);
  }

  /**
   * Usable without providers when all three values are already at hand.
   */
  public static IsDoNotDisturbOn newInstance(Context context,
      NotificationManager notificationManager, Logger logger) {
    return new IsDoNotDisturbOn(context, notificationManager, logger);
  }
}
