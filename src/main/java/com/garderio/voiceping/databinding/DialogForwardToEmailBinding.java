/*
 * Binds the dialog_forward_to_email layout: a LinearLayout root holding cancel and OK Buttons and
 * an EditText for input. inflate builds the tree and delegates to bind. bind finds each child by
 * id, stops at the first absent one and throws with its resource name. Once built, the object only
 * hands out the same view references it was given.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogForwardToEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogForwardToEmailBtnCancel;

  @NonNull
  public final Button dialogForwardToEmailBtnOk;

  @NonNull
  public final EditText dialogForwardToEmailEtInput;

  private DialogForwardToEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogForwardToEmailBtnCancel, @NonNull Button dialogForwardToEmailBtnOk,
      @NonNull EditText dialogForwardToEmailEtInput) {
    this.rootView = rootView;
    this.dialogForwardToEmailBtnCancel = dialogForwardToEmailBtnCancel;
    this.dialogForwardToEmailBtnOk = dialogForwardToEmailBtnOk;
    this.dialogForwardToEmailEtInput = dialogForwardToEmailEtInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardToEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither given parent-derived layout params nor attached. The
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardToEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by the addView below, so bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_forward_to_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardToEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the missing view. The
    // code after the block turns that id into a resource name for the error message.
    missingId: {
      id = R.id.dialog_forward_to_email_btn_cancel;
      Button dialogForwardToEmailBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardToEmailBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_forward_to_email_btn_ok;
      Button dialogForwardToEmailBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardToEmailBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_forward_to_email_et_input;
      EditText dialogForwardToEmailEtInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogForwardToEmailEtInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type fails here
      // with ClassCastException.
      return new DialogForwardToEmailBinding((LinearLayout) rootView,
          dialogForwardToEmailBtnCancel, dialogForwardToEmailBtnOk, dialogForwardToEmailEtInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
