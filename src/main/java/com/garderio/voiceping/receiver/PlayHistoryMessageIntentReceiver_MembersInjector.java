/*
 * Fills the two injected fields of a PlayHistoryMessageIntentReceiver from providers.
 * injectMembers pulls one VoicePingProcessor and one DBRecordAdapter and writes each through its
 * static setter. The setters assign the receiver's fields directly, so those fields must stay
 * non-private and in this package. create and the constructor only store the providers; nothing is
 * fetched until injectMembers runs.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayHistoryMessageIntentReceiver_MembersInjector implements MembersInjector<PlayHistoryMessageIntentReceiver> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  public PlayHistoryMessageIntentReceiver_MembersInjector(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
  }

  public static MembersInjector<PlayHistoryMessageIntentReceiver> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider) {
    return new PlayHistoryMessageIntentReceiver_MembersInjector(voicePingProcessorProvider, dbRecordAdapterProvider);
  }

  // Each call asks both providers again, so whether instances are shared depends on how the
  // providers are bound; the processor is set before the adapter.
  @Override
  public void injectMembers(PlayHistoryMessageIntentReceiver instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectDbRecordAdapter(instance, dbRecordAdapterProvider.get());
  }

  public static void injectVoicePingProcessor(PlayHistoryMessageIntentReceiver instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  // Stores whatever value it is given, null included, with no check.
  public static void injectDbRecordAdapter(PlayHistoryMessageIntentReceiver instance,
      DBRecordAdapter dbRecordAdapter) {
    instance.dbRecordAdapter = dbRecordAdapter;
  }
}
