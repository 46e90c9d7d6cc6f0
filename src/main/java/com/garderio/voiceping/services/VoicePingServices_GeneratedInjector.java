/*
 * Hilt entry point through which the service component injects dependencies into
 * VoicePingServices.
 */
package com.garderio.voiceping.services;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface VoicePingServices_GeneratedInjector {
  void injectVoicePingServices(VoicePingServices voicePingServices);
}
