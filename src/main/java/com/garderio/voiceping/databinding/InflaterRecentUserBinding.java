/*
 * Binds the inflater_recent_user layout, a ConstraintLayout whose avatar, two TextViews, an
 * ImageView, an unread background View and an unread count TextView become public final fields.
 * The root is exposed twice, privately through getRoot and as inflaterRecentUserRootView. Both
 * inflate overloads end in bind, which looks up the six children by id in declaration order and
 * builds the instance only if every one is present. Otherwise it throws with the name of the first
 * id it could not find.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class InflaterRecentUserBinding implements ViewBinding {
  /**
   * Same object as inflaterRecentUserRootView; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView inflaterRecentUserAvatarView;

  @NonNull
  public final ConstraintLayout inflaterRecentUserRootView;

  @NonNull
  public final TextView inflaterRecentUserTvGroupName;

  @NonNull
  public final TextView inflaterRecentUserTvTime;

  @NonNull
  public final ImageView ivMuteGroup;

  @NonNull
  public final View unreadBackground;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private so that every instance passes through bind's lookups first.
   */
  private InflaterRecentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView inflaterRecentUserAvatarView,
      @NonNull ConstraintLayout inflaterRecentUserRootView,
      @NonNull TextView inflaterRecentUserTvGroupName,
      @NonNull TextView inflaterRecentUserTvTime, @NonNull ImageView ivMuteGroup,
      @NonNull View unreadBackground, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.inflaterRecentUserAvatarView = inflaterRecentUserAvatarView;
    this.inflaterRecentUserRootView = inflaterRecentUserRootView;
    this.inflaterRecentUserTvGroupName = inflaterRecentUserTvGroupName;
    this.inflaterRecentUserTvTime = inflaterRecentUserTvTime;
    this.ivMuteGroup = ivMuteGroup;
    this.unreadBackground = unreadBackground;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterRecentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached, so the caller owns adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterRecentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent, while still
    // taking LayoutParams from parent when one is given. A true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.inflater_recent_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterRecentUserBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource name.
    int id;
    // Lookups stop at the first miss. If the avatar view and both TextViews are found but
    // iv_mute_group is missing, id ends at iv_mute_group, and unread_background and unread_count
    // are never looked up.
    missingId: {
      id = R.id.inflater_recent_user_avatar_view;
      AvatarView inflaterRecentUserAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserAvatarView == null) {
        break missingId;
      }

      // The root fills this field directly; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout inflaterRecentUserRootView = (ConstraintLayout) rootView;

      id = R.id.inflater_recent_user_tv_group_name;
      TextView inflaterRecentUserTvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserTvGroupName == null) {
        break missingId;
      }

      id = R.id.inflater_recent_user_tv_time;
      TextView inflaterRecentUserTvTime = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserTvTime == null) {
        break missingId;
      }

      id = R.id.iv_mute_group;
      ImageView ivMuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteGroup == null) {
        break missingId;
      }

      id = R.id.unread_background;
      View unreadBackground = ViewBindings.findChildViewById(rootView, id);
      if (unreadBackground == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast root goes in both as the
      // private root and as the public root field.
      return new InflaterRecentUserBinding((ConstraintLayout) rootView, inflaterRecentUserAvatarView,
          inflaterRecentUserRootView, inflaterRecentUserTvGroupName, inflaterRecentUserTvTime,
          ivMuteGroup, unreadBackground, unreadCount);
    }
    // Turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
