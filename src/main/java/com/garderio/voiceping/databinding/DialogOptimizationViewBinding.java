/*
 * Binds the dialog_optimization_view layout. The LinearLayout root holds three TextViews and three
 * nested LinearLayouts, all required. inflate builds the view tree and passes its root to bind.
 * bind resolves the six children by id in a fixed order and throws on the first absent one, naming
 * it by resource. Callers use the public final fields to attach listeners or toggle visibility,
 * and use getRoot() as the dialog content.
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

public final class DialogOptimizationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelDialogTv;

  @NonNull
  public final LinearLayout connectToSecondaryLl;

  @NonNull
  public final LinearLayout dontKeepActivitiesIsOnLl;

  @NonNull
  public final TextView optimizedAppNow;

  @NonNull
  public final LinearLayout restartDeviceLl;

  @NonNull
  public final TextView seeHowRestart;

  private DialogOptimizationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelDialogTv, @NonNull LinearLayout connectToSecondaryLl,
      @NonNull LinearLayout dontKeepActivitiesIsOnLl, @NonNull TextView optimizedAppNow,
      @NonNull LinearLayout restartDeviceLl, @NonNull TextView seeHowRestart) {
    this.rootView = rootView;
    this.cancelDialogTv = cancelDialogTv;
    this.connectToSecondaryLl = connectToSecondaryLl;
    this.dontKeepActivitiesIsOnLl = dontKeepActivitiesIsOnLl;
    this.optimizedAppNow = optimizedAppNow;
    this.restartDeviceLl = restartDeviceLl;
    this.seeHowRestart = seeHowRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptimizationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no parent-derived layout params.
    // Placing getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptimizationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, so the inflater
    // returns the layout's root and bind receives it.
    View root = inflater.inflate(R.layout.dialog_optimization_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptimizationViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancelDialogTv, connectToSecondaryLl, dontKeepActivitiesIsOnLl, optimizedAppNow,
    // restartDeviceLl, seeHowRestart. For example, if the first three are found but
    // optimized_app_now is absent, the break leaves id at that resource and the error names it.
    missingId: {
      id = R.id.cancel_dialog_tv;
      TextView cancelDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogTv == null) {
        break missingId;
      }

      id = R.id.connect_to_secondary_ll;
      // The lookup result is cast to LinearLayout on assignment, so a view with this id of another
      // class raises ClassCastException.
      LinearLayout connectToSecondaryLl = ViewBindings.findChildViewById(rootView, id);
      if (connectToSecondaryLl == null) {
        break missingId;
      }

      id = R.id.dont_keep_activities_is_on_ll;
      LinearLayout dontKeepActivitiesIsOnLl = ViewBindings.findChildViewById(rootView, id);
      if (dontKeepActivitiesIsOnLl == null) {
        break missingId;
      }

      id = R.id.optimized_app_now;
      TextView optimizedAppNow = ViewBindings.findChildViewById(rootView, id);
      if (optimizedAppNow == null) {
        break missingId;
      }

      id = R.id.restart_device_ll;
      LinearLayout restartDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (restartDeviceLl == null) {
        break missingId;
      }

      id = R.id.see_how_restart;
      TextView seeHowRestart = ViewBindings.findChildViewById(rootView, id);
      if (seeHowRestart == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root element type fails this cast.
      return new DialogOptimizationViewBinding((LinearLayout) rootView, cancelDialogTv,
          connectToSecondaryLl, dontKeepActivitiesIsOnLl, optimizedAppNow, restartDeviceLl,
          seeHowRestart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
