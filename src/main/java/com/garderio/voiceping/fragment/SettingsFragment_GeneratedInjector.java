/*
 * Declares the single method through which a SettingsFragment receives its injected fields.
 */
package com.garderio.voiceping.fragment;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
