/*
 * Creates an S3FileDownloadManager from a Logger and an S3Downloader, fetched from their providers
 * and passed to AppModule.provideS3FileDownloadManager. The S3Downloader is the type that
 * AppModule_ProvideTransferUtilityFactory supplies, so the downloader and the manager come from
 * separate provides methods of AppModule.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.helper.S3FileDownloadManager;
import com.garderio.voiceping.vp.S3Downloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideS3FileDownloadManagerFactory implements Factory<S3FileDownloadManager> {
  private final AppModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<S3Downloader> s3DownloaderProvider;

  public AppModule_ProvideS3FileDownloadManagerFactory(AppModule module,
      Provider<Logger> loggerProvider, Provider<S3Downloader> s3DownloaderProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.s3DownloaderProvider = s3DownloaderProvider;
  }

  @Override
  public S3FileDownloadManager get() {
    // The logger is resolved before the downloader, and neither is kept after the call.
    return provideS3FileDownloadManager(module, loggerProvider.get(), s3DownloaderProvider.get());
  }

  public static AppModule_ProvideS3FileDownloadManagerFactory create(AppModule module,
      Provider<Logger> loggerProvider, Provider<S3Downloader> s3DownloaderProvider) {
    return new AppModule_ProvideS3FileDownloadManagerFactory(module, loggerProvider, s3DownloaderProvider);
  }

  public static S3FileDownloadManager provideS3FileDownloadManager(AppModule instance,
      Logger logger, S3Downloader s3Downloader) {
    // A null from the module raises NullPointerException here. Callers that already hold both
    // dependencies can call this without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideS3FileDownloadManager(logger, s3Downloader));
  }
}
