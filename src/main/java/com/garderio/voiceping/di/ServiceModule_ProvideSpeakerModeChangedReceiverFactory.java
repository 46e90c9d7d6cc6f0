/*
 * Returns the SpeakerModeChangedReceiver made by ServiceModule.provideSpeakerModeChangedReceiver.
 * The module method takes no inputs, so the factory keeps only the module reference.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSpeakerModeChangedReceiverFactory implements Factory<SpeakerModeChangedReceiver> {
  private final ServiceModule module;

  public ServiceModule_ProvideSpeakerModeChangedReceiverFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SpeakerModeChangedReceiver get() {
    // Every call asks the module again, because no instance is kept here.
    return provideSpeakerModeChangedReceiver(module);
  }

  public static ServiceModule_ProvideSpeakerModeChangedReceiverFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSpeakerModeChangedReceiverFactory(module);
  }

  public static SpeakerModeChangedReceiver provideSpeakerModeChangedReceiver(ServiceModule instance) {
    // A null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSpeakerModeChangedReceiver());
  }
}
