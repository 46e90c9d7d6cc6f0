/*
 * Supplies an IsDoNotDisturbOn to Dagger from a Context, a NotificationManager and a Logger. get()
 * resolves each provider in that order and passes the values to AppModule.provideIsDoNotDisturbOn
 * through the static helper, which rejects a null result. The constructor and create() take the
 * providers in the same order the module method takes the values.
 */
package com.garderio.voiceping.di;

import android.app.NotificationManager;
import android.content.Context;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.IsDoNotDisturbOn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIsDoNotDisturbOnFactory implements Factory<IsDoNotDisturbOn> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Kept as a provider like the others, so the NotificationManager is only looked up when get()
   * runs.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideIsDoNotDisturbOnFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IsDoNotDisturbOn get() {
    // Providers are resolved left to right. If one throws, construction stops before the module
    // method is called.
    return provideIsDoNotDisturbOn(
        module, contextProvider.get(), notificationManagerProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideIsDoNotDisturbOnFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Logger> loggerProvider) {
    return new AppModule_ProvideIsDoNotDisturbOnFactory(
        module, contextProvider, notificationManagerProvider, loggerProvider);
  }

  public static IsDoNotDisturbOn provideIsDoNotDisturbOn(
      AppModule instance,
      Context context,
      NotificationManager notificationManager,
      Logger logger) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideIsDoNotDisturbOn(context, notificationManager, logger));
  }
}
