/*
 * Maps two buttons and two included layouts of the public channel info screen to fields. inflate
 * builds the tree unattached, adds it to the parent only when asked, and calls bind. bind finds
 * the buttons, then each include as a plain View that it wraps in its own binding, and throws
 * NullPointerException naming the first of the four ids not found.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Binding for R.layout.activity_public_channel_info: the included toolbar_layout and
 * layout_public_channel_info, and the sign-out and rate buttons, under a LinearLayout root.
 */
public final class ActivityPublicChannelInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRateFeedback;

  @NonNull
  public final Button buttonSignOut;

  /**
   * Nested bindings rather than views: the widgets of each included layout are reached through
   * their own fields.
   */
  @NonNull
  public final LayoutPublicChannelInfoBinding layoutPublicChannelInfo;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * Private, so instances come only from bind after every lookup succeeds.
   */
  private ActivityPublicChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRateFeedback, @NonNull Button buttonSignOut,
      @NonNull LayoutPublicChannelInfoBinding layoutPublicChannelInfo,
      @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.buttonRateFeedback = buttonRateFeedback;
    this.buttonSignOut = buttonSignOut;
    this.layoutPublicChannelInfo = layoutPublicChannelInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; adding happens below so that the returned root is
    // this layout.
    View root = inflater.inflate(R.layout.activity_public_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicChannelInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.button_rate_feedback;
      Button buttonRateFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateFeedback == null) {
        break missingId;
      }

      id = R.id.button_sign_out;
      Button buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.layout_public_channel_info;
      View layoutPublicChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublicChannelInfo == null) {
        break missingId;
      }
      // Wrapped right away, before the toolbar is looked up; checks on the info layout's own views
      // belong to LayoutPublicChannelInfoBinding.bind.
      LayoutPublicChannelInfoBinding binding_layoutPublicChannelInfo = LayoutPublicChannelInfoBinding.bind(layoutPublicChannelInfo);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern for the toolbar include: this method only confirms that it exists and leaves
      // its inner views to ToolbarLayoutBinding.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityPublicChannelInfoBinding((LinearLayout) rootView, buttonRateFeedback,
          buttonSignOut, binding_layoutPublicChannelInfo, binding_toolbar);
    }
    // getResourceName gives the full name of the failed id; it covers only the ids checked in this
    // method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
