/*
 * Declares a single method for injecting dependencies into a LocationActivity instance.
 */
package com.garderio.voiceping;

public interface LocationActivity_GeneratedInjector {
  void injectLocationActivity(LocationActivity locationActivity);

}
