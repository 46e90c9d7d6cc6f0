/*
 * Declares the one method through which OnBoardingActivity receives injected members.
 */
package com.garderio.voiceping;

public interface OnBoardingActivity_GeneratedInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
