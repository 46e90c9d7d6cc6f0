/*
 * Maps the avatar, favourite image, name text and toolbar of the profile layout to typed fields.
 * inflate builds the tree unattached, adds it to the parent only when asked, and calls bind. bind
 * looks the four views up in that order and throws NullPointerException naming the first id it
 * cannot find.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

/**
 * Binding for R.layout.activity_profile: toolbar, name, avatar and favourite star under a LinearLayout
 * root.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final TextView textName;

  /**
   * The appcompat Toolbar widget itself, not a nested binding, so its children are not exposed as
   * fields.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind with all four views found.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView imageFavorite, @NonNull TextView textName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageFavorite = imageFavorite;
    this.textName = textName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated layout, not the parent, is returned; the
    // parent only resolves layout params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      // Found first, so when several views are absent the message names avatar.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view with this id is not an appcompat Toolbar, the assignment from
      // findChildViewById throws ClassCastException rather than yielding null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProfileBinding((LinearLayout) rootView, avatar, imageFavorite, textName,
          toolbar);
    }
    // getResourceName gives the full name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
