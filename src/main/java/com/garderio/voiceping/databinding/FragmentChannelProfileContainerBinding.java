/*
 * Wraps the root of the fragment_channel_profile_container layout without binding any child views,
 * so getRoot is its only accessor and the root may be any View type.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.voiceping.R;

public final class FragmentChannelProfileContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentChannelProfileContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelProfileContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelProfileContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach is requested, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_channel_profile_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelProfileContainerBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this is the only check bind makes; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is applied, so any view, whatever its class, is accepted as the root.
    return new FragmentChannelProfileContainerBinding(rootView);
  }
}
