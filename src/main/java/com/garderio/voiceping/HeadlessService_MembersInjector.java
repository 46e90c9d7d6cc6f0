/*
 * Fills seven fields of a HeadlessService: the login, current-user, logout and hello receivers, a
 * health status broadcaster, a Logger and the NotificationManager. Each field has its own
 * provider, stored by the constructor or create, and its own static setter that writes the field
 * directly. injectMembers walks the providers in a fixed order, calls get() on each and passes the
 * result to the matching setter. As a result, one call sets all seven fields.
 */
package com.garderio.voiceping;

import android.app.NotificationManager;

import com.garderio.voiceping.features.HealthStatusBroadcaster;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.receiver.CurrentUserReceiver;
import com.garderio.voiceping.receiver.HelloReceiver;
import com.garderio.voiceping.receiver.LoginReceiver;
import com.garderio.voiceping.receiver.LogoutReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeadlessService_MembersInjector implements MembersInjector<HeadlessService> {
  private final Provider<LoginReceiver> loginReceiverProvider;

  private final Provider<CurrentUserReceiver> currentUserReceiverProvider;

  private final Provider<LogoutReceiver> logoutReceiverProvider;

  private final Provider<HelloReceiver> helloReceiverProvider;

  private final Provider<HealthStatusBroadcaster> healthStatusBroadcasterProvider;

  private final Provider<Logger> loggerProvider;

  // The only platform type among the seven; it reaches the service through a provider like the
  // others rather than through a lookup in this class.
  private final Provider<NotificationManager> notificationManagerProvider;

  // Stores each provider without calling it, so building this object fetches none of the seven
  // values; that happens only in injectMembers.
  public HeadlessService_MembersInjector(Provider<LoginReceiver> loginReceiverProvider,
      Provider<CurrentUserReceiver> currentUserReceiverProvider,
      Provider<LogoutReceiver> logoutReceiverProvider,
      Provider<HelloReceiver> helloReceiverProvider,
      Provider<HealthStatusBroadcaster> healthStatusBroadcasterProvider,
      Provider<Logger> loggerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.loginReceiverProvider = loginReceiverProvider;
    this.currentUserReceiverProvider = currentUserReceiverProvider;
    this.logoutReceiverProvider = logoutReceiverProvider;
    this.helloReceiverProvider = helloReceiverProvider;
    this.healthStatusBroadcasterProvider = healthStatusBroadcasterProvider;
    this.loggerProvider = loggerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  // Static factory taking the same seven providers, in the same order, as the constructor.
  public static MembersInjector<HeadlessService> create(
      Provider<LoginReceiver> loginReceiverProvider,
      Provider<CurrentUserReceiver> currentUserReceiverProvider,
      Provider<LogoutReceiver> logoutReceiverProvider,
      Provider<HelloReceiver> helloReceiverProvider,
      Provider<HealthStatusBroadcaster> healthStatusBroadcasterProvider,
      Provider<Logger> loggerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new HeadlessService_MembersInjector(loginReceiverProvider, currentUserReceiverProvider, logoutReceiverProvider, helloReceiverProvider, healthStatusBroadcasterProvider, loggerProvider, notificationManagerProvider);
  }

  // The four receivers are assigned first, then the broadcaster, logger and notification manager.
  // get() runs on every call, so re-injecting the service overwrites all seven fields. If one
  // provider throws, the fields after it in this order stay unset.
  @Override
  public void injectMembers(HeadlessService instance) {
    injectLoginReceiver(instance, loginReceiverProvider.get());
    injectCurrentUserReceiver(instance, currentUserReceiverProvider.get());
    injectLogoutReceiver(instance, logoutReceiverProvider.get());
    injectHelloReceiver(instance, helloReceiverProvider.get());
    injectHealthStatusBroadcaster(instance, healthStatusBroadcasterProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  // Each static setter writes one field with a value the caller chooses and touches nothing else.
  // This lets a single dependency be set without going through the providers.
  public static void injectLoginReceiver(HeadlessService instance, LoginReceiver loginReceiver) {
    instance.loginReceiver = loginReceiver;
  }

  public static void injectCurrentUserReceiver(HeadlessService instance,
      CurrentUserReceiver currentUserReceiver) {
    instance.currentUserReceiver = currentUserReceiver;
  }

  public static void injectLogoutReceiver(HeadlessService instance, LogoutReceiver logoutReceiver) {
    instance.logoutReceiver = logoutReceiver;
  }

  public static void injectHelloReceiver(HeadlessService instance, HelloReceiver helloReceiver) {
    instance.helloReceiver = helloReceiver;
  }

  public static void injectHealthStatusBroadcaster(HeadlessService instance,
      HealthStatusBroadcaster healthStatusBroadcaster) {
    instance.healthStatusBroadcaster = healthStatusBroadcaster;
  }

  public static void injectLogger(HeadlessService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationManager(HeadlessService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
