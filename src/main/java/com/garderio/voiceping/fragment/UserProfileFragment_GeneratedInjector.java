/*
 * Declares the single method through which a UserProfileFragment receives its injected fields.
 */
package com.garderio.voiceping.fragment;

public interface UserProfileFragment_GeneratedInjector {
  void injectUserProfileFragment(UserProfileFragment userProfileFragment);
}
