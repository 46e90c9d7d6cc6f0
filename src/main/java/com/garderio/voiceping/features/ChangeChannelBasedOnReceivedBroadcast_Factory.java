/*
 * Supplies ChangeChannelBasedOnReceivedBroadcast objects to Dagger. Its three inputs are the
 * VoiceProcessorState, a GetAllFilteredChannelsAndUsers from this package and a Sort from the
 * repository layer; each sits behind a provider and is resolved per get() call. Because
 * newInstance always calls the constructor, every get() yields a separate object, even if the
 * providers return shared ones.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.repository.Sort;
import com.garderio.voiceping.vp.VoiceProcessorState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeChannelBasedOnReceivedBroadcast_Factory implements Factory<ChangeChannelBasedOnReceivedBroadcast> {
  private final Provider<VoiceProcessorState> voiceProcessorStateProvider;

  private final Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider;

  private final Provider<Sort> sortProvider;

  public ChangeChannelBasedOnReceivedBroadcast_Factory(
      Provider<VoiceProcessorState> voiceProcessorStateProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<Sort> sortProvider) {
    this.voiceProcessorStateProvider = voiceProcessorStateProvider;
    this.getAllFilteredChannelsAndUsersProvider = getAllFilteredChannelsAndUsersProvider;
    this.sortProvider = sortProvider;
  }

  @Override
  public ChangeChannelBasedOnReceivedBroadcast get() {
    // Dependencies are resolved in declaration order; if GetAllFilteredChannelsAndUsers is itself
    // built by a factory, that factory runs at this point.
    return newInstance(voiceProcessorStateProvider.get(), getAllFilteredChannelsAndUsersProvider.get(), sortProvider.get());
  }

  public static ChangeChannelBasedOnReceivedBroadcast_Factory create(
      Provider<VoiceProcessorState> voiceProcessorStateProvider,
      Provider<GetAllFilteredChannelsAndUsers> getAllFilteredChannelsAndUsersProvider,
      Provider<Sort> sortProvider) {
    return new ChangeChannelBasedOnReceivedBroadcast_Factory(voiceProcessorStateProvider, getAllFilteredChannelsAndUsersProvider, sortProvider);
  }

  /**
   * Constructor shortcut without providers; the argument order is state, channel-and-user lookup,
   * then sort.
   */
  public static ChangeChannelBasedOnReceivedBroadcast newInstance(
      VoiceProcessorState voiceProcessorState,
      GetAllFilteredChannelsAndUsers getAllFilteredChannelsAndUsers, Sort sort) {
    return new ChangeChannelBasedOnReceivedBroadcast(voiceProcessorState, getAllFilteredChannelsAndUsers, sort);
  }
}
