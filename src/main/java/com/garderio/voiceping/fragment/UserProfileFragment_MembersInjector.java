/*
 * Sets five fields of a UserProfileFragment from Providers: a PTTTextWatcher, a ToastShower, a
 * DefaultChannel, and adapters for users and favorites. injectMembers calls get() on each provider
 * in that order and passes every result to its own static setter, which assigns the fragment field
 * directly. The setters share no state and can also be called one at a time.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.DefaultChannel;
import com.garderio.voiceping.vp.PTTTextWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  /**
   * The injector holds providers rather than values, so nothing is fetched until injectMembers
   * runs.
   */
  private final Provider<PTTTextWatcher> pttTextWatcherProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  public UserProfileFragment_MembersInjector(Provider<PTTTextWatcher> pttTextWatcherProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    this.pttTextWatcherProvider = pttTextWatcherProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelProvider = defaultChannelProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<PTTTextWatcher> pttTextWatcherProvider, Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    return new UserProfileFragment_MembersInjector(pttTextWatcherProvider, toastShowerProvider, defaultChannelProvider, dbUserAdapterProvider, dbFavoriteAdapterProvider);
  }

  /**
   * Each call fetches from all five providers again; if one get() throws, the fields listed after
   * it are not updated.
   */
  @Override
  public void injectMembers(UserProfileFragment instance) {
    injectPttTextWatcher(instance, pttTextWatcherProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
    injectDefaultChannel(instance, defaultChannelProvider.get());
    injectDbUserAdapter(instance, dbUserAdapterProvider.get());
    injectDbFavoriteAdapter(instance, dbFavoriteAdapterProvider.get());
  }

  /**
   * The watcher is stored as given; nothing here attaches it to a text field.
   */
  public static void injectPttTextWatcher(UserProfileFragment instance,
      PTTTextWatcher pttTextWatcher) {
    instance.pttTextWatcher = pttTextWatcher;
  }

  public static void injectToastShower(UserProfileFragment instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }

  public static void injectDefaultChannel(UserProfileFragment instance,
      DefaultChannel defaultChannel) {
    instance.defaultChannel = defaultChannel;
  }

  /**
   * This class writes the fields directly, so dbUserAdapter, dbFavoriteAdapter and the other three
   * fields must stay non-private in UserProfileFragment.
   */
  public static void injectDbUserAdapter(UserProfileFragment instance,
      DBUserAdapter dbUserAdapter) {
    instance.dbUserAdapter = dbUserAdapter;
  }

  public static void injectDbFavoriteAdapter(UserProfileFragment instance,
      DBFavoriteAdapter dbFavoriteAdapter) {
    instance.dbFavoriteAdapter = dbFavoriteAdapter;
  }
}
