/*
 * Dagger factory that builds S3FileDownloadManager from a Logger provider and an S3Downloader
 * provider. get() asks each provider for a value on every call and passes both to the constructor.
 * newInstance lets callers build one directly from ready instances.
 */
package com.garderio.voiceping.helper;

import com.garderio.voiceping.vp.S3Downloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class S3FileDownloadManager_Factory implements Factory<S3FileDownloadManager> {
  private final Provider<Logger> loggerProvider;
  private final Provider<S3Downloader> s3DownloaderProvider;

  public S3FileDownloadManager_Factory(Provider<Logger> loggerProvider, Provider<S3Downloader> s3DownloaderProvider) {  
    this.loggerProvider = loggerProvider;
    this.s3DownloaderProvider = s3DownloaderProvider;
  }

  @Override
  public S3FileDownloadManager get() {  
      // Takes a value from each provider on every call, so scoping depends on the providers passed
      // to create.
      return newInstance(loggerProvider.get(), s3DownloaderProvider.get());
  }

  public static S3FileDownloadManager_Factory create(Provider<Logger> loggerProvider, Provider<S3Downloader> s3DownloaderProvider) {  
      return new S3FileDownloadManager_Factory(loggerProvider, s3DownloaderProvider);
  }

  public static S3FileDownloadManager newInstance(Logger logger, S3Downloader downloader) {
      return new S3FileDownloadManager(logger, downloader);
  }

}
