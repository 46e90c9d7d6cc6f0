/*
 * Binds the location settings form, a ScrollView holding four Spinners and an apply Button, by
 * inflating R.layout.activity_location_settings and resolving each of those five views by id.
 * inflate hands off to bind, which returns a complete binding or throws a NullPointerException
 * naming the first missing id. The binding only holds view references, so reading selections and
 * handling the button are left to the caller.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Fields are fixed at construction and are never null in a returned instance.
 */
public final class ActivityLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Spinner spinnerAccuracy;

  @NonNull
  public final Spinner spinnerMinDistance;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final Spinner spinnerUpdateInterval;

  private ActivityLocationSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonApply, @NonNull Spinner spinnerAccuracy,
      @NonNull Spinner spinnerMinDistance, @NonNull Spinner spinnerStatus,
      @NonNull Spinner spinnerUpdateInterval) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.spinnerAccuracy = spinnerAccuracy;
    this.spinnerMinDistance = spinnerMinDistance;
    this.spinnerStatus = spinnerStatus;
    this.spinnerUpdateInterval = spinnerUpdateInterval;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, which bind needs for its
    // ScrollView cast.
    View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
    // addView on a null parent throws, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report which view is missing.
    int id;
    // Lookups go button_apply, then spinner_accuracy, spinner_min_distance, spinner_status and
    // spinner_update_interval. A break leaves id on the first one not found, and the code after
    // the block runs only in that case.
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.spinner_accuracy;
      Spinner spinnerAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccuracy == null) {
        break missingId;
      }

      id = R.id.spinner_min_distance;
      Spinner spinnerMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMinDistance == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.spinner_update_interval;
      Spinner spinnerUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUpdateInterval == null) {
        break missingId;
      }

      // All five views were found; a root that is not a ScrollView makes this cast throw a
      // ClassCastException.
      return new ActivityLocationSettingsBinding((ScrollView) rootView, buttonApply,
          spinnerAccuracy, spinnerMinDistance, spinnerStatus, spinnerUpdateInterval);
    }
    // Maps the id to its resource name for the message, for example one ending in
    // id/spinner_status if that spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
