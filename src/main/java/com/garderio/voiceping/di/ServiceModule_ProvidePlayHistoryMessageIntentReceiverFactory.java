/*
 * Hands out PlayHistoryMessageIntentReceiver instances from
 * ServiceModule.providePlayHistoryMessageIntentReceiver. That module method takes no arguments, so
 * this factory holds only the module and no providers.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory implements Factory<PlayHistoryMessageIntentReceiver> {
  private final ServiceModule module;

  public ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PlayHistoryMessageIntentReceiver get() {
    // Each call goes back to the module method, and nothing is cached in this factory.
    return providePlayHistoryMessageIntentReceiver(module);
  }

  public static ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvidePlayHistoryMessageIntentReceiverFactory(module);
  }

  public static PlayHistoryMessageIntentReceiver providePlayHistoryMessageIntentReceiver(
      ServiceModule instance) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePlayHistoryMessageIntentReceiver());
  }
}
