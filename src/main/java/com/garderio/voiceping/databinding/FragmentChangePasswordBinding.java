/*
 * Binds the two password fields, their container and the change text view of the
 * fragment_change_password layout to typed fields. inflate produces the layout root and passes it
 * to bind. bind resolves the four views in order and throws naming the first absent id.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only exposes this field and etNewPw; it does no comparison between them.
   */
  @NonNull
  public final EditText etConfirm;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final TextView tvChange;

  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etConfirm,
      @NonNull EditText etNewPw, @NonNull LinearLayout layoutPassword, @NonNull TextView tvChange) {
    this.rootView = rootView;
    this.etConfirm = etConfirm;
    this.etNewPw = etNewPw;
    this.layoutPassword = layoutPassword;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // The order is etConfirm, etNewPw, layout_password, tvChange, so a layout lacking both etNewPw
    // and tvChange reports etNewPw.
    missingId: {
      id = R.id.etConfirm;
      EditText etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.etNewPw;
      EditText etNewPw = ViewBindings.findChildViewById(rootView, id);
      if (etNewPw == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout; it runs
      // only once all four lookups succeed.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, etConfirm, etNewPw,
          layoutPassword, tvChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
