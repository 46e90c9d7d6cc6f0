/*
 * Declares the single method that fills in a SplashActivity's injectable fields.
 */
package com.garderio.voiceping;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
