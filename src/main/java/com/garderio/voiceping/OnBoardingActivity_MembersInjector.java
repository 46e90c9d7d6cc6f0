/*
 * Dagger members injector that sets OnBoardingActivity's toastShower field from its Provider
 * whenever injectMembers is called.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.features.ToastShower;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<ToastShower> toastShowerProvider;

  public OnBoardingActivity_MembersInjector(Provider<ToastShower> toastShowerProvider) {
    this.toastShowerProvider = toastShowerProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<ToastShower> toastShowerProvider) {
    return new OnBoardingActivity_MembersInjector(toastShowerProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    injectToastShower(instance, toastShowerProvider.get());
  }

  /**
   * Static, so other code can set this field without building an injector; toastShower must be
   * visible in this package.
   */
  public static void injectToastShower(OnBoardingActivity instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }
}
