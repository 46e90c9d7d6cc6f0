/*
 * Creates PlaySendPageToneWhenSendingPage for Dagger from a FastSoundPlayer, the page sound
 * lookup, the DBRecordAdapter and a coroutine scope. The four providers are captured at
 * construction. Each get() resolves them in parameter order and forwards the results to
 * newInstance, which calls the constructor and returns the new object without caching it.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.repository.GetPageSound;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlaySendPageToneWhenSendingPage_Factory implements Factory<PlaySendPageToneWhenSendingPage> {
  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetPageSound> getPageSoundProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only stores the providers; no dependency is resolved and no null check is made here.
   */
  public PlaySendPageToneWhenSendingPage_Factory(Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getPageSoundProvider = getPageSoundProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlaySendPageToneWhenSendingPage get() {
    // A failure in any provider stops the call before the constructor runs, so no partially built
    // object is returned.
    return newInstance(fastSoundPlayerProvider.get(), getPageSoundProvider.get(), dbRecordAdapterProvider.get(), scopeProvider.get());
  }

  public static PlaySendPageToneWhenSendingPage_Factory create(
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PlaySendPageToneWhenSendingPage_Factory(fastSoundPlayerProvider, getPageSoundProvider, dbRecordAdapterProvider, scopeProvider);
  }

  /**
   * Can be called directly with concrete values, bypassing the providers.
   */
  public static PlaySendPageToneWhenSendingPage newInstance(FastSoundPlayer fastSoundPlayer,
      GetPageSound getPageSound, DBRecordAdapter dbRecordAdapter, CoroutineScope scope) {
    return new PlaySendPageToneWhenSendingPage(fastSoundPlayer, getPageSound, dbRecordAdapter, scope);
  }
}
