/*
 * Declares the single method through which a VoiceFragment receives its injected fields.
 */
package com.garderio.voiceping.fragment;

public interface VoiceFragment_GeneratedInjector {
  void injectVoiceFragment(VoiceFragment voiceFragment);
}
