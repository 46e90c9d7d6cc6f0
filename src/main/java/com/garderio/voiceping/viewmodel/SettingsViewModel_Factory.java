/*
 * Builds SettingsViewModel instances by holding one Provider for each of the five constructor
 * dependencies and resolving all of them every time get() runs. create() wraps a set of providers
 * into a factory. newInstance() calls the constructor directly with values that are already
 * resolved, and get() also goes through it. Because get() asks each provider again, whether a
 * dependency is shared between view models or made fresh depends on how that provider is scoped.
 */
package com.garderio.voiceping.viewmodel;

import com.garderio.voiceping.features.BusyToneConfigurableFromDashboard;
import com.garderio.voiceping.features.ClearAllConversations;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.helper.S3FileDownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<S3FileDownloadManager> s3FileDownloadManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BusyToneConfigurableFromDashboard> busyToneConfigurableFromDashboardProvider;

  private final Provider<ClearAllConversations> clearAllConversationsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public SettingsViewModel_Factory(Provider<S3FileDownloadManager> s3FileDownloadManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<BusyToneConfigurableFromDashboard> busyToneConfigurableFromDashboardProvider,
      Provider<ClearAllConversations> clearAllConversationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.s3FileDownloadManagerProvider = s3FileDownloadManagerProvider;
    this.loggerProvider = loggerProvider;
    this.busyToneConfigurableFromDashboardProvider = busyToneConfigurableFromDashboardProvider;
    this.clearAllConversationsProvider = clearAllConversationsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are resolved in constructor-parameter order, and every call returns a new
    // SettingsViewModel, so callers that need one instance must keep the result.
    return newInstance(s3FileDownloadManagerProvider.get(), loggerProvider.get(), busyToneConfigurableFromDashboardProvider.get(), clearAllConversationsProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers without resolving
   * any of them.
   */
  public static SettingsViewModel_Factory create(
      Provider<S3FileDownloadManager> s3FileDownloadManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<BusyToneConfigurableFromDashboard> busyToneConfigurableFromDashboardProvider,
      Provider<ClearAllConversations> clearAllConversationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SettingsViewModel_Factory(s3FileDownloadManagerProvider, loggerProvider, busyToneConfigurableFromDashboardProvider, clearAllConversationsProvider, scopeProvider);
  }

  /**
   * Skips the providers entirely, so the caller is responsible for supplying every dependency.
   */
  public static SettingsViewModel newInstance(S3FileDownloadManager s3FileDownloadManager,
      Logger logger, BusyToneConfigurableFromDashboard busyToneConfigurableFromDashboard,
      ClearAllConversations clearAllConversations, CoroutineScope scope) {
    return new SettingsViewModel(s3FileDownloadManager, logger, busyToneConfigurableFromDashboard, clearAllConversations, scope);
  }
}
