/*
 * Binds the select-tone item layout: a LinearLayout root holding one CheckedTextView, which bind
 * looks up and exposes as a field. Both inflate overloads hand the new tree to bind, which throws
 * a NullPointerException naming the id if the CheckedTextView is absent.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class LayoutSelectToneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView layoutSelectToneItem;

  private LayoutSelectToneItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView layoutSelectToneItem) {
    this.rootView = rootView;
    this.layoutSelectToneItem = layoutSelectToneItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectToneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectToneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the root is attached below when the flag
    // asks for it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_tone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectToneItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.layout_select_tone_item;
      // The search covers only the root's descendants, so an id set on the root itself would not
      // be found.
      CheckedTextView layoutSelectToneItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectToneItem == null) {
        break missingId;
      }

      return new LayoutSelectToneItemBinding((LinearLayout) rootView, layoutSelectToneItem);
    }
    // With a single lookup, reaching here always means layout_select_tone_item was not found under
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
