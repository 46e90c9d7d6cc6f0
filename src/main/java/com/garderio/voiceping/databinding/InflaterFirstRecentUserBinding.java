/*
 * Gives typed access to the views of the inflater_first_recent_user layout. It exposes nine public
 * view fields, one of which is the ConstraintLayout root itself. Both inflate overloads build the
 * view tree and pass its root to bind. bind resolves every other field by resource id in a fixed
 * order and only then calls the private constructor, so each field of an instance is non-null and
 * points into that one tree. A layout that lacks any expected child makes bind throw rather than
 * return a partial binding.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.channguyen.adv.AnimatedDotsView;
import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class InflaterFirstRecentUserBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object as
   * inflaterFirstRecentUserRootView, since bind fills both from one cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedDotsView advRecentUser;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final AvatarView inflaterFirstRecentUserAvatarView;

  @NonNull
  public final ConstraintLayout inflaterFirstRecentUserRootView;

  @NonNull
  public final TextView inflaterFirstRecentUserTvGroupName;

  @NonNull
  public final TextView inflaterFirstRecentUserTvTime;

  @NonNull
  public final View unreadBackground;

  @NonNull
  public final TextView unreadCount;

  @NonNull
  public final ImageView userRecentMute;

  /**
   * Private so an instance can only come from bind, after all lookups have succeeded.
   */
  private InflaterFirstRecentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedDotsView advRecentUser, @NonNull FrameLayout avatarContainer,
      @NonNull AvatarView inflaterFirstRecentUserAvatarView,
      @NonNull ConstraintLayout inflaterFirstRecentUserRootView,
      @NonNull TextView inflaterFirstRecentUserTvGroupName,
      @NonNull TextView inflaterFirstRecentUserTvTime, @NonNull View unreadBackground,
      @NonNull TextView unreadCount, @NonNull ImageView userRecentMute) {
    this.rootView = rootView;
    this.advRecentUser = advRecentUser;
    this.avatarContainer = avatarContainer;
    this.inflaterFirstRecentUserAvatarView = inflaterFirstRecentUserAvatarView;
    this.inflaterFirstRecentUserRootView = inflaterFirstRecentUserRootView;
    this.inflaterFirstRecentUserTvGroupName = inflaterFirstRecentUserTvGroupName;
    this.inflaterFirstRecentUserTvTime = inflaterFirstRecentUserTvTime;
    this.unreadBackground = unreadBackground;
    this.unreadCount = unreadCount;
    this.userRecentMute = userRecentMute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterFirstRecentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree that is neither given a parent nor attached; the caller is left to add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterFirstRecentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams from
    // that parent while still returning the layout root rather than the parent. The addView below
    // does the attaching, so bind always receives the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.inflater_first_recent_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterFirstRecentUserBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first id that was not
    // found. For example, if adv_recent_user resolves but avatarContainer does not, the exception
    // names avatarContainer and no later id is tried.
    missingId: {
      id = R.id.adv_recent_user;
      AnimatedDotsView advRecentUser = ViewBindings.findChildViewById(rootView, id);
      if (advRecentUser == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.inflater_first_recent_user_avatar_view;
      AvatarView inflaterFirstRecentUserAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (inflaterFirstRecentUserAvatarView == null) {
        break missingId;
      }

      // This field is filled with the root itself, not with a child lookup. The cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout inflaterFirstRecentUserRootView = (ConstraintLayout) rootView;

      id = R.id.inflater_first_recent_user_tv_group_name;
      TextView inflaterFirstRecentUserTvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (inflaterFirstRecentUserTvGroupName == null) {
        break missingId;
      }

      id = R.id.inflater_first_recent_user_tv_time;
      TextView inflaterFirstRecentUserTvTime = ViewBindings.findChildViewById(rootView, id);
      if (inflaterFirstRecentUserTvTime == null) {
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

      id = R.id.user_recent_mute;
      ImageView userRecentMute = ViewBindings.findChildViewById(rootView, id);
      if (userRecentMute == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded; the same root is passed twice, as the
      // private root and as the public root field.
      return new InflaterFirstRecentUserBinding((ConstraintLayout) rootView, advRecentUser,
          avatarContainer, inflaterFirstRecentUserAvatarView, inflaterFirstRecentUserRootView,
          inflaterFirstRecentUserTvGroupName, inflaterFirstRecentUserTvTime, unreadBackground,
          unreadCount, userRecentMute);
    }
    // getResourceName returns the package:type/entry form of the id, so the message shows the
    // layout element's name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
