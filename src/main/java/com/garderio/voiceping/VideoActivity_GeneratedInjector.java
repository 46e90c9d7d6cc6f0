/*
 * Declares the single method that fills in a VideoActivity's injectable fields.
 */
package com.garderio.voiceping;

public interface VideoActivity_GeneratedInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
