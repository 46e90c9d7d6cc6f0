/*
 * Binds the ExpandableListView and SearchBar of the fragment_company_contact layout to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up the
 * list first and then the search bar, and builds the binding only if both exist. Otherwise it
 * throws naming the first id it could not find.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

public final class FragmentCompanyContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExpandableListView; the same R.id.list is a plain ListView in
   * FragmentChannelProfileBinding.
   */
  @NonNull
  public final ExpandableListView list;

  /**
   * Typed as the app's SearchBar view, so a view of another class under R.id.searchBar throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SearchBar searchBar;

  private FragmentCompanyContactBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView list, @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.list = list;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_company_contact, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyContactBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // If list is found but searchBar is not, id is R.id.searchBar at the break and the message
      // names it.
      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentCompanyContactBinding((LinearLayout) rootView, list, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
