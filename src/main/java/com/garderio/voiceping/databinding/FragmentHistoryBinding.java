/*
 * Gives typed access to the views of the fragment_history layout. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id. bind then either wraps the
 * root and children in a new instance or throws, naming the first id it could not find. The two
 * children are found through framework ids (android.R.id), not ids from the app's own R class.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to FrameLayout, so a
   * root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once by the constructor from a lookup that bind has already checked, so it is never null
   * on a built instance.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so instances come only from bind and every field has passed its null check.
   */
  private FragmentHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; adding happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = android.R.id.empty;
      // The result is cast to TextView where it is assigned, so a view with this id of another
      // class throws ClassCastException here, not a missing-view error.
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Checked after empty, so if both views are missing the error names empty, not list.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((FrameLayout) rootView, empty, list);
    }
    // getResourceName gives a package:type/entry string; with the empty view missing, the message
    // ends in android:id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
