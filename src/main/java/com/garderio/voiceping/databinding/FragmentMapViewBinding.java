/*
 * Wraps the root view of the fragment_map_view layout without looking up any children. getRoot
 * returns that root as a plain View, so bind accepts a root of any class.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentMapViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private; bind is the only caller, after its null check.
   */
  private FragmentMapViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map_view, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapViewBinding bind(@NonNull View rootView) {
    // The only check bind makes; a null root yields a NullPointerException whose message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMapViewBinding(rootView);
  }
}
