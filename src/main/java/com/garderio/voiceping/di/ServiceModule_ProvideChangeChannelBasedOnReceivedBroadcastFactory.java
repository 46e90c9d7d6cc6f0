/*
 * Produces ChangeChannelBasedOnReceivedBroadcast for Dagger from a VoiceProcessorState, a
 * GetAllFilteredChannelsAndUsers and a Sort, via
 * ServiceModule.provideChangeChannelBasedOnReceivedBroadcast. The constructor only stores the
 * three providers, and they are first read in get. get passes their values to the static provide
 * method, which calls the module once and rejects a null result, so every object returned by get
 * is non-null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast;
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers;
import com.garderio.voiceping.repository.Sort;
import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory implements Factory<ChangeChannelBasedOnReceivedBroadcast> {
  private final ServiceModule module;

  private final Provider<VoiceProcessorState> voiceProcessorStateProvider;

  private final Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider;

  private final Provider<Sort> sortProvider;

  public ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory(ServiceModule module,
      Provider<VoiceProcessorState> voiceProcessorStateProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<Sort> sortProvider) {
    this.module = module;
    this.voiceProcessorStateProvider = voiceProcessorStateProvider;
    this.getAllFilteredChannelsAndUsersProvider = getAllFilteredChannelsAndUsersProvider;
    this.sortProvider = sortProvider;
  }

  @Override
  public ChangeChannelBasedOnReceivedBroadcast get() {
    // A fresh value is requested from each provider on every call, in the order state,
    // channel-and-user lookup, then sort. Nothing is cached by this factory, so reuse of any input
    // depends on its binding.
    return provideChangeChannelBasedOnReceivedBroadcast(module, voiceProcessorStateProvider.get(), getAllFilteredChannelsAndUsersProvider.get(), sortProvider.get());
  }

  public static ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory create(
      ServiceModule module, Provider<VoiceProcessorState> voiceProcessorStateProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<Sort> sortProvider) {
    return new ServiceModule_ProvideChangeChannelBasedOnReceivedBroadcastFactory(module, voiceProcessorStateProvider, getAllFilteredChannelsAndUsersProvider, sortProvider);
  }

  public static ChangeChannelBasedOnReceivedBroadcast provideChangeChannelBasedOnReceivedBroadcast(
      ServiceModule module, VoiceProcessorState voiceProcessorState,
      GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers, Sort sort) {
    // Useful when the three inputs are already in hand, since it skips the providers and only adds
    // the null check on the module's result.
    return Preconditions.checkNotNullFromProvides(module.provideChangeChannelBasedOnReceivedBroadcast(voiceProcessorState, getAllFilteredChannelsAndUsers, sort));
  }
}
