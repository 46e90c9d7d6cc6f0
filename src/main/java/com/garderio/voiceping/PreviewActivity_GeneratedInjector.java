/*
 * Declares the one method through which PreviewActivity receives injected members.
 */
package com.garderio.voiceping;

public interface PreviewActivity_GeneratedInjector {
  void injectPreviewActivity(PreviewActivity previewActivity);
}
