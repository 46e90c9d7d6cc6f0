/*
 * Gives typed access to the views of the inflater_user_add_remove layout: an avatar, a text, an
 * action image with a separate clickable area, and an indeterminate progress bar. Either inflate
 * overload builds the tree and hands its root to bind. bind resolves the five child ids in order
 * and throws at the first one missing. The root is also exposed as inflaterContactRlRoot, so two
 * references point to one object.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class InflaterUserAddRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView action;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View actionClickableArea;

  @NonNull
  public final TextView content;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final AvatarView infContactAvatarView;

  /**
   * Same object as the root, assigned in bind without an id lookup.
   */
  @NonNull
  public final ConstraintLayout inflaterContactRlRoot;

  /**
   * Arguments must follow the field order; inflaterContactRlRoot and rootView receive the same
   * instance.
   */
  private InflaterUserAddRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView action, @NonNull View actionClickableArea, @NonNull TextView content,
      @NonNull ProgressBar indeterminateBar, @NonNull AvatarView infContactAvatarView,
      @NonNull ConstraintLayout inflaterContactRlRoot) {
    this.rootView = rootView;
    this.action = action;
    this.actionClickableArea = actionClickableArea;
    this.content = content;
    this.indeterminateBar = indeterminateBar;
    this.infContactAvatarView = infContactAvatarView;
    this.inflaterContactRlRoot = inflaterContactRlRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterUserAddRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterUserAddRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout params. A true attachToParent
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.inflater_user_add_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterUserAddRemoveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if the view is missing.
    int id;
    // id keeps the last id tried. For example, if action and actionClickableArea are found but
    // content is not, id is R.id.content when the block exits and the message names it.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionClickableArea;
      View actionClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (actionClickableArea == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.inf_contact_avatar_view;
      AvatarView infContactAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (infContactAvatarView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the constructor runs.
      ConstraintLayout inflaterContactRlRoot = (ConstraintLayout) rootView;

      return new InflaterUserAddRemoveBinding((ConstraintLayout) rootView, action,
          actionClickableArea, content, indeterminateBar, infContactAvatarView,
          inflaterContactRlRoot);
    }
    // Converts the id to its package:type/entry name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
