/*
 * Supplies a ChannelParticipantsActivity with its single SyncContactAndChannel field through
 * Dagger's MembersInjector contract.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.features.SyncContactAndChannel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelParticipantsActivity_MembersInjector implements MembersInjector<ChannelParticipantsActivity> {
  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  /**
   * Holds the provider without calling it; resolution waits until injectMembers runs.
   */
  public ChannelParticipantsActivity_MembersInjector(
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
  }

  public static MembersInjector<ChannelParticipantsActivity> create(
      Provider<SyncContactAndChannel> syncContactAndChannelProvider) {
    return new ChannelParticipantsActivity_MembersInjector(syncContactAndChannelProvider);
  }

  /**
   * Asks the provider for a value on every call and assigns it through the static setter below.
   */
  @Override
  public void injectMembers(ChannelParticipantsActivity instance) {
    injectSyncContactAndChannel(instance, syncContactAndChannelProvider.get());
  }

  /**
   * Plain field write with no check, so a null from the provider is stored as it is.
   */
  public static void injectSyncContactAndChannel(ChannelParticipantsActivity instance,
      SyncContactAndChannel syncContactAndChannel) {
    instance.syncContactAndChannel = syncContactAndChannel;
  }
}
