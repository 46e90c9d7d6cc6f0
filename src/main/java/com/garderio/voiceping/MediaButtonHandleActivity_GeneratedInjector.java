/*
 * Declares the one method through which MediaButtonHandleActivity receives injected members.
 */
package com.garderio.voiceping;

public interface MediaButtonHandleActivity_GeneratedInjector {
  void injectMediaButtonHandleActivity(MediaButtonHandleActivity mediaButtonHandleActivity);
}
