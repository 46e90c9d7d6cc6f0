/*
 * Creates BroadcastCurrentPTTWhenChannelChange for Dagger from a CurrentPTTInfoIntent and an
 * Android Context, via ServiceModule.provideBroadcastCurrentPTTWhenChannelChange. The constructor
 * stores the providers, and they are read only inside get. get passes their values to the static
 * provide method, which calls the module and fails with a NullPointerException if the result is
 * null.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange;
import com.garderio.voiceping.repository.CurrentPTTInfoIntent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory implements Factory<BroadcastCurrentPTTWhenChannelChange> {
  private final ServiceModule module;

  private final Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory(ServiceModule module,
      Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.currentPTTInfoIntentProvider = currentPTTInfoIntentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastCurrentPTTWhenChannelChange get() {
    // currentPTTInfoIntent is fetched before context. Each get call reads both providers again and
    // asks the module for a new value.
    return provideBroadcastCurrentPTTWhenChannelChange(module, currentPTTInfoIntentProvider.get(), contextProvider.get());
  }

  public static ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory create(
      ServiceModule module, Provider<CurrentPTTInfoIntent> currentPTTInfoIntentProvider,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideBroadcastCurrentPTTWhenChannelChangeFactory(module, currentPTTInfoIntentProvider, contextProvider);
  }

  public static BroadcastCurrentPTTWhenChannelChange provideBroadcastCurrentPTTWhenChannelChange(
      ServiceModule module, CurrentPTTInfoIntent currentPTTInfoIntent, Context context) {
    // Callers already holding both values can invoke this directly without any provider. Beyond
    // the module call it only adds the null check.
    return Preconditions.checkNotNullFromProvides(module.provideBroadcastCurrentPTTWhenChannelChange(currentPTTInfoIntent, context));
  }
}
