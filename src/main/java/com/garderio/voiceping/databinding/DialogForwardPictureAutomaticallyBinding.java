/*
 * Binds the dialog_forward_picture_automatically layout. Inflation produces a root view, and bind
 * turns that root into an object holding two Buttons and a TextView. Lookups run in a fixed order
 * and stop at the first child that is absent, which is reported by resource name. The root must be
 * a LinearLayout, because bind casts it to one. Callers get the root from getRoot() and wire
 * listeners onto the public button fields.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogForwardPictureAutomaticallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogForwardPictureBtnNo;

  @NonNull
  public final Button dialogForwardPictureBtnYes;

  @NonNull
  public final TextView dialogForwardPictureTvContent;

  private DialogForwardPictureAutomaticallyBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogForwardPictureBtnNo, @NonNull Button dialogForwardPictureBtnYes,
      @NonNull TextView dialogForwardPictureTvContent) {
    this.rootView = rootView;
    this.dialogForwardPictureBtnNo = dialogForwardPictureBtnNo;
    this.dialogForwardPictureBtnYes = dialogForwardPictureBtnYes;
    this.dialogForwardPictureTvContent = dialogForwardPictureTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardPictureAutomaticallyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params derived from a parent and is not attached
    // anywhere. The caller must add getRoot() to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardPictureAutomaticallyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here. That way the inflater returns
    // the inflated root rather than the parent, and the explicit addView below handles attaching
    // when it is requested.
    View root = inflater.inflate(R.layout.dialog_forward_picture_automatically, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardPictureAutomaticallyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order no button, yes button, content text. Only the first missing one is
    // reported, even if later ones are missing too, because the break leaves id at that first
    // failure.
    missingId: {
      id = R.id.dialog_forward_picture_btn_no;
      Button dialogForwardPictureBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardPictureBtnNo == null) {
        break missingId;
      }

      id = R.id.dialog_forward_picture_btn_yes;
      Button dialogForwardPictureBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardPictureBtnYes == null) {
        break missingId;
      }

      id = R.id.dialog_forward_picture_tv_content;
      TextView dialogForwardPictureTvContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardPictureTvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // raises ClassCastException here instead of the missing-id exception.
      return new DialogForwardPictureAutomaticallyBinding((LinearLayout) rootView,
          dialogForwardPictureBtnNo, dialogForwardPictureBtnYes, dialogForwardPictureTvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
