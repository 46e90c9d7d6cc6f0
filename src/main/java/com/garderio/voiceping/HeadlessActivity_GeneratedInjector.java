/*
 * Declares the single method through which a HeadlessActivity receives injection.
 */
package com.garderio.voiceping;

public interface HeadlessActivity_GeneratedInjector {
  void injectHeadlessActivity(HeadlessActivity headlessActivity);
}
