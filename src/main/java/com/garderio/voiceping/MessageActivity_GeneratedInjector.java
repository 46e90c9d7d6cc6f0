/*
 * Declares the one method through which MessageActivity receives injected members.
 */
package com.garderio.voiceping;

public interface MessageActivity_GeneratedInjector {
  void injectMessageActivity(MessageActivity messageActivity);
}
