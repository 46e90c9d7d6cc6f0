/*
 * Maps the search bar and user list of the manage-group layout to typed fields. inflate builds the
 * tree unattached, optionally adds it to the parent, then calls bind. bind looks up searchBar
 * before users and throws NullPointerException naming the first id not found.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

/**
 * Binding for R.layout.activity_manage_group: a search bar over the list of users, under a
 * LinearLayout root.
 */
public final class ActivityManageGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final RecyclerView users;

  /**
   * Private, so instances come only from bind once both views are found.
   */
  private ActivityManageGroupBinding(@NonNull LinearLayout rootView, @NonNull SearchBar searchBar,
      @NonNull RecyclerView users) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only resolves layout params. Adding is done by hand so that the
    // returned root is the inflated view.
    View root = inflater.inflate(R.layout.activity_manage_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      // Looked up first, so if both views are absent the message names searchBar.
      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.users;
      RecyclerView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityManageGroupBinding((LinearLayout) rootView, searchBar, users);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
