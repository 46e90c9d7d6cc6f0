/*
 * Supplies DeleteNotLatestVoicepingAPKUpdateFiles objects to Dagger from an Android Context and a
 * Logger. get() resolves both providers on each call, and newInstance builds a new object with the
 * Context passed first.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteNotLatestVoicepingAPKUpdateFiles_Factory implements Factory<DeleteNotLatestVoicepingAPKUpdateFiles> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public DeleteNotLatestVoicepingAPKUpdateFiles_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeleteNotLatestVoicepingAPKUpdateFiles get() {
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static DeleteNotLatestVoicepingAPKUpdateFiles_Factory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    // Only wraps the two providers; the Context and Logger are looked up later, inside get().
    return new DeleteNotLatestVoicepingAPKUpdateFiles_Factory(contextProvider, loggerProvider);
  }

  public static DeleteNotLatestVoicepingAPKUpdateFiles newInstance(Context context, Logger logger) {
    return new DeleteNotLatestVoicepingAPKUpdateFiles(context, logger);
  }
}
