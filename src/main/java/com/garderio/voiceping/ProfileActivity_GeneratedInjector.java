/*
 * Declares the single method that fills in a ProfileActivity's injectable fields.
 */
package com.garderio.voiceping;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
