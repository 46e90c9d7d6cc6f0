/*
 * Produces DeleteNotLatestVoicepingAPKUpdateFiles for Dagger from an Android Context and a Logger
 * via ServiceModule.provideDeleteOldVoicepingAPKUpdateFiles. get resolves both providers and
 * passes them to the static provide method, which calls the module and throws if it returns null.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory implements Factory<DeleteNotLatestVoicepingAPKUpdateFiles> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeleteNotLatestVoicepingAPKUpdateFiles get() {
    // Context is resolved before the logger, and both are resolved again on every call.
    return provideDeleteOldVoicepingAPKUpdateFiles(module, contextProvider.get(), loggerProvider.get());
  }

  public static ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory create(
      ServiceModule module, Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new ServiceModule_ProvideDeleteOldVoicepingAPKUpdateFilesFactory(module, contextProvider, loggerProvider);
  }

  public static DeleteNotLatestVoicepingAPKUpdateFiles provideDeleteOldVoicepingAPKUpdateFiles(
      ServiceModule module, Context context, Logger logger) {
    // The module method is named for old files, while the returned type is named for files that
    // are not the latest. The null check is the only logic added here.
    return Preconditions.checkNotNullFromProvides(module.provideDeleteOldVoicepingAPKUpdateFiles(context, logger));
  }
}
