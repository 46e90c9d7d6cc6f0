/*
 * Declares the single method that fills in a SettingsActivity's injectable fields.
 */
package com.garderio.voiceping;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
