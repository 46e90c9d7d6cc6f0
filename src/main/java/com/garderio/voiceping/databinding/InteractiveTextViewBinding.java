/*
 * Holds typed references to the views of the interactive_text_view layout: two option buttons, a
 * dismiss text, a title, a channel label, a time-left text, and a sender row with avatar, name and
 * time. inflate builds the tree and passes its root to bind. bind resolves all ten child ids in a
 * fixed order and throws a NullPointerException naming the first one absent. Only bind calls the
 * private constructor, so every instance has all views present. The root must be a RelativeLayout,
 * which bind enforces with a cast.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class InteractiveTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOption1;

  @NonNull
  public final Button btnOption2;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final TextView currentTimeLeft;

  @NonNull
  public final AvatarView inflaterRecentUserAvatarView;

  /**
   * Found by id lookup below the root rather than taken from the root itself, so it is a separate
   * view from getRoot().
   */
  @NonNull
  public final LinearLayout inflaterRecentUserRootView;

  @NonNull
  public final TextView inflaterRecentUserTvSenderName;

  @NonNull
  public final TextView inflaterRecentUserTvTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDismiss;

  /**
   * Two Buttons and six TextViews share types, so only the argument order keeps each field on its
   * matching view.
   */
  private InteractiveTextViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOption1,
      @NonNull Button btnOption2, @NonNull TextView channelTv, @NonNull TextView currentTimeLeft,
      @NonNull AvatarView inflaterRecentUserAvatarView,
      @NonNull LinearLayout inflaterRecentUserRootView,
      @NonNull TextView inflaterRecentUserTvSenderName, @NonNull TextView inflaterRecentUserTvTime,
      @NonNull TextView title, @NonNull TextView tvDismiss) {
    this.rootView = rootView;
    this.btnOption1 = btnOption1;
    this.btnOption2 = btnOption2;
    this.channelTv = channelTv;
    this.currentTimeLeft = currentTimeLeft;
    this.inflaterRecentUserAvatarView = inflaterRecentUserAvatarView;
    this.inflaterRecentUserRootView = inflaterRecentUserRootView;
    this.inflaterRecentUserTvSenderName = inflaterRecentUserTvSenderName;
    this.inflaterRecentUserTvTime = inflaterRecentUserTvTime;
    this.title = title;
    this.tvDismiss = tvDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractiveTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the optional addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.interactive_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static InteractiveTextViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if the view is missing.
    int id;
    // Lookup order decides which id is reported. If btn_option_1 and btn_option_2 are found but
    // channel_tv is missing, id is R.id.channel_tv when the block exits.
    missingId: {
      id = R.id.btn_option_1;
      Button btnOption1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption1 == null) {
        break missingId;
      }

      id = R.id.btn_option_2;
      Button btnOption2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption2 == null) {
        break missingId;
      }

      id = R.id.channel_tv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.current_time_left;
      TextView currentTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeLeft == null) {
        break missingId;
      }

      id = R.id.inflater_recent_user_avatar_view;
      AvatarView inflaterRecentUserAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserAvatarView == null) {
        break missingId;
      }

      id = R.id.inflater_recent_user_root_view;
      LinearLayout inflaterRecentUserRootView = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserRootView == null) {
        break missingId;
      }

      id = R.id.inflater_recent_user_tv_sender_name;
      TextView inflaterRecentUserTvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserTvSenderName == null) {
        break missingId;
      }

      id = R.id.inflater_recent_user_tv_time;
      TextView inflaterRecentUserTvTime = ViewBindings.findChildViewById(rootView, id);
      if (inflaterRecentUserTvTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new InteractiveTextViewBinding((RelativeLayout) rootView, btnOption1, btnOption2,
          channelTv, currentTimeLeft, inflaterRecentUserAvatarView, inflaterRecentUserRootView,
          inflaterRecentUserTvSenderName, inflaterRecentUserTvTime, title, tvDismiss);
    }
    // Resolves the id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
