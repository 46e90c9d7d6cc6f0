/*
 * Binds the fragment_debug_console layout: one text view looked up by id, plus the root exposed a
 * second time as a public field. inflate produces the root and passes it to bind, which throws
 * naming the id if the text view is missing.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class FragmentDebugConsoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any TextView or subclass under R.id.et_debug_console satisfies the cast
   * in bind.
   */
  @NonNull
  public final TextView etDebugConsole;

  /**
   * The same object as rootView, exposed publicly; getRoot returns the same reference.
   */
  @NonNull
  public final LinearLayout root;

  private FragmentDebugConsoleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etDebugConsole, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.etDebugConsole = etDebugConsole;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_debug_console, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugConsoleBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_debug_console;
      TextView etDebugConsole = ViewBindings.findChildViewById(rootView, id);
      if (etDebugConsole == null) {
        break missingId;
      }

      // Assigned from the root rather than looked up, so it has no missing-id path; only
      // et_debug_console can trigger the exception, and a non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentDebugConsoleBinding((LinearLayout) rootView, etDebugConsole, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
