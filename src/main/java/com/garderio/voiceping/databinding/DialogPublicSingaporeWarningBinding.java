/*
 * Binds the dialog_public_singapore_warning layout. The binding holds a LinearLayout root and one
 * required TextView. inflate builds the tree and calls bind, which finds the TextView by id or
 * throws with that id's resource name. Callers read textLink and show getRoot().
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogPublicSingaporeWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLink;

  private DialogPublicSingaporeWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLink) {
    this.rootView = rootView;
    this.textLink = textLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicSingaporeWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicSingaporeWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment is done explicitly below, so the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_public_singapore_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicSingaporeWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child. If it is absent, the break leaves id set to it, and the
      // exception message names text_link.
      id = R.id.text_link;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type throws ClassCastException here.
      return new DialogPublicSingaporeWarningBinding((LinearLayout) rootView, textLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
