/*
 * Binds the views of the layout_call_head layout: a RoundedImageView, a progress bar and an inner
 * FrameLayout, all under a FrameLayout root. inflate builds the tree and passes it to bind. bind
 * looks up the three ids in order and throws at the first missing one, and otherwise builds the
 * binding through the private constructor.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;

public final class LayoutCallHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ivCallHead;

  /**
   * Obtained by id lookup, not from the root, so it is a different FrameLayout from the one
   * getRoot() returns.
   */
  @NonNull
  public final FrameLayout layoutCallHead;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutCallHeadBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView ivCallHead, @NonNull FrameLayout layoutCallHead,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivCallHead = ivCallHead;
    this.layoutCallHead = layoutCallHead;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_call_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallHeadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if the view is missing.
    int id;
    // id holds the last id tried, so if iv_call_head is found but layout_call_head is not, the
    // message names layout_call_head.
    missingId: {
      id = R.id.iv_call_head;
      RoundedImageView ivCallHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHead == null) {
        break missingId;
      }

      id = R.id.layout_call_head;
      FrameLayout layoutCallHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallHead == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after all
      // lookups pass.
      return new LayoutCallHeadBinding((FrameLayout) rootView, ivCallHead, layoutCallHead,
          progressBar);
    }
    // Converts the id to its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
