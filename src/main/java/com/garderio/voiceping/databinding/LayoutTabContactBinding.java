/*
 * Wraps the contact tab layout, a LinearLayout root with one TextView, so code can reach the text
 * through a field. bind does the single lookup, and both inflate overloads create the tree and
 * then call it.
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

public final class LayoutTabContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutTabContactTv;

  private LayoutTabContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutTabContactTv) {
    this.rootView = rootView;
    this.layoutTabContactTv = layoutTabContactTv;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches; the check below adds the root to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.layout_tab_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.layout_tab_contact_tv;
      TextView layoutTabContactTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabContactTv == null) {
        break missingId;
      }

      return new LayoutTabContactBinding((LinearLayout) rootView, layoutTabContactTv);
    }
    // The only break comes from the TextView lookup, so the message always names
    // layout_tab_contact_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
