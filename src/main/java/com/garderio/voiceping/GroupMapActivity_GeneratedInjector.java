/*
 * Declares the single method that fills a GroupMapActivity's injected fields.
 */
package com.garderio.voiceping;

public interface GroupMapActivity_GeneratedInjector {
  void injectGroupMapActivity(GroupMapActivity groupMapActivity);
}
