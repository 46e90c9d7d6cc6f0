/*
 * Wraps R.layout.activity_join_channel_container without any child views. The binding holds only
 * the root View, so bind does no id lookups and accepts any view type as the root.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.voiceping.R;

/**
 * Only getRoot is exposed, and the root is typed as a plain View.
 */
public final class ActivityJoinChannelContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityJoinChannelContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinChannelContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinChannelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; attaching is done below when
    // asked.
    View root = inflater.inflate(R.layout.activity_join_channel_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinChannelContainerBinding bind(@NonNull View rootView) {
    // A null root is the only input rejected, since there is no child lookup that would otherwise
    // catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityJoinChannelContainerBinding(rootView);
  }
}
