/*
 * Ties the add-contact view's RelativeLayout root to a FrameLayout and an ImageView found by bind.
 * inflate creates the tree and delegates to bind, which checks the FrameLayout first and the
 * ImageView second and throws a NullPointerException naming the first one absent.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ViewAddContactBinding implements ViewBinding {
  /**
   * RelativeLayout because bind casts the root to that type; a different root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imgChannelWrapper;

  @NonNull
  public final ImageView rivAddNewContact;

  private ViewAddContactBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout imgChannelWrapper, @NonNull ImageView rivAddNewContact) {
    this.rootView = rootView;
    this.imgChannelWrapper = imgChannelWrapper;
    this.rivAddNewContact = rivAddNewContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater build suitable layout params without attaching; attaching
    // happens only below.
    View root = inflater.inflate(R.layout.view_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.img_channel_wrapper;
      FrameLayout imgChannelWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imgChannelWrapper == null) {
        break missingId;
      }

      // Reached only when the FrameLayout was found, so a failure here reports
      // riv_add_new_contact.
      id = R.id.riv_add_new_contact;
      ImageView rivAddNewContact = ViewBindings.findChildViewById(rootView, id);
      if (rivAddNewContact == null) {
        break missingId;
      }

      return new ViewAddContactBinding((RelativeLayout) rootView, imgChannelWrapper,
          rivAddNewContact);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
