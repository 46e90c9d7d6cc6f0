/*
 * Binds the dialog_location_prominent_disclosure layout. The binding has no child fields and only
 * wraps the LinearLayout root. inflate builds the tree and bind wraps its root, so getRoot() is
 * the only view this binding exposes.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.voiceping.R;

public final class DialogLocationProminentDisclosureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLocationProminentDisclosureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationProminentDisclosureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationProminentDisclosureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_location_prominent_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationProminentDisclosureBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so the only checks are this null test and the cast below. A
    // null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new DialogLocationProminentDisclosureBinding((LinearLayout) rootView);
  }
}
