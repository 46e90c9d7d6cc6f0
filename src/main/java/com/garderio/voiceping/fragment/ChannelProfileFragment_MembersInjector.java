/*
 * Fills the three injected fields of a ChannelProfileFragment. The constructor keeps one provider
 * per field. injectMembers asks each provider for a value at call time and hands it to a static
 * setter. The setters write package-visible fields directly, and other code can call them to set
 * one field alone.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.features.SyncContactAndChannel;
import com.garderio.voiceping.repository.DefaultChannel;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelProfileFragment_MembersInjector implements MembersInjector<ChannelProfileFragment> {
  // Providers are held instead of values, so each injectMembers call gets whatever its provider
  // returns at that moment.
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<SyncContactAndChannel> syncContactAndChannelProvider;

  private final Provider<DefaultChannel> defaultChannelProvider;

  public ChannelProfileFragment_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<DefaultChannel> defaultChannelProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.syncContactAndChannelProvider = syncContactAndChannelProvider;
    this.defaultChannelProvider = defaultChannelProvider;
  }

  // Same as the constructor; a factory for callers that want the MembersInjector type.
  public static MembersInjector<ChannelProfileFragment> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<SyncContactAndChannel> syncContactAndChannelProvider,
      Provider<DefaultChannel> defaultChannelProvider) {
    return new ChannelProfileFragment_MembersInjector(voicePingProcessorProvider, syncContactAndChannelProvider, defaultChannelProvider);
  }

  @Override
  public void injectMembers(ChannelProfileFragment instance) {
    // Fields are set in this order. If a provider's get throws, the fields after it stay unset.
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectSyncContactAndChannel(instance, syncContactAndChannelProvider.get());
    injectDefaultChannel(instance, defaultChannelProvider.get());
  }

  public static void injectVoicePingProcessor(ChannelProfileFragment instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectSyncContactAndChannel(ChannelProfileFragment instance,
      SyncContactAndChannel syncContactAndChannel) {
    instance.syncContactAndChannel = syncContactAndChannel;
  }

  public static void injectDefaultChannel(ChannelProfileFragment instance,
      DefaultChannel defaultChannel) {
    instance.defaultChannel = defaultChannel;
  }
}
