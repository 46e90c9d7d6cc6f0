/*
 * Binds the dialog_downloading layout, a LinearLayout root with a ProgressBar and two TextViews,
 * into typed fields. inflate builds the layout and hands its root to bind. bind looks the three
 * ids up in order and constructs the object only when all are found. Otherwise it throws a
 * NullPointerException with the name of the first missing id.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final TextView textSize;

  /**
   * Private. textPercentage and textSize are both TextView, so swapping them in the call from bind
   * compiles but mixes up the two labels.
   */
  private DialogDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView textPercentage,
      @NonNull TextView textSize) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textPercentage = textPercentage;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_downloading, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind, so it
    // stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: if progress_bar is found but text_percentage is not, id keeps
      // R.id.text_percentage, the thrown message names it, and text_size is never checked.
      id = R.id.text_percentage;
      TextView textPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textPercentage == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // Only reached once all three views were found; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new DialogDownloadingBinding((LinearLayout) rootView, progressBar, textPercentage,
          textSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
