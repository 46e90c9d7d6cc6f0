/*
 * Supplies PageAlertPlayer objects built from a FastSoundPlayer, a Logger and a GetPageSound. Each
 * dependency is held as a provider and only requested when get() runs. get() then passes the three
 * values through newInstance to the PageAlertPlayer constructor, producing a new player per call.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageAlertPlayer_Factory implements Factory<PageAlertPlayer> {
  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * GetPageSound lives in this same package, so unlike FastSoundPlayer and Logger it needs no
   * import.
   */
  private final Provider<GetPageSound> getPageSoundProvider;

  public PageAlertPlayer_Factory(
      Provider<FastSoundPlayer> fastSoundPlayerProvider, Provider<Logger> loggerProvider, Provider<GetPageSound> getPageSoundProvider) {
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.getPageSoundProvider = getPageSoundProvider;
  }

  @Override
  public PageAlertPlayer get() {
    return newInstance(fastSoundPlayerProvider.get(), loggerProvider.get(), getPageSoundProvider.get());
  }

  public static PageAlertPlayer_Factory create(
      Provider<FastSoundPlayer> fastSoundPlayerProvider, Provider<Logger> loggerProvider, Provider<GetPageSound> getPageSoundProvider) {
    return new PageAlertPlayer_Factory(fastSoundPlayerProvider, loggerProvider, getPageSoundProvider);
  }

  /**
   * Argument order follows the constructor: the sound player, then the logger, then GetPageSound.
   */
  public static PageAlertPlayer newInstance(FastSoundPlayer fastSoundPlayer, Logger logger,
      GetPageSound getPageSound) {
    return new PageAlertPlayer(fastSoundPlayer, logger, getPageSound);
  }
}
