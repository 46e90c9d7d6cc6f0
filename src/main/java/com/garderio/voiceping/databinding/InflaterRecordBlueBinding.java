/*
 * Holds typed references to the views of the inflater_record_blue layout through twenty public
 * fields. layoutContainer is the LinearLayout root itself, and the other nineteen are children of
 * several types: FrameLayout, LinearLayouts, RelativeLayouts, ImageViews, a ProgressBar, a SeekBar
 * and TextViews. The inflate overloads build the tree and pass its root to bind. bind finds each
 * child by resource id in a fixed order, casts the root once for layoutContainer, and calls the
 * private constructor only after every lookup succeeds. The first missing child stops bind with an
 * exception naming that id, so no instance ever holds a null field.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class InflaterRecordBlueBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object is also published as layoutContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flGroupLayoutText;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final ImageView imgstatus;

  @NonNull
  public final ImageView interactiveTextIconSign;

  @NonNull
  public final RelativeLayout layoutAudio;

  /**
   * Not a child lookup: bind fills it with the cast root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutPlay;

  @NonNull
  public final RelativeLayout layoutStop;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final LinearLayout layoutTextPlaying;

  @NonNull
  public final ImageView offline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView textTvMessage;

  @NonNull
  public final TextView textTvTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStop;

  /**
   * Private, so instances come only from bind after all nineteen lookups have succeeded.
   */
  private InflaterRecordBlueBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flGroupLayoutText, @NonNull ImageView iconPlay,
      @NonNull ImageView iconStop, @NonNull ImageView imgstatus,
      @NonNull ImageView interactiveTextIconSign, @NonNull RelativeLayout layoutAudio,
      @NonNull LinearLayout layoutContainer, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutPlay, @NonNull RelativeLayout layoutStop,
      @NonNull LinearLayout layoutText, @NonNull LinearLayout layoutTextPlaying,
      @NonNull ImageView offline, @NonNull ProgressBar progress, @NonNull SeekBar seek,
      @NonNull TextView textTvMessage, @NonNull TextView textTvTime, @NonNull TextView tvDuration,
      @NonNull TextView tvStart, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.flGroupLayoutText = flGroupLayoutText;
    this.iconPlay = iconPlay;
    this.iconStop = iconStop;
    this.imgstatus = imgstatus;
    this.interactiveTextIconSign = interactiveTextIconSign;
    this.layoutAudio = layoutAudio;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.layoutPlay = layoutPlay;
    this.layoutStop = layoutStop;
    this.layoutText = layoutText;
    this.layoutTextPlaying = layoutTextPlaying;
    this.offline = offline;
    this.progress = progress;
    this.seek = seek;
    this.textTvMessage = textTvMessage;
    this.textTvTime = textTvTime;
    this.tvDuration = tvDuration;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterRecordBlueBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent and without attaching it; the caller must add getRoot()
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterRecordBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, while
    // parent, if given, still supplies the root's LayoutParams. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.inflater_record_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterRecordBlueBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource name.
    int id;
    // Nineteen lookups run in this order, each overwriting id first, so a break leaves id at the
    // first absent child. For example, if fl_group_layout_text, icon_play and icon_stop resolve
    // but imgstatus does not, the message names imgstatus and the fifteen later ids are not
    // searched.
    missingId: {
      id = R.id.fl_group_layout_text;
      FrameLayout flGroupLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (flGroupLayoutText == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.icon_stop;
      ImageView iconStop = ViewBindings.findChildViewById(rootView, id);
      if (iconStop == null) {
        break missingId;
      }

      id = R.id.imgstatus;
      ImageView imgstatus = ViewBindings.findChildViewById(rootView, id);
      if (imgstatus == null) {
        break missingId;
      }

      id = R.id.interactive_text_icon_sign;
      ImageView interactiveTextIconSign = ViewBindings.findChildViewById(rootView, id);
      if (interactiveTextIconSign == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      // Sits between lookups, so a missing fl_group_layout_text through layout_audio is reported
      // before this cast runs. A root that is not a LinearLayout throws ClassCastException here
      // only if those six were found.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_play;
      RelativeLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_stop;
      RelativeLayout layoutStop = ViewBindings.findChildViewById(rootView, id);
      if (layoutStop == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layout_text_playing;
      LinearLayout layoutTextPlaying = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextPlaying == null) {
        break missingId;
      }

      id = R.id.offline;
      ImageView offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.text_tv_message;
      TextView textTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTvMessage == null) {
        break missingId;
      }

      id = R.id.text_tv_time;
      TextView textTvTime = ViewBindings.findChildViewById(rootView, id);
      if (textTvTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Neighbouring
      // parameters share types, such as four ImageViews in a row and consecutive TextViews, so a
      // swapped pair would still compile but put a view in the wrong field.
      return new InflaterRecordBlueBinding((LinearLayout) rootView, flGroupLayoutText, iconPlay,
          iconStop, imgstatus, interactiveTextIconSign, layoutAudio, layoutContainer, layoutContent,
          layoutPlay, layoutStop, layoutText, layoutTextPlaying, offline, progress, seek,
          textTvMessage, textTvTime, tvDuration, tvStart, tvStop);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
