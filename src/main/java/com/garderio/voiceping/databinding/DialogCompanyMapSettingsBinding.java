/*
 * Binds the dialog_company_map_settings layout: a LinearLayout root with one Spinner looked up by
 * its id. inflate creates the tree and passes its root to bind. bind either returns an object
 * holding both views or throws a NullPointerException naming spinner_duration.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogCompanyMapSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null whenever the object exists, since bind constructs it only after finding this Spinner.
   */
  @NonNull
  public final Spinner spinnerDuration;

  private DialogCompanyMapSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinnerDuration) {
    this.rootView = rootView;
    this.spinnerDuration = spinnerDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompanyMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompanyMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned. Any attachment to parent is
    // done by addView below, before bind runs.
    View root = inflater.inflate(R.layout.dialog_company_map_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyMapSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinner_duration;
      Spinner spinnerDuration = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDuration == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookup, so a root of another type fails with
      // ClassCastException here rather than with the missing-view error.
      return new DialogCompanyMapSettingsBinding((LinearLayout) rootView, spinnerDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
