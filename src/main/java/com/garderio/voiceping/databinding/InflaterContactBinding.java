/*
 * Binds a contact row layout: a favorite image, a text view, an avatar and the RelativeLayout
 * root. The root is exposed both through getRoot and through inflaterContactRlRoot. bind looks up
 * the three children in a fixed order and stops at the first missing one. The root is taken by a
 * direct cast, because child lookups never match it.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public final class InflaterContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFavorite;

  @NonNull
  public final TextView content;

  @NonNull
  public final AvatarView infContactAvatarView;

  /**
   * Same instance that getRoot() returns; bind assigns it from rootView rather than from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout inflaterContactRlRoot;

  /**
   * Stores the references; rootView and inflaterContactRlRoot arrive as the same object.
   */
  private InflaterContactBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFavorite,
      @NonNull TextView content, @NonNull AvatarView infContactAvatarView,
      @NonNull RelativeLayout inflaterContactRlRoot) {
    this.rootView = rootView;
    this.cbFavorite = cbFavorite;
    this.content = content;
    this.infContactAvatarView = infContactAvatarView;
    this.inflaterContactRlRoot = inflaterContactRlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, which bind must search; parent, if given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.inflater_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves the block with id set to the lookup that returned null; the root cast below
    // is then never reached, and it sets no id anyway.
    missingId: {
      id = R.id.cbFavorite;
      ImageView cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inf_contact_avatar_view;
      AvatarView infContactAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (infContactAvatarView == null) {
        break missingId;
      }

      // The root is cast rather than found, because findChildViewById searches only below
      // rootView. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout inflaterContactRlRoot = (RelativeLayout) rootView;

      return new InflaterContactBinding((RelativeLayout) rootView, cbFavorite, content, infContactAvatarView, inflaterContactRlRoot);
    }
    // For example, a row layout that has cbFavorite but lacks content fails here with a message
    // ending in :id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
