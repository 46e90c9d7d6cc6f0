/*
 * Declares the single method that fills a GalleryActivity's injected fields.
 */
package com.garderio.voiceping;

public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity(GalleryActivity galleryActivity);
}
