/*
 * Binds OnBoardingActivity's views from a layout source and wires two click handlers. inject()
 * looks up each view id through the ButterKnife Finder and casts it into the target's field. For
 * the start and manual-login buttons, it also attaches a debouncing listener that calls the
 * target's method.
 */
package com.garderio.voiceping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds OnBoardingActivity's pager, indicator, start and manual-login buttons, group spinner and
 * email container, and the two button clicks.
 */
public class OnBoardingActivity$$ViewInjector<T extends com.garderio.voiceping.OnBoardingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is missing; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.act_on_boarding_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.act_on_boarding_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.act_on_boarding_btn_start, "field 'mBtnStart' and method 'onStartClicked'");
    target.mBtnStart = finder.castView(view, R.id.act_on_boarding_btn_start, "field 'mBtnStart'");
    // Attached here because view still holds the start button; the next lookup replaces it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a click that follows another before its reset, so a
        // double tap does not run onStartClicked twice.
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onStartClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.act_on_boarding_btn_manual_login, "field 'mBtnManual' and method 'onClick'");
    target.mBtnManual = finder.castView(view, R.id.act_on_boarding_btn_manual_login, "field 'mBtnManual'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // A click on this button calls target.onClick() with no view argument.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.act_on_boarding_spn, "field 'mSpnGroup'");
    target.mSpnGroup = finder.castView(view, R.id.act_on_boarding_spn, "field 'mSpnGroup'");
    view = finder.findRequiredView(source, R.id.email_and_group_container, "field 'mEmailGroupContainer'");
    target.mEmailGroupContainer = finder.castView(view, R.id.email_and_group_container, "field 'mEmailGroupContainer'");
  }

  @Override public void reset(T target) {
    // The bound fields are lateinit non-null properties, which cannot be set back to null.
  }
}
