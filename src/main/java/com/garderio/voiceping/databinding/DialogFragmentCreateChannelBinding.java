/*
 * Binds the dialog_fragment_create_channel layout, whose root is a ConstraintLayout. The root
 * holds a plain spacer View, cancel and OK Buttons, a ProgressBar, a title TextView and a project
 * SearchBar view. inflate builds the tree and calls bind. bind resolves all six children in a
 * fixed order and throws on the first one that is absent. Callers reach every child through the
 * public final fields and use getRoot() as the dialog content.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

public final class DialogFragmentCreateChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomPadding;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final Button ok;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView title;

  private DialogFragmentCreateChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPadding, @NonNull Button cancel, @NonNull ProgressBar indeterminateBar,
      @NonNull Button ok, @NonNull SearchBar searchBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.cancel = cancel;
    this.indeterminateBar = indeterminateBar;
    this.ok = ok;
    this.searchBar = searchBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root receives matching layout params. Attachment happens through
    // addView below, so the inflater returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.dialog_fragment_create_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCreateChannelBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order bottomPadding, cancel, indeterminateBar, ok, searchBar, title.
    // A break leaves id at the first missing one, and that is the only id reported.
    missingId: {
      id = R.id.bottomPadding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // Assigning the generic lookup result to SearchBar inserts a cast. A view with this id of
      // another class therefore throws ClassCastException rather than being treated as missing.
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root element type makes this cast throw
      // ClassCastException.
      return new DialogFragmentCreateChannelBinding((ConstraintLayout) rootView, bottomPadding,
          cancel, indeterminateBar, ok, searchBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
