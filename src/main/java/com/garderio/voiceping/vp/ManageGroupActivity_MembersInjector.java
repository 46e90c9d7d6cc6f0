/*
 * Dagger members injector that fills four fields of a ManageGroupActivity from providers held
 * since construction. injectMembers asks each provider for a value at call time, in a fixed order,
 * and hands each value to a static setter that writes the activity's field directly. The static
 * setters also let other code inject a single field without an injector instance.
 */
package com.garderio.voiceping.vp;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.repository.KeyboardMode;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManageGroupActivity_MembersInjector implements MembersInjector<ManageGroupActivity> {
  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<KeyboardMode> keyboardModeProvider;

  public ManageGroupActivity_MembersInjector(Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.keyboardModeProvider = keyboardModeProvider;
  }

  // Static factory used in place of the constructor; it does nothing beyond the allocation.
  public static MembersInjector<ManageGroupActivity> create(
      Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    return new ManageGroupActivity_MembersInjector(syncContactAndChannelProvider, dbUserAdapterProvider, dbChannelAdapterProvider, keyboardModeProvider);
  }

  @Override
  public void injectMembers(ManageGroupActivity instance) {
    // Each provider's get() runs on every injection, so whether the activity receives a shared or
    // a fresh instance depends on that provider's scoping, not on this class.
    injectSyncContactAndChannel(instance, syncContactAndChannelProvider.get());
    injectDbUserAdapter(instance, dbUserAdapterProvider.get());
    injectDbChannelAdapter(instance, dbChannelAdapterProvider.get());
    injectKeyboardMode(instance, keyboardModeProvider.get());
  }

  public static void injectSyncContactAndChannel(ManageGroupActivity instance,
      SyncContactAndChannel syncContactAndChannel) {
    // Writes the field directly, so the activity's field must be non-private and visible within
    // this package; renaming or hiding it breaks injection.
    instance.syncContactAndChannel = syncContactAndChannel;
  }

  public static void injectDbUserAdapter(ManageGroupActivity instance,
      DBUserAdapter dbUserAdapter) {
    instance.dbUserAdapter = dbUserAdapter;
  }

  public static void injectDbChannelAdapter(ManageGroupActivity instance,
      DBChannelAdapter dbChannelAdapter) {
    instance.dbChannelAdapter = dbChannelAdapter;
  }

  public static void injectKeyboardMode(ManageGroupActivity instance, KeyboardMode keyboardMode) {
    // Same direct field write as the other setters, with no null check on the value.
    instance.keyboardMode = keyboardMode;
  }
}
