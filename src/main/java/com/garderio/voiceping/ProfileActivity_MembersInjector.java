/*
 * Fills the four injectable fields of a ProfileActivity from Providers stored at construction.
 * Unlike the Preview and SelectTone injectors, it calls no BaseActivity_MembersInjector setter.
 * toastShower and defaultChannelTrigger are written through this class's own static setters,
 * alongside the two database adapters. Each injectMembers call asks every provider for a fresh
 * value with get(), in declaration order, and assigns it straight into the activity's field.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.DefaultChannelTrigger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  /**
   * Stores the providers unchanged, and nothing is fetched from them until injectMembers is
   * called.
   */
  public ProfileActivity_MembersInjector(
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider) {
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<ProfileActivity> create(
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider) {
    return new ProfileActivity_MembersInjector(dbFavoriteAdapterProvider, toastShowerProvider, defaultChannelTriggerProvider, dbRecordAdapterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The fields are filled in this fixed order, with no base-class step before them.
    injectDbFavoriteAdapter(instance, dbFavoriteAdapterProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    injectDbRecordAdapter(instance, dbRecordAdapterProvider.get());
  }

  public static void injectDbFavoriteAdapter(ProfileActivity instance,
      DBFavoriteAdapter dbFavoriteAdapter) {
    instance.dbFavoriteAdapter = dbFavoriteAdapter;
  }

  /**
   * Sets the activity's own toastShower field directly, not through the BaseActivity path the
   * other activity injectors use.
   */
  public static void injectToastShower(ProfileActivity instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }

  public static void injectDefaultChannelTrigger(ProfileActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }

  /**
   * Each setter is one field assignment, so the field must not be private.
   */
  public static void injectDbRecordAdapter(ProfileActivity instance,
      DBRecordAdapter dbRecordAdapter) {
    instance.dbRecordAdapter = dbRecordAdapter;
  }
}
