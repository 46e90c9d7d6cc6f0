/*
 * Binds the fragment_edit_value layout: its root, also exposed as editName, and one EditText
 * looked up by id. inflate produces the root and passes it to bind. bind throws naming
 * txt_your_name if that field is absent.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class FragmentEditValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final EditText txtYourName;

  private FragmentEditValueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editName, @NonNull EditText txtYourName) {
    this.rootView = rootView;
    this.editName = editName;
    this.txtYourName = txtYourName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives bind the layout's own root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_edit_value, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditValueBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Runs before any lookup, so a non-LinearLayout root throws ClassCastException before the
      // missing-id check is reached.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.txt_your_name;
      EditText txtYourName = ViewBindings.findChildViewById(rootView, id);
      if (txtYourName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as editName.
      return new FragmentEditValueBinding((LinearLayout) rootView, editName, txtYourName);
    }
    // txt_your_name is the only id that can reach this point, since it is the only lookup that can
    // break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
