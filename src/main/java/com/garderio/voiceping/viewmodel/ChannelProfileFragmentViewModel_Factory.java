/*
 * Dagger factory that builds ChannelProfileFragmentViewModel from two providers, one for
 * ClearGroupConversations and one for a CoroutineScope. get pulls one value from each provider and
 * passes them to newInstance, so each call yields a new view model. create builds the factory from
 * providers, and newInstance builds the view model from ready values.
 */
package com.garderio.voiceping.viewmodel;

import com.garderio.voiceping.features.ClearGroupConversations;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ChannelProfileFragmentViewModel_Factory implements Factory<ChannelProfileFragmentViewModel> {
  private final Provider<ClearGroupConversations> clearGroupConversationsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ChannelProfileFragmentViewModel_Factory(
      Provider<ClearGroupConversations> clearGroupConversationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.clearGroupConversationsProvider = clearGroupConversationsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ChannelProfileFragmentViewModel get() {
    // Argument order must match the view model constructor: the conversation-clearing feature
    // first, then the scope.
    return newInstance(clearGroupConversationsProvider.get(), scopeProvider.get());
  }

  public static ChannelProfileFragmentViewModel_Factory create(
      Provider<ClearGroupConversations> clearGroupConversationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ChannelProfileFragmentViewModel_Factory(clearGroupConversationsProvider, scopeProvider);
  }

  public static ChannelProfileFragmentViewModel newInstance(
      ClearGroupConversations clearGroupConversations, CoroutineScope scope) {
    return new ChannelProfileFragmentViewModel(clearGroupConversations, scope);
  }
}
