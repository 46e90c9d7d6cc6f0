/*
 * Declares the single method that fills in a SelectToneActivity's injectable fields.
 */
package com.garderio.voiceping;

public interface SelectToneActivity_GeneratedInjector {
  void injectSelectToneActivity(SelectToneActivity selectToneActivity);
}
