/*
 * Injects a CurrentPTTInfoIntent into a ThirdPartyAppReceiver. injectMembers fetches one from the
 * provider and passes it to the static setter, which assigns the package-visible field directly.
 * create and the constructor only keep the provider, so nothing is fetched until injection runs.
 */
package com.garderio.voiceping.receiver;

import com.garderio.voiceping.repository.CurrentPTTInfoIntent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThirdPartyAppReceiver_MembersInjector implements MembersInjector<ThirdPartyAppReceiver> {
  private final Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider;

  public ThirdPartyAppReceiver_MembersInjector(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider) {
    this.currentPTTInfoIntentProvider = currentPTTInfoIntentProvider;
  }

  public static MembersInjector<ThirdPartyAppReceiver> create(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider) {
    return new ThirdPartyAppReceiver_MembersInjector(currentPTTInfoIntentProvider);
  }

  @Override
  public void injectMembers(ThirdPartyAppReceiver instance) {
    // A fresh get is made on every injection, so sharing depends on how the provider is bound.
    injectCurrentPTTInfoIntent(instance, currentPTTInfoIntentProvider.get());
  }

  public static void injectCurrentPTTInfoIntent(ThirdPartyAppReceiver instance,
      CurrentPTTInfoIntent currentPTTInfoIntent) {
    instance.currentPTTInfoIntent = currentPTTInfoIntent;
  }
}
