/*
 * Binds the view_page layout: a LinearLayout root holding one required text view,
 * tv_no_results_found. inflate inflates the layout unattached and optionally adds it to the
 * parent. bind then looks up the text view and throws if it is absent.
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

public final class ViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoResultsFound;

  private ViewPageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoResultsFound) {
    this.rootView = rootView;
    this.tvNoResultsFound = tvNoResultsFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_no_results_found;
      TextView tvNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultsFound == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ViewPageBinding((LinearLayout) rootView, tvNoResultsFound);
    }
    // With only one lookup, a missing view always reports tv_no_results_found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
