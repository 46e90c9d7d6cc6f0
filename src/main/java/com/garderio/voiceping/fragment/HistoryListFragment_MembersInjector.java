/*
 * Fills a HistoryListFragment's voicePingProcessor field from a Provider: injectMembers asks the
 * provider for an instance and hands it to the static setter, which assigns the field directly.
 * The setter can also be called alone to place a chosen processor.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryListFragment_MembersInjector implements MembersInjector<HistoryListFragment> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public HistoryListFragment_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  public static MembersInjector<HistoryListFragment> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new HistoryListFragment_MembersInjector(voicePingProcessorProvider);
  }

  @Override
  public void injectMembers(HistoryListFragment instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
  }

  /**
   * This class writes the fragment's field directly, so voicePingProcessor must stay non-private
   * in HistoryListFragment.
   */
  public static void injectVoicePingProcessor(HistoryListFragment instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }
}
