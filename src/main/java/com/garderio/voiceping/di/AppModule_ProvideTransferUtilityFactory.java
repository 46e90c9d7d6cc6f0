/*
 * Supplies an S3Downloader through AppModule.provideTransferUtility. With no dependencies, get()
 * delegates straight to the module and stores nothing. The same type is the S3Downloader argument
 * of AppModule_ProvideS3FileDownloadManagerFactory.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.vp.S3Downloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTransferUtilityFactory implements Factory<S3Downloader> {
  private final AppModule module;

  public AppModule_ProvideTransferUtilityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public S3Downloader get() {
    return provideTransferUtility(module);
  }

  public static AppModule_ProvideTransferUtilityFactory create(AppModule module) {
    return new AppModule_ProvideTransferUtilityFactory(module);
  }

  public static S3Downloader provideTransferUtility(AppModule instance) {
    // A null downloader raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTransferUtility());
  }
}
