/*
 * Binds the view_contextual_control layout. It holds the LinearLayout root and typed references to
 * five required children: a progress wheel, three image views and an avatar. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each child by ID in a
 * fixed order and builds the binding only when every one is found; otherwise it throws.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.widget.VPProgressWheel;

public final class ViewContextualControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VPProgressWheel blueOverlay;

  @NonNull
  public final ImageView imgWaiting;

  @NonNull
  public final ImageView swipeMic;

  @NonNull
  public final ImageView swipePlay;

  @NonNull
  public final AvatarView viewContextualControlAvatar;

  private ViewContextualControlBinding(@NonNull LinearLayout rootView,
      @NonNull VPProgressWheel blueOverlay, @NonNull ImageView imgWaiting,
      @NonNull ImageView swipeMic, @NonNull ImageView swipePlay,
      @NonNull AvatarView viewContextualControlAvatar) {
    this.rootView = rootView;
    this.blueOverlay = blueOverlay;
    this.imgWaiting = imgWaiting;
    this.swipeMic = swipeMic;
    this.swipePlay = swipePlay;
    this.viewContextualControlAvatar = viewContextualControlAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContextualControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContextualControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while still returning
    // the layout's own root, because with true inflate would return the parent instead.
    View root = inflater.inflate(R.layout.view_contextual_control, parent, false);
    // attachToParent must only be true with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContextualControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still naming that view, so the first missing child in
    // this order is the one reported. For example, a missing swipe_mic skips the swipe_play and
    // avatar lookups and the message names swipe_mic.
    missingId: {
      id = R.id.blueOverlay;
      VPProgressWheel blueOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blueOverlay == null) {
        break missingId;
      }

      id = R.id.img_waiting;
      ImageView imgWaiting = ViewBindings.findChildViewById(rootView, id);
      if (imgWaiting == null) {
        break missingId;
      }

      id = R.id.swipe_mic;
      ImageView swipeMic = ViewBindings.findChildViewById(rootView, id);
      if (swipeMic == null) {
        break missingId;
      }

      id = R.id.swipe_play;
      ImageView swipePlay = ViewBindings.findChildViewById(rootView, id);
      if (swipePlay == null) {
        break missingId;
      }

      id = R.id.view_contextual_control_avatar;
      AvatarView viewContextualControlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewContextualControlAvatar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      return new ViewContextualControlBinding((LinearLayout) rootView, blueOverlay, imgWaiting,
          swipeMic, swipePlay, viewContextualControlAvatar);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
