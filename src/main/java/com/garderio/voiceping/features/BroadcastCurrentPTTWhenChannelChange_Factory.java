/*
 * Supplies BroadcastCurrentPTTWhenChannelChange objects to Dagger by pairing a
 * CurrentPTTInfoIntent with an Android Context. get() resolves both providers in that order and
 * hands them to newInstance, which builds a new object each time.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.repository.CurrentPTTInfoIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastCurrentPTTWhenChannelChange_Factory implements Factory<BroadcastCurrentPTTWhenChannelChange> {
  private final Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider;

  private final Provider<Context> contextProvider;

  public BroadcastCurrentPTTWhenChannelChange_Factory(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider,
      Provider<Context> contextProvider) {
    this.currentPTTInfoIntentProvider = currentPTTInfoIntentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastCurrentPTTWhenChannelChange get() {
    return newInstance(currentPTTInfoIntentProvider.get(), contextProvider.get());
  }

  public static BroadcastCurrentPTTWhenChannelChange_Factory create(
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider,
      Provider<Context> contextProvider) {
    return new BroadcastCurrentPTTWhenChannelChange_Factory(currentPTTInfoIntentProvider, contextProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold both dependencies can build the
   * object directly; the parameter order has to match the constructor.
   */
  public static BroadcastCurrentPTTWhenChannelChange newInstance(
      CurrentPTTInfoIntent currentPTTInfoIntent, Context context) {
    return new BroadcastCurrentPTTWhenChannelChange(currentPTTInfoIntent, context);
  }
}
