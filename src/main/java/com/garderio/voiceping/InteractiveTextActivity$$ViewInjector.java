/*
 * Binds the views of the activity's layout into its annotated fields and attaches click handlers,
 * using ButterKnife's finder to look each id up in the given source. inject is expected to run
 * once after the layout is set and before any of these fields are read, and reset clears the same
 * fields afterwards. Clicks on the two option buttons and on the dismiss view are forwarded to the
 * matching methods on the target.
 */
package com.garderio.voiceping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InteractiveTextActivity$$ViewInjector<T extends com.garderio.voiceping.InteractiveTextActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup passes a description naming the field or method, which ButterKnife puts into the
   * error it throws when the id is missing, so a layout without any of these ids fails here rather
   * than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btn_option_1, "field 'mBtnFirstOption' and method 'onOption1Clicked'");
    target.mBtnFirstOption = finder.castView(view, R.id.btn_option_1, "field 'mBtnFirstOption'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onOption1Clicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOption1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_option_2, "field 'mBtnSecondOption' and method 'onOption2Clicked'");
    target.mBtnSecondOption = finder.castView(view, R.id.btn_option_2, "field 'mBtnSecondOption'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOption2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.inflater_recent_user_tv_sender_name, "field 'mTvSender'");
    target.mTvSender = finder.castView(view, R.id.inflater_recent_user_tv_sender_name, "field 'mTvSender'");
    view = finder.findRequiredView(source, R.id.channel_tv, "field 'mTvChannel'");
    target.mTvChannel = finder.castView(view, R.id.channel_tv, "field 'mTvChannel'");
    view = finder.findRequiredView(source, R.id.inflater_recent_user_avatar_view, "field 'mSenderAvatarView'");
    target.mSenderAvatarView = finder.castView(view, R.id.inflater_recent_user_avatar_view, "field 'mSenderAvatarView'");
    view = finder.findRequiredView(source, R.id.current_time_left, "field 'mTvCurrentTimeLeft'");
    target.mTvCurrentTimeLeft = finder.castView(view, R.id.current_time_left, "field 'mTvCurrentTimeLeft'");
    // The dismiss view is looked up only for its click handler; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_dismiss, "method 'onDismissClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDismissClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mBtnFirstOption = null;
    target.mBtnSecondOption = null;
    target.mTvSender = null;
    target.mTvChannel = null;
    target.mSenderAvatarView = null;
    target.mTvCurrentTimeLeft = null;
  }
}
