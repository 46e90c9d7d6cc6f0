/*
 * Holds typed references to the views of the inflater_record_white layout, so callers can reach
 * each one without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind resolves every required child by id and stops at the first one that is
 * absent. The private constructor only stores what bind found. All fields are final, so a binding
 * always describes the one tree it was built from, and inflating again yields a new tree and a new
 * binding.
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
import com.garderio.voiceping.customview.AvatarView;

/**
 * Immutable holder whose instances come only from bind, reached directly or through inflate.
 */
public final class InflaterRecordWhiteBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as RelativeLayout, so callers can add it to a
   * parent or use it as content without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flGroupLayoutText;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final AvatarView imgUser;

  @NonNull
  public final FrameLayout infRecordRl;

  @NonNull
  public final ImageView interactiveTextIconSign;

  @NonNull
  public final RelativeLayout layoutAudio;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout layoutContainer;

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
  public final LinearLayout outerLayoutContent;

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

  @NonNull
  public final TextView userName;

  /**
   * Private so that every instance passes through the checks in bind. Many arguments share a type,
   * such as the seven TextViews and four ImageViews. Swapping two of the same type would still
   * compile but would bind the wrong views, so the argument order must match the field order.
   */
  private InflaterRecordWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flGroupLayoutText, @NonNull ImageView iconPlay,
      @NonNull ImageView iconStop, @NonNull AvatarView imgUser, @NonNull FrameLayout infRecordRl,
      @NonNull ImageView interactiveTextIconSign, @NonNull RelativeLayout layoutAudio,
      @NonNull RelativeLayout layoutContainer, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutPlay, @NonNull RelativeLayout layoutStop,
      @NonNull LinearLayout layoutText, @NonNull LinearLayout layoutTextPlaying,
      @NonNull ImageView offline, @NonNull LinearLayout outerLayoutContent,
      @NonNull ProgressBar progress, @NonNull SeekBar seek, @NonNull TextView textTvMessage,
      @NonNull TextView textTvTime, @NonNull TextView tvDuration, @NonNull TextView tvStart,
      @NonNull TextView tvStop, @NonNull TextView userName) {
    this.rootView = rootView;
    this.flGroupLayoutText = flGroupLayoutText;
    this.iconPlay = iconPlay;
    this.iconStop = iconStop;
    this.imgUser = imgUser;
    this.infRecordRl = infRecordRl;
    this.interactiveTextIconSign = interactiveTextIconSign;
    this.layoutAudio = layoutAudio;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.layoutPlay = layoutPlay;
    this.layoutStop = layoutStop;
    this.layoutText = layoutText;
    this.layoutTextPlaying = layoutTextPlaying;
    this.offline = offline;
    this.outerLayoutContent = outerLayoutContent;
    this.progress = progress;
    this.seek = seek;
    this.textTvMessage = textTvMessage;
    this.textTvTime = textTvTime;
    this.tvDuration = tvDuration;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the new tree has no parent, so the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static InflaterRecordWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterRecordWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here; the addView below does the attaching. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.inflater_record_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static InflaterRecordWhiteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if the view is missing.
    int id;
    // The labeled block gives every failed lookup one shared exit. id always holds the last id
    // tried, so the message below names the first missing view in lookup order. For example, if
    // icon_play is absent, id is still R.id.icon_play when the break happens.
    missingId: {
      id = R.id.fl_group_layout_text;
      // findChildViewById returns null, instead of throwing, when no view under rootView carries
      // the id, and each null check relies on that.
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

      id = R.id.imgUser;
      // The result type is taken from the variable, so a view with this id that is not an
      // AvatarView fails here with ClassCastException rather than later at use.
      AvatarView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.inf_record_rl;
      FrameLayout infRecordRl = ViewBindings.findChildViewById(rootView, id);
      if (infRecordRl == null) {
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

      // The root itself, cast to RelativeLayout. A root of another type throws ClassCastException
      // here, after the first seven lookups and before the rest.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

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

      id = R.id.outerLayoutContent;
      LinearLayout outerLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (outerLayoutContent == null) {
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

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view; the root cast repeats the one made for
      // layoutContainer.
      return new InflaterRecordWhiteBinding((RelativeLayout) rootView, flGroupLayoutText,
          iconPlay, iconStop, imgUser, infRecordRl, interactiveTextIconSign, layoutAudio,
          layoutContainer, layoutContent, layoutPlay, layoutStop, layoutText, layoutTextPlaying,
          offline, outerLayoutContent, progress, seek, textTvMessage, textTvTime, tvDuration,
          tvStart, tvStop, userName);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the message
    // shows the id's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the layout and this class disagree, for instance when an id is renamed or
    // removed in the XML or exists only in some layout variants.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
