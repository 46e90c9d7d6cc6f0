/*
 * Binds the two divider views of a contact-with-divider layout, whose root is a LinearLayout.
 * inflate inflates the layout and delegates to bind. bind requires both dividers, looks up the
 * bottom one first, and throws naming the first id it cannot find.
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

import com.garderio.voiceping.R;

public final class InflaterContactWithDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class at these ids satisfies bind's assignment.
   */
  @NonNull
  public final View inflaterContactVDividerBot;

  @NonNull
  public final View inflaterContactVDividerTop;

  private InflaterContactWithDividerBinding(@NonNull LinearLayout rootView,
      @NonNull View inflaterContactVDividerBot, @NonNull View inflaterContactVDividerTop) {
    this.rootView = rootView;
    this.inflaterContactVDividerBot = inflaterContactVDividerBot;
    this.inflaterContactVDividerTop = inflaterContactVDividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterContactWithDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterContactWithDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here: with attach false, LayoutInflater returns the layout root itself, which
    // bind needs to search.
    View root = inflater.inflate(R.layout.inflater_contact_with_divider, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterContactWithDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The bottom divider is looked up before the top, so a layout missing both reports
    // inflater_contact_v_divider_bot.
    missingId: {
      id = R.id.inflater_contact_v_divider_bot;
      View inflaterContactVDividerBot = ViewBindings.findChildViewById(rootView, id);
      if (inflaterContactVDividerBot == null) {
        break missingId;
      }

      id = R.id.inflater_contact_v_divider_top;
      View inflaterContactVDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (inflaterContactVDividerTop == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // missing-view exception.
      return new InflaterContactWithDividerBinding((LinearLayout) rootView,
          inflaterContactVDividerBot, inflaterContactVDividerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a binding with a null divider; any missing one ends in this exception,
    // with the full resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
