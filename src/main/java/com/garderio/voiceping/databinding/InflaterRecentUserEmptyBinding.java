/*
 * Wraps the inflater_recent_user_empty layout, whose only exposed view is its LinearLayout root.
 * bind therefore does no child lookups and cannot fail for a missing id; it stores the same root
 * in both fields.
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

public final class InflaterRecentUserEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inflaterRecentUserEmptyRootView;

  private InflaterRecentUserEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inflaterRecentUserEmptyRootView) {
    this.rootView = rootView;
    this.inflaterRecentUserEmptyRootView = inflaterRecentUserEmptyRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterRecentUserEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterRecentUserEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the result is the layout root with
    // parent-derived LayoutParams. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.inflater_recent_user_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterRecentUserEmptyBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null argument fail
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this same cast root; a root of any other type throws ClassCastException.
    LinearLayout inflaterRecentUserEmptyRootView = (LinearLayout) rootView;

    return new InflaterRecentUserEmptyBinding((LinearLayout) rootView, inflaterRecentUserEmptyRootView);
  }
}
