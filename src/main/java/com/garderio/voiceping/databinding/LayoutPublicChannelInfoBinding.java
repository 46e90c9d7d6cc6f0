/*
 * Holds the public-channel-info layout's root plus a share Button, an ImageView and a channel-id
 * TextView, reached through fields after one lookup pass. Both inflate overloads end in bind,
 * which finds the three child views in order and throws a NullPointerException naming the first
 * missing id instead of returning a partial binding.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class LayoutPublicChannelInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final ImageView imageAppStore;

  @NonNull
  public final TextView textChannelId;

  private LayoutPublicChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonShare, @NonNull ImageView imageAppStore, @NonNull TextView textChannelId) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.imageAppStore = imageAppStore;
    this.textChannelId = textChannelId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublicChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublicChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching waits for the check below, so a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_public_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublicChannelInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the root's children, never the root itself,
      // and returns null for a root that is not a ViewGroup.
      id = R.id.button_share;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.image_app_store;
      ImageView imageAppStore = ViewBindings.findChildViewById(rootView, id);
      if (imageAppStore == null) {
        break missingId;
      }

      id = R.id.text_channel_id;
      TextView textChannelId = ViewBindings.findChildViewById(rootView, id);
      if (textChannelId == null) {
        break missingId;
      }

      return new LayoutPublicChannelInfoBinding((LinearLayout) rootView, buttonShare, imageAppStore,
          textChannelId);
    }
    // id names whichever of the three lookups broke out, for example image_app_store when the
    // share button was found but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
