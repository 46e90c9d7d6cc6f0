/*
 * Declares a single method for injecting dependencies into a LoginActivity instance.
 */
package com.garderio.voiceping;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);

}
