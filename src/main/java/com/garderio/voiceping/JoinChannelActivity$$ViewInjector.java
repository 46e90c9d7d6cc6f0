/*
 * Connects the join-channel screen's views and taps to a JoinChannelActivity. inject looks up each
 * view by resource id through the Finder, casts it into the matching field on the target, and
 * attaches debounced click listeners that call the activity's handlers. Four digit slots,
 * backspace, proceed and their icons become fields. The back view and the ten keypad keys get
 * listeners only. All ten keys share onKeypadClicked, which receives the tapped view. reset nulls
 * the eight stored fields. The activity depends on inject having run before it reads any of those
 * fields.
 */
package com.garderio.voiceping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class JoinChannelActivity$$ViewInjector<T extends com.garderio.voiceping.JoinChannelActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here rather than
   * leaving a field null. The quoted description names the field or method in that failure
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_digit_0, "field 'tvChannelDigit_0'");
    target.tvChannelDigit_0 = finder.castView(view, R.id.channel_digit_0, "field 'tvChannelDigit_0'");
    view = finder.findRequiredView(source, R.id.channel_digit_1, "field 'tvChannelDigit_1'");
    target.tvChannelDigit_1 = finder.castView(view, R.id.channel_digit_1, "field 'tvChannelDigit_1'");
    view = finder.findRequiredView(source, R.id.channel_digit_2, "field 'tvChannelDigit_2'");
    target.tvChannelDigit_2 = finder.castView(view, R.id.channel_digit_2, "field 'tvChannelDigit_2'");
    view = finder.findRequiredView(source, R.id.channel_digit_3, "field 'tvChannelDigit_3'");
    target.tvChannelDigit_3 = finder.castView(view, R.id.channel_digit_3, "field 'tvChannelDigit_3'");
    // The same view is both stored as a field and given a listener, so the description names both.
    view = finder.findRequiredView(source, R.id.backspace, "field 'backspace' and method 'onBackSpacePressed'");
    target.backspace = finder.castView(view, R.id.backspace, "field 'backspace'");
    // A debouncing listener drops a repeat tap that lands before the first one is handled, so a
    // quick double tap on backspace clears only one digit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onBackSpacePressed();
        }
      });
    view = finder.findRequiredView(source, R.id.img_backspace, "field 'mIvBackspace'");
    target.mIvBackspace = finder.castView(view, R.id.img_backspace, "field 'mIvBackspace'");
    // A debounced proceed tap sends a single sign-in request, even though onProceed also disables
    // the button itself.
    view = finder.findRequiredView(source, R.id.proceed, "field 'proceed' and method 'onProceed'");
    target.proceed = finder.castView(view, R.id.proceed, "field 'proceed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onProceed();
        }
      });
    view = finder.findRequiredView(source, R.id.img_proceed, "field 'mIvProceed'");
    target.mIvProceed = finder.castView(view, R.id.img_proceed, "field 'mIvProceed'");
    // back is never stored in a field. It only forwards taps to the activity's onBackPressed,
    // which finishes the screen.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onBackPressed();
        }
      });
    // Keypad keys are looked up only to attach listeners. None of them is kept in a field.
    view = finder.findRequiredView(source, R.id.key_one, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // The tapped view is forwarded so the single onKeypadClicked handler can tell the keys
          // apart by id.
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_two, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_three, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_four, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_five, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_six, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_seven, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_eight, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_nine, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.key_0, "method 'onKeypadClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onKeypadClicked(clicked);
        }
      });
  }

  /**
   * Only the fields assigned in inject are cleared. The back view and keypad keys have no fields,
   * so nothing is nulled for them.
   */
  @Override public void reset(T target) {
    target.tvChannelDigit_0 = null;
    target.tvChannelDigit_1 = null;
    target.tvChannelDigit_2 = null;
    target.tvChannelDigit_3 = null;
    target.backspace = null;
    target.mIvBackspace = null;
    target.proceed = null;
    target.mIvProceed = null;
  }
}
