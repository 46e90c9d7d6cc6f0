/*
 * Produces PlaySendPageToneWhenSendingPage objects through Dagger. get() takes a FastSoundPlayer,
 * a GetPageSound, a DBRecordAdapter and a coroutine scope from their providers and gives them to
 * ServiceModule.providePlaySendPageToneWhenSendingPage. The factory holds no state beyond these
 * providers and the module, so each get() repeats the whole lookup.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage;
import com.garderio.voiceping.repository.GetPageSound;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory implements Factory<PlaySendPageToneWhenSendingPage> {
  private final ServiceModule module;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetPageSound> getPageSoundProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only saves the module and providers. No dependency is requested here, so a provider that fails
   * is only noticed at the first get().
   */
  public ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory(ServiceModule module,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getPageSoundProvider = getPageSoundProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlaySendPageToneWhenSendingPage get() {
    // Arguments are resolved left to right: sound player, page sound, record adapter, then scope.
    // The module method is called only after all four are obtained.
    return providePlaySendPageToneWhenSendingPage(module, fastSoundPlayerProvider.get(), getPageSoundProvider.get(), dbRecordAdapterProvider.get(), scopeProvider.get());
  }

  public static ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory create(
      ServiceModule module, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<CoroutineScope> scopeProvider) {
    return new ServiceModule_ProvidePlaySendPageToneWhenSendingPageFactory(module, fastSoundPlayerProvider, getPageSoundProvider, dbRecordAdapterProvider, scopeProvider);
  }

  public static PlaySendPageToneWhenSendingPage providePlaySendPageToneWhenSendingPage(
      ServiceModule instance, FastSoundPlayer fastSoundPlayer, GetPageSound getPageSound,
      DBRecordAdapter dbRecordAdapter, CoroutineScope scope) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePlaySendPageToneWhenSendingPage(fastSoundPlayer, getPageSound, dbRecordAdapter, scope));
  }
}
