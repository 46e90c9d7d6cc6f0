package com.garderio.voiceping;

/**
 * Entry point the component uses to inject a ContactActivity.
 */
public interface ContactActivity_GeneratedInjector {
  void injectContactActivity(ContactActivity contactActivity);
}
