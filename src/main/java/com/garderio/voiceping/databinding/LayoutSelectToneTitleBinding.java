/*
 * Gives typed access to the select-tone title layout: a LinearLayout root and the one TextView
 * inside it. Inflation goes through bind, which finds that TextView by id and throws a
 * NullPointerException with the id's resource name when it is missing.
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

public final class LayoutSelectToneTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutSelectToneTitle;

  /**
   * Private, so the only way to get an instance is bind, after the TextView has been found.
   */
  private LayoutSelectToneTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutSelectToneTitle) {
    this.rootView = rootView;
    this.layoutSelectToneTitle = layoutSelectToneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectToneTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectToneTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_select_tone_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectToneTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.layout_select_tone_title;
      // A root that is not a ViewGroup yields null from this lookup, which also ends in the
      // missing-id exception.
      TextView layoutSelectToneTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectToneTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with a ClassCastException if the layout's root is another
      // type.
      return new LayoutSelectToneTitleBinding((LinearLayout) rootView, layoutSelectToneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
