/*
 * Binds the view_favorite layout. It keeps the LinearLayout root and typed references to eight
 * more views: the avatar and its frame, two overlay images, a mute icon, a pause icon, and title
 * and unread text views. The inflate overloads inflate the layout and hand the root to bind, which
 * resolves the children by ID in field order and constructs the binding only when every lookup
 * succeeds. rootFavoriteView is not looked up but is the root itself, so it and getRoot refer to
 * the same view.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class ViewFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blueOverlay;

  @NonNull
  public final AvatarView favViewAvatar;

  @NonNull
  public final ImageView favViewIvMuteGroup;

  @NonNull
  public final RoundedImageView imgPauseIcon;

  @NonNull
  public final FrameLayout layoutFavAvatar;

  @NonNull
  public final ImageView redOverlay;

  @NonNull
  public final LinearLayout rootFavoriteView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnread;

  private ViewFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ImageView blueOverlay,
      @NonNull AvatarView favViewAvatar, @NonNull ImageView favViewIvMuteGroup,
      @NonNull RoundedImageView imgPauseIcon, @NonNull FrameLayout layoutFavAvatar,
      @NonNull ImageView redOverlay, @NonNull LinearLayout rootFavoriteView,
      @NonNull TextView tvTitle, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.blueOverlay = blueOverlay;
    this.favViewAvatar = favViewAvatar;
    this.favViewIvMuteGroup = favViewIvMuteGroup;
    this.imgPauseIcon = imgPauseIcon;
    this.layoutFavAvatar = layoutFavAvatar;
    this.redOverlay = redOverlay;
    this.rootFavoriteView = rootFavoriteView;
    this.tvTitle = tvTitle;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.view_favorite, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // A break leaves this block with id set to the lookup that just failed. For example, if
    // tv_unread is the only missing view, every earlier check passes and the message names
    // tv_unread.
    missingId: {
      id = R.id.blueOverlay;
      ImageView blueOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blueOverlay == null) {
        break missingId;
      }

      id = R.id.fav_view_avatar;
      AvatarView favViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (favViewAvatar == null) {
        break missingId;
      }

      id = R.id.fav_view_iv_mute_group;
      ImageView favViewIvMuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (favViewIvMuteGroup == null) {
        break missingId;
      }

      id = R.id.img_pause_icon;
      RoundedImageView imgPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPauseIcon == null) {
        break missingId;
      }

      id = R.id.layout_fav_avatar;
      FrameLayout layoutFavAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavAvatar == null) {
        break missingId;
      }

      id = R.id.redOverlay;
      ImageView redOverlay = ViewBindings.findChildViewById(rootView, id);
      if (redOverlay == null) {
        break missingId;
      }

      // The root is reused as rootFavoriteView without a lookup, so this step can never trigger
      // the missing-view exception. It does throw ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootFavoriteView = (LinearLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      return new ViewFavoriteBinding((LinearLayout) rootView, blueOverlay, favViewAvatar,
          favViewIvMuteGroup, imgPauseIcon, layoutFavAvatar, redOverlay, rootFavoriteView, tvTitle,
          tvUnread);
    }
    // The numeric ID is turned into its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
