/*
 * Binds a layout whose root is itself an androidx Toolbar and that holds nine child views, among
 * them ImageViews, TextViews, a LinearLayout, a RoundedImageView and two CustomAvatarViews.
 * inflate builds the tree and passes it to bind, which looks up the nine children by id in a fixed
 * order. The toolbar field is the root itself, so it and rootView refer to the same object. Any
 * missing child stops bind with a NullPointerException naming that id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.CustomAvatarView;

public final class ToolbarLayoutBinding implements ViewBinding {
  /**
   * The same object as the public toolbar field; kept private and returned by getRoot.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imageAddUser;

  @NonNull
  public final LinearLayout layoutToolbarTitle;

  @NonNull
  public final CustomAvatarView pageButtonCav;

  @NonNull
  public final TextView rightOptionText;

  @NonNull
  public final CustomAvatarView sosButtonCav;

  /**
   * Set from a cast of the root rather than from a child lookup, so it is present whenever the
   * root is a Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final RoundedImageView toolbarPresenceRiv;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull ImageView imageAddUser,
      @NonNull LinearLayout layoutToolbarTitle, @NonNull CustomAvatarView pageButtonCav,
      @NonNull TextView rightOptionText, @NonNull CustomAvatarView sosButtonCav,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack,
      @NonNull RoundedImageView toolbarPresenceRiv, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.imageAddUser = imageAddUser;
    this.layoutToolbarTitle = layoutToolbarTitle;
    this.pageButtonCav = pageButtonCav;
    this.rightOptionText = rightOptionText;
    this.sosButtonCav = sosButtonCav;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarPresenceRiv = toolbarPresenceRiv;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is left to the flag check, so
    // the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Children are checked in this order; if image_add_user and toolbar_title are both missing,
      // only image_add_user is reported.
      id = R.id.image_add_user;
      ImageView imageAddUser = ViewBindings.findChildViewById(rootView, id);
      if (imageAddUser == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_title;
      LinearLayout layoutToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarTitle == null) {
        break missingId;
      }

      id = R.id.page_button_cav;
      CustomAvatarView pageButtonCav = ViewBindings.findChildViewById(rootView, id);
      if (pageButtonCav == null) {
        break missingId;
      }

      id = R.id.right_option_text;
      TextView rightOptionText = ViewBindings.findChildViewById(rootView, id);
      if (rightOptionText == null) {
        break missingId;
      }

      id = R.id.sos_button_cav;
      CustomAvatarView sosButtonCav = ViewBindings.findChildViewById(rootView, id);
      if (sosButtonCav == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root's own view is taken by
      // casting; id is not updated because this step cannot break out.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_presence_riv;
      RoundedImageView toolbarPresenceRiv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPresenceRiv == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, and both casts give the same Toolbar
      // instance that is passed as toolbar.
      return new ToolbarLayoutBinding((Toolbar) rootView, imageAddUser, layoutToolbarTitle,
          pageButtonCav, rightOptionText, sosButtonCav, toolbar, toolbarBack, toolbarPresenceRiv,
          toolbarSubtitle, toolbarTitle);
    }
    // id holds the lookup that returned null, for example toolbar_presence_riv when every earlier
    // child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
