/*
 * Binds the view_text_input layout after inflating it directly into a caller-supplied parent, so
 * the binding's root is that parent rather than a view of the layout's own. inflate attaches the
 * layout's views to the parent and then runs bind on the parent. bind finds the checkbox, the
 * search-bar container and the edit text by ID and throws if any is missing.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ViewTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbInputMode;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final EditText searchView;

  private ViewTextInputBinding(@NonNull View rootView, @NonNull CheckBox cbInputMode,
      @NonNull LinearLayout searchBarContainer, @NonNull EditText searchView) {
    this.rootView = rootView;
    this.cbInputMode = cbInputMode;
    this.searchBarContainer = searchBarContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null: the layout is added straight into it and then used as the root,
    // so a null is rejected early with an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the layout's views become the
    // parent's children.
    inflater.inflate(R.layout.view_text_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTextInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run checkbox, container, edit text; the first one absent is the one named in the
    // exception.
    missingId: {
      id = R.id.cb_input_mode;
      CheckBox cbInputMode = ViewBindings.findChildViewById(rootView, id);
      if (cbInputMode == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so the root's type is never checked, only
      // that the three IDs are found beneath it.
      return new ViewTextInputBinding(rootView, cbInputMode, searchBarContainer, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
