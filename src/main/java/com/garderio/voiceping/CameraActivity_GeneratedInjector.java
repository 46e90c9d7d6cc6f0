/*
 * Declares the Hilt entry point that field-injects a CameraActivity instance.
 */
package com.garderio.voiceping;

public interface CameraActivity_GeneratedInjector {
  void injectCameraActivity(CameraActivity cameraActivity);
}
