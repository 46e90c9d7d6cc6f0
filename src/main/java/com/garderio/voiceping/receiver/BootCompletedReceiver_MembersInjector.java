/*
 * Sets the CurrentPTTInfoIntent field on a BootCompletedReceiver from a provider. injectMembers
 * fetches a value and hands it to the static setter, which callers may also use directly with an
 * instance they already have.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.repository.CurrentPTTInfoIntent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider;

  public BootCompletedReceiver_MembersInjector(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider) {
    this.currentPTTInfoIntentProvider = currentPTTInfoIntentProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider) {
    return new BootCompletedReceiver_MembersInjector(currentPTTInfoIntentProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    // Asks the provider on each call, so every injected receiver gets whatever instance the
    // provider returns at that time.
    injectCurrentPTTInfoIntent(instance, currentPTTInfoIntentProvider.get());
  }

  public static void injectCurrentPTTInfoIntent(BootCompletedReceiver instance,
      CurrentPTTInfoIntent currentPTTInfoIntent) {
    // Writes the field directly, so that field must be visible within this package, not private.
    instance.currentPTTInfoIntent = currentPTTInfoIntent;
  }
}
