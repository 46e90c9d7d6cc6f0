/*
 * Holds the eleven views of the activity_video layout, found by id beneath a LinearLayout root, as
 * public final non-null fields. The inflate methods build that layout and pass its root to bind.
 * bind looks up each id in turn and builds the object through the private constructor only if
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final LinearLayout layoutMetadata;

  @NonNull
  public final LinearLayout layoutTranscoding;

  @NonNull
  public final ProgressBar progressTranscoding;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textResolution;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textTranscoding;

  /**
   * Private and positional. Several TextView parameters sit side by side, so their order must
   * match the call in bind or the duration, resolution and size fields get each other's views.
   */
  private ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSend, @NonNull FrameLayout cameraFrame, @NonNull ImageView imagePreview,
      @NonNull LinearLayout layoutMetadata, @NonNull LinearLayout layoutTranscoding,
      @NonNull ProgressBar progressTranscoding, @NonNull TextView textDuration,
      @NonNull TextView textResolution, @NonNull TextView textSize,
      @NonNull TextView textTranscoding) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSend = buttonSend;
    this.cameraFrame = cameraFrame;
    this.imagePreview = imagePreview;
    this.layoutMetadata = layoutMetadata;
    this.layoutTranscoding = layoutTranscoding;
    this.progressTranscoding = progressTranscoding;
    this.textDuration = textDuration;
    this.textResolution = textResolution;
    this.textSize = textSize;
    this.textTranscoding = textTranscoding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root even when parent is given; attaching, if asked
    // for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      // Runs before bind, so a parent passed with attachToParent true already holds the view if
      // bind then throws. A null parent with true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: with button_cancel and button_send present but no camera_frame, id ends as
      // R.id.camera_frame, the remaining lookups are skipped and the message names that resource.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.camera_frame;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.layout_metadata;
      LinearLayout layoutMetadata = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetadata == null) {
        break missingId;
      }

      id = R.id.layout_transcoding;
      LinearLayout layoutTranscoding = ViewBindings.findChildViewById(rootView, id);
      if (layoutTranscoding == null) {
        break missingId;
      }

      id = R.id.progress_transcoding;
      ProgressBar progressTranscoding = ViewBindings.findChildViewById(rootView, id);
      if (progressTranscoding == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_resolution;
      TextView textResolution = ViewBindings.findChildViewById(rootView, id);
      if (textResolution == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_transcoding;
      TextView textTranscoding = ViewBindings.findChildViewById(rootView, id);
      if (textTranscoding == null) {
        break missingId;
      }

      // Reached only after all eleven views were found. The LinearLayout cast comes after the
      // lookups, so a root of another type throws ClassCastException here, not the missing-view
      // error.
      return new ActivityVideoBinding((LinearLayout) rootView, buttonCancel, buttonSend,
          cameraFrame, imagePreview, layoutMetadata, layoutTranscoding, progressTranscoding,
          textDuration, textResolution, textSize, textTranscoding);
    }
    // Maps the failed id to its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
