/*
 * Maps the preview image and the included toolbar layout to fields. inflate builds the tree
 * unattached and optionally adds it to the parent. bind then looks up preview_content, finds the
 * toolbar include as a plain View and wraps it in a ToolbarLayoutBinding, throwing
 * NullPointerException that names the first of these two ids not found.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Binding for R.layout.activity_preview: the included toolbar_layout and the previewed image under a
 * LinearLayout root.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView previewContent;

  /**
   * A nested binding, not a view: the toolbar's widgets are reached through its own fields.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  private ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView previewContent,
      @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.previewContent = previewContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attaching is done below so that root stays the
    // inflated layout.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.preview_content;
      ImageView previewContent = ViewBindings.findChildViewById(rootView, id);
      if (previewContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as View because the include's root is handed on to ToolbarLayoutBinding rather than
      // used directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Checking the toolbar layout's own views is left to ToolbarLayoutBinding.bind; this method
      // only confirms that the include itself exists.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityPreviewBinding((LinearLayout) rootView, previewContent, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
