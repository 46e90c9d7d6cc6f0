/*
 * Binds the views of the dialog_seecode_device layout to typed fields so callers can reach them
 * without repeated id lookups. Callers start with an inflate overload, which inflates the layout
 * and passes its root to bind, or they call bind directly on a view they already hold. bind
 * resolves each required child in a fixed order and builds the instance only when every lookup
 * succeeds; otherwise it throws with the resource name of the first missing id. All fields are
 * final view references, so an instance is only valid for the view tree it was built from.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogSeecodeDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSeecodeMapping;

  @NonNull
  public final Button buttonUpgrade;

  @NonNull
  public final LinearLayout fmMapHardwareLl;

  @NonNull
  public final ImageView ivStatusConnected;

  @NonNull
  public final ImageView ivStatusDisconnected;

  @NonNull
  public final LinearLayout layoutPairedInfo;

  @NonNull
  public final LinearLayout layoutUpgrade;

  @NonNull
  public final ProgressBar progressBarConnecting;

  @NonNull
  public final TextView tvConnectionType;

  @NonNull
  public final TextView tvSeecodeName;

  @NonNull
  public final TextView tvSeecodeStatus;

  @NonNull
  public final TextView tvUnpairedInfo;

  private DialogSeecodeDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSeecodeMapping, @NonNull Button buttonUpgrade,
      @NonNull LinearLayout fmMapHardwareLl, @NonNull ImageView ivStatusConnected,
      @NonNull ImageView ivStatusDisconnected, @NonNull LinearLayout layoutPairedInfo,
      @NonNull LinearLayout layoutUpgrade, @NonNull ProgressBar progressBarConnecting,
      @NonNull TextView tvConnectionType, @NonNull TextView tvSeecodeName,
      @NonNull TextView tvSeecodeStatus, @NonNull TextView tvUnpairedInfo) {
    this.rootView = rootView;
    this.buttonSeecodeMapping = buttonSeecodeMapping;
    this.buttonUpgrade = buttonUpgrade;
    this.fmMapHardwareLl = fmMapHardwareLl;
    this.ivStatusConnected = ivStatusConnected;
    this.ivStatusDisconnected = ivStatusDisconnected;
    this.layoutPairedInfo = layoutPairedInfo;
    this.layoutUpgrade = layoutUpgrade;
    this.progressBarConnecting = progressBarConnecting;
    this.tvConnectionType = tvConnectionType;
    this.tvSeecodeName = tvSeecodeName;
    this.tvSeecodeStatus = tvSeecodeStatus;
    this.tvUnpairedInfo = tvUnpairedInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeecodeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller gets a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeecodeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout params and returns the layout's own
    // root; attaching is a separate step below, so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.dialog_seecode_device, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeecodeDeviceBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_seecode_mapping;
      Button buttonSeecodeMapping = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeecodeMapping == null) {
        break missingId;
      }

      id = R.id.button_upgrade;
      Button buttonUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      // The cast sits between the button and image lookups but cannot take the missing-id path; a
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout fmMapHardwareLl = (LinearLayout) rootView;

      id = R.id.iv_status_connected;
      ImageView ivStatusConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusConnected == null) {
        break missingId;
      }

      id = R.id.iv_status_disconnected;
      ImageView ivStatusDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusDisconnected == null) {
        break missingId;
      }

      id = R.id.layout_paired_info;
      LinearLayout layoutPairedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairedInfo == null) {
        break missingId;
      }

      id = R.id.layout_upgrade;
      LinearLayout layoutUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgrade == null) {
        break missingId;
      }

      id = R.id.progress_bar_connecting;
      ProgressBar progressBarConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressBarConnecting == null) {
        break missingId;
      }

      id = R.id.tv_connection_type;
      TextView tvConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionType == null) {
        break missingId;
      }

      id = R.id.tv_seecode_name;
      TextView tvSeecodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeecodeName == null) {
        break missingId;
      }

      id = R.id.tv_seecode_status;
      TextView tvSeecodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSeecodeStatus == null) {
        break missingId;
      }

      id = R.id.tv_unpaired_info;
      TextView tvUnpairedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpairedInfo == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups returned non-null; rootView is passed twice,
      // once as the root and once as fmMapHardwareLl.
      return new DialogSeecodeDeviceBinding((LinearLayout) rootView, buttonSeecodeMapping,
          buttonUpgrade, fmMapHardwareLl, ivStatusConnected, ivStatusDisconnected,
          layoutPairedInfo, layoutUpgrade, progressBarConnecting, tvConnectionType,
          tvSeecodeName, tvSeecodeStatus, tvUnpairedInfo);
    }
    // id holds the last value assigned before the break; if progress_bar_connecting is absent, for
    // example, id is R.id.progress_bar_connecting and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
