/*
 * Declares the Hilt entry point that field-injects a BaseActivity instance.
 */
package com.garderio.voiceping;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
