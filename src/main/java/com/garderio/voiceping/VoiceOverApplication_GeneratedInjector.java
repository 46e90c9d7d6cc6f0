/*
 * Interface whose single method injects a VoiceOverApplication; SingletonC implements it.
 */
package com.garderio.voiceping;

public interface VoiceOverApplication_GeneratedInjector {
  void injectVoiceOverApplication(VoiceOverApplication voiceOverApplication);
}
