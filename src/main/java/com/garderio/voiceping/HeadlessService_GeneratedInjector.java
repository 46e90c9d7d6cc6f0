/*
 * Declares the single method through which a HeadlessService receives injection.
 */
package com.garderio.voiceping;

public interface HeadlessService_GeneratedInjector {
  void injectHeadlessService(HeadlessService headlessService);
}
