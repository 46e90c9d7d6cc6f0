/*
 * Declares the hook through which the Hilt component injects this activity's members.
 */
package com.garderio.voiceping;

public interface InteractiveTextActivity_GeneratedInjector {
  void injectInteractiveTextActivity(InteractiveTextActivity interactiveTextActivity);
}
