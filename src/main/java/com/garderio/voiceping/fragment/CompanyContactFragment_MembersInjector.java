/*
 * Fills the eight injected fields of a CompanyContactFragment: the voice processor,
 * default-channel trigger, three database adapters, keyboard mode, the filtered channel and user
 * lookup, and a toast helper. The constructor only stores one provider per field. injectMembers
 * asks every provider for a value in declaration order and passes each to its static setter. The
 * setters assign package-visible fields and can also be called alone, for example to set a single
 * dependency by hand.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.repository.KeyboardMode;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompanyContactFragment_MembersInjector implements MembersInjector<CompanyContactFragment> {
  // Each field is a provider, not a value, so nothing is fetched until injectMembers runs.
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<KeyboardMode> keyboardModeProvider;

  private final Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider;

  private final Provider<ToastShower> toastShowerProvider;

  // The argument order must match create and the generated component's call. The types differ, so
  // a swap fails at compile time rather than mixing up fields.
  public CompanyContactFragment_MembersInjector(Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<ToastShower> toastShowerProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.keyboardModeProvider = keyboardModeProvider;
    this.getAllFilteredChannelsAndUsersProvider = getAllFilteredChannelsAndUsersProvider;
    this.toastShowerProvider = toastShowerProvider;
  }

  // Builds the injector with the same eight providers in the same order as the constructor.
  public static MembersInjector<CompanyContactFragment> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<KeyboardMode> keyboardModeProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<ToastShower> toastShowerProvider) {
    return new CompanyContactFragment_MembersInjector(voicePingProcessorProvider, defaultChannelTriggerProvider, dbChannelAdapterProvider, dbUserAdapterProvider, dbFavoriteAdapterProvider, keyboardModeProvider, getAllFilteredChannelsAndUsersProvider, toastShowerProvider);
  }

  // Calls get on each provider once per injection. Two fragments may get the same or different
  // objects, depending on the provider's binding. If a get throws, the fields after it keep their
  // previous values.
  @Override
  public void injectMembers(CompanyContactFragment instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    injectDbChannelAdapter(instance, dbChannelAdapterProvider.get());
    injectDbUserAdapter(instance, dbUserAdapterProvider.get());
    injectDbFavoriteAdapter(instance, dbFavoriteAdapterProvider.get());
    injectKeyboardMode(instance, keyboardModeProvider.get());
    injectGetAllFilteredChannelsAndUsers(instance, getAllFilteredChannelsAndUsersProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
  }

  // Each static setter does one plain assignment with no null check, so a null from a provider is
  // stored as is.
  public static void injectVoicePingProcessor(CompanyContactFragment instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectDefaultChannelTrigger(CompanyContactFragment instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }

  public static void injectDbChannelAdapter(CompanyContactFragment instance,
      DBChannelAdapter dbChannelAdapter) {
    instance.dbChannelAdapter = dbChannelAdapter;
  }

  public static void injectDbUserAdapter(CompanyContactFragment instance,
      DBUserAdapter dbUserAdapter) {
    instance.dbUserAdapter = dbUserAdapter;
  }

  public static void injectDbFavoriteAdapter(CompanyContactFragment instance,
      DBFavoriteAdapter dbFavoriteAdapter) {
    instance.dbFavoriteAdapter = dbFavoriteAdapter;
  }

  public static void injectKeyboardMode(CompanyContactFragment instance,
      KeyboardMode keyboardMode) {
    instance.keyboardMode = keyboardMode;
  }

  public static void injectGetAllFilteredChannelsAndUsers(CompanyContactFragment instance,
      GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers) {
    instance.getAllFilteredChannelsAndUsers = getAllFilteredChannelsAndUsers;
  }

  // The last setter in the sequence; the toast helper is assigned after all database and lookup
  // dependencies.
  public static void injectToastShower(CompanyContactFragment instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }
}
