/*
 * Binds the dialog_enable_batt_opt layout to typed fields. Either inflate method builds the view
 * tree and passes its root to bind. bind looks up three required TextViews by id and stores them,
 * with the LinearLayout root, in final fields. Callers read those fields and show getRoot() in a
 * dialog. If any child is missing, no binding is built and an exception names the absent id.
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

public final class DialogEnableBattOptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dontIgnoreDialogTv;

  @NonNull
  public final TextView ignoreDialogTv;

  @NonNull
  public final TextView optimizedAppNow;

  private DialogEnableBattOptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dontIgnoreDialogTv, @NonNull TextView ignoreDialogTv,
      @NonNull TextView optimizedAppNow) {
    this.rootView = rootView;
    this.dontIgnoreDialogTv = dontIgnoreDialogTv;
    this.ignoreDialogTv = ignoreDialogTv;
    this.optimizedAppNow = optimizedAppNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnableBattOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnableBattOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false and is done by addView below, so the inflater returns the layout's own root,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.dialog_enable_batt_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnableBattOptBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id just tried, so
    // the exception below names it. For example, if ignore_dialog_tv is absent, the message ends
    // with that resource's name.
    missingId: {
      id = R.id.dont_ignore_dialog_tv;
      TextView dontIgnoreDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (dontIgnoreDialogTv == null) {
        break missingId;
      }

      id = R.id.ignore_dialog_tv;
      TextView ignoreDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (ignoreDialogTv == null) {
        break missingId;
      }

      id = R.id.optimized_app_now;
      TextView optimizedAppNow = ViewBindings.findChildViewById(rootView, id);
      if (optimizedAppNow == null) {
        break missingId;
      }

      return new DialogEnableBattOptBinding((LinearLayout) rootView, dontIgnoreDialogTv,
          ignoreDialogTv, optimizedAppNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
