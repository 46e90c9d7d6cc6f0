/*
 * View binding for the call screen. inflate creates the layout and hands its root to bind. bind
 * looks up each of the seven required children by id and builds the binding only when all of them
 * are found. If one is absent, bind throws a NullPointerException naming that id's resource, so a
 * layout that drops or renames one of these views fails at bind time instead of later. The root is
 * cast to LinearLayout, so the layout's root must be one.
 */
package com.zenretro.jitcall.databinding;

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

import com.zenretro.jitcall.R;

/**
 * Binding for the jitcall R.layout.activity_jit_call: caller name, status and timer, the accept and
 * end buttons with a separator, and the frame that takes the meeting view, under a LinearLayout
 * root.
 */
public final class ActivityJitCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAcceptCall;

  @NonNull
  public final ImageView imageEndCall;

  @NonNull
  public final FrameLayout layoutJitsiMeet;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityJitCallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAcceptCall, @NonNull ImageView imageEndCall,
      @NonNull FrameLayout layoutJitsiMeet, @NonNull TextView textName,
      @NonNull TextView textStatus, @NonNull TextView textTimer, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imageAcceptCall = imageAcceptCall;
    this.imageEndCall = imageEndCall;
    this.layoutJitsiMeet = layoutJitsiMeet;
    this.textName = textName;
    this.textStatus = textStatus;
    this.textTimer = textTimer;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJitCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJitCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false and the root is then added by hand, so inflate
    // returns the new root, not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jit_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJitCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first one's id is
    // reported.
    missingId: {
      id = R.id.image_accept_call;
      ImageView imageAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (imageAcceptCall == null) {
        break missingId;
      }

      id = R.id.image_end_call;
      ImageView imageEndCall = ViewBindings.findChildViewById(rootView, id);
      if (imageEndCall == null) {
        break missingId;
      }

      id = R.id.layout_jitsi_meet;
      FrameLayout layoutJitsiMeet = ViewBindings.findChildViewById(rootView, id);
      if (layoutJitsiMeet == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // This cast holds only when the layout's root element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityJitCallBinding((LinearLayout) rootView, imageAcceptCall, imageEndCall,
          layoutJitsiMeet, textName, textStatus, textTimer, viewSeparator);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
