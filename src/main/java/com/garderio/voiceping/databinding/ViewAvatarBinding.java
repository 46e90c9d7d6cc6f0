/*
 * Binds the avatar view: a LinearLayout root with a CustomAvatarView and two RoundedImageViews.
 * inflate builds the tree and hands it to bind, which resolves the three views in order and
 * returns the binding only when all exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.CustomAvatarView;

public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once from bind's lookups and is never null on a constructed binding.
   */
  @NonNull
  public final CustomAvatarView viewAvatarCustomAvatar;

  @NonNull
  public final RoundedImageView viewAvatarRivAvatar;

  @NonNull
  public final RoundedImageView viewFavoriteStar;

  private ViewAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull CustomAvatarView viewAvatarCustomAvatar,
      @NonNull RoundedImageView viewAvatarRivAvatar, @NonNull RoundedImageView viewFavoriteStar) {
    this.rootView = rootView;
    this.viewAvatarCustomAvatar = viewAvatarCustomAvatar;
    this.viewAvatarRivAvatar = viewAvatarRivAvatar;
    this.viewFavoriteStar = viewFavoriteStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_avatar, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The custom avatar is checked first, then the two rounded images, so this order decides
      // which id a failure names.
      id = R.id.view_avatar_custom_avatar;
      CustomAvatarView viewAvatarCustomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarCustomAvatar == null) {
        break missingId;
      }

      id = R.id.view_avatar_riv_avatar;
      RoundedImageView viewAvatarRivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarRivAvatar == null) {
        break missingId;
      }

      id = R.id.view_favorite_star;
      RoundedImageView viewFavoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (viewFavoriteStar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type ends in a ClassCastException.
      return new ViewAvatarBinding((LinearLayout) rootView, viewAvatarCustomAvatar,
          viewAvatarRivAvatar, viewFavoriteStar);
    }
    // For example, if both rounded images are present but the custom avatar is not, the message
    // names view_avatar_custom_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
