/*
 * Wires the inflated layout's child views into ContextualControlView's package-visible fields.
 * inject looks up each of the five views by resource id in the source and casts it into its field,
 * and reset sets those fields back to null.
 */
package com.garderio.voiceping.views;

import android.view.View;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;

public class ContextualControlView$$ViewInjector<T extends ContextualControlView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the quoted field when the id is absent from the
    // inflated layout, so each id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.swipe_mic, "field 'mSwipeMic'");
    // The cast targets the field's declared type, so the layout element for each id must be
    // compatible with that type, for example an ImageView for swipe_mic.
    target.mSwipeMic = finder.castView(view, R.id.swipe_mic, "field 'mSwipeMic'");
    view = finder.findRequiredView(source, R.id.view_contextual_control_avatar, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.view_contextual_control_avatar, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.swipe_play, "field 'mSwipePlay'");
    target.mSwipePlay = finder.castView(view, R.id.swipe_play, "field 'mSwipePlay'");
    view = finder.findRequiredView(source, R.id.blueOverlay, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.blueOverlay, "field 'overlay'");
    view = finder.findRequiredView(source, R.id.img_waiting, "field 'mWaitingOverlay'");
    target.mWaitingOverlay = finder.castView(view, R.id.img_waiting, "field 'mWaitingOverlay'");
  }

  /**
   * After reset the target's view fields are null, which is why onStateChange checks overlay and
   * mWaitingOverlay for null before using them.
   */
  @Override public void reset(T target) {
    target.mSwipeMic = null;
    target.mAvatarView = null;
    target.mSwipePlay = null;
    target.overlay = null;
    target.mWaitingOverlay = null;
  }
}
