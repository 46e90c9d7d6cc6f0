/*
 * Gives typed access to the views of the voice input layout, with one field holding the layout's
 * root a second time. inflate inflates the layout and hands the root to bind. bind resolves twelve
 * children by id in a fixed order and takes the root itself for linearLayout. It then either
 * builds the binding from all of them or throws, naming the first id it could not find. The
 * references never change after construction.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.widget.VPProgressWheel;

/**
 * Built only through bind, because the constructor is private.
 */
public final class FragmentVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btRecord;

  @NonNull
  public final EditText fmVoiceEtInput;

  @NonNull
  public final ImageView fmVoiceIvAttach;

  @NonNull
  public final ImageView fmVoiceIvHideKeyboard;

  @NonNull
  public final ImageView fmVoiceIvSendText;

  @NonNull
  public final RelativeLayout fmVoiceRlTextInput;

  @NonNull
  public final RelativeLayout fmVoiceRlVoiceInput;

  @NonNull
  public final ImageView imageInside;

  @NonNull
  public final ImageView ivMuteGroup;

  /**
   * Same object as rootView and getRoot(); bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView pasteTv;

  /**
   * Declared as VPProgressWheel from the app's widget package, so the view at this id must be that
   * class or a subclass for the assignment in bind to pass.
   */
  @NonNull
  public final VPProgressWheel redOverlay;

  @NonNull
  public final TextView textInstruction;

  /**
   * Stores the references as given; bind calls it only after every lookup has returned a non-null
   * view.
   */
  private FragmentVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView btRecord,
      @NonNull EditText fmVoiceEtInput, @NonNull ImageView fmVoiceIvAttach,
      @NonNull ImageView fmVoiceIvHideKeyboard, @NonNull ImageView fmVoiceIvSendText,
      @NonNull RelativeLayout fmVoiceRlTextInput, @NonNull RelativeLayout fmVoiceRlVoiceInput,
      @NonNull ImageView imageInside, @NonNull ImageView ivMuteGroup,
      @NonNull LinearLayout linearLayout, @NonNull TextView pasteTv,
      @NonNull VPProgressWheel redOverlay, @NonNull TextView textInstruction) {
    this.rootView = rootView;
    this.btRecord = btRecord;
    this.fmVoiceEtInput = fmVoiceEtInput;
    this.fmVoiceIvAttach = fmVoiceIvAttach;
    this.fmVoiceIvHideKeyboard = fmVoiceIvHideKeyboard;
    this.fmVoiceIvSendText = fmVoiceIvSendText;
    this.fmVoiceRlTextInput = fmVoiceRlTextInput;
    this.fmVoiceRlVoiceInput = fmVoiceRlVoiceInput;
    this.imageInside = imageInside;
    this.ivMuteGroup = ivMuteGroup;
    this.linearLayout = linearLayout;
    this.pasteTv = pasteTv;
    this.redOverlay = redOverlay;
    this.textInstruction = textInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if non-null, supplies LayoutParams for the root. Attaching happens separately through
   * addView and then requires parent to be non-null, otherwise NullPointerException is thrown.
   */
  @NonNull
  public static FragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes LayoutInflater return the layout root itself rather than parent,
    // which is the view bind has to search.
    View root = inflater.inflate(R.layout.fragment_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast both for linearLayout and for the
   * constructor's root argument.
   */
  @NonNull
  public static FragmentVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps to the throw below, with id left at the lookup that returned null.
    missingId: {
      id = R.id.bt_record;
      ImageView btRecord = ViewBindings.findChildViewById(rootView, id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.fm_voice_et_input;
      EditText fmVoiceEtInput = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceEtInput == null) {
        break missingId;
      }

      id = R.id.fm_voice_iv_attach;
      ImageView fmVoiceIvAttach = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceIvAttach == null) {
        break missingId;
      }

      id = R.id.fm_voice_iv_hide_keyboard;
      ImageView fmVoiceIvHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceIvHideKeyboard == null) {
        break missingId;
      }

      id = R.id.fm_voice_iv_send_text;
      ImageView fmVoiceIvSendText = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceIvSendText == null) {
        break missingId;
      }

      id = R.id.fm_voice_rl_text_input;
      RelativeLayout fmVoiceRlTextInput = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceRlTextInput == null) {
        break missingId;
      }

      id = R.id.fm_voice_rl_voice_input;
      RelativeLayout fmVoiceRlVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (fmVoiceRlVoiceInput == null) {
        break missingId;
      }

      id = R.id.image_inside;
      ImageView imageInside = ViewBindings.findChildViewById(rootView, id);
      if (imageInside == null) {
        break missingId;
      }

      id = R.id.iv_mute_group;
      ImageView ivMuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteGroup == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own id would never
      // be found that way. The root is cast directly instead, without updating id, and this cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.paste_tv;
      TextView pasteTv = ViewBindings.findChildViewById(rootView, id);
      if (pasteTv == null) {
        break missingId;
      }

      id = R.id.redOverlay;
      VPProgressWheel redOverlay = ViewBindings.findChildViewById(rootView, id);
      if (redOverlay == null) {
        break missingId;
      }

      id = R.id.text_instruction;
      TextView textInstruction = ViewBindings.findChildViewById(rootView, id);
      if (textInstruction == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as linearLayout.
      return new FragmentVoiceBinding((LinearLayout) rootView, btRecord, fmVoiceEtInput,
          fmVoiceIvAttach, fmVoiceIvHideKeyboard, fmVoiceIvSendText, fmVoiceRlTextInput,
          fmVoiceRlVoiceInput, imageInside, ivMuteGroup, linearLayout, pasteTv, redOverlay,
          textInstruction);
    }
    // For example, if fm_voice_iv_attach were absent, id would hold R.id.fm_voice_iv_attach and
    // the message would end in :id/fm_voice_iv_attach; later lookups would never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
