/*
 * Binds the view_image_content layout, whose FrameLayout root also serves as textImageGroup. It
 * holds typed references to a play-video icon, a download-failed icon, a square image view and a
 * progress bar. Either inflate overload inflates the layout and passes its root to bind, which
 * resolves each child by ID in order and throws if any is missing.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.SquareImageView;

public final class ViewImageContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imagePlayVideo;

  @NonNull
  public final FrameLayout textImageGroup;

  @NonNull
  public final ImageView textIvDownloadFailed;

  @NonNull
  public final SquareImageView textIvImage;

  @NonNull
  public final ProgressBar textProgressBar;

  private ViewImageContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView imagePlayVideo,
      @NonNull FrameLayout textImageGroup, @NonNull ImageView textIvDownloadFailed,
      @NonNull SquareImageView textIvImage, @NonNull ProgressBar textProgressBar) {
    this.rootView = rootView;
    this.imagePlayVideo = imagePlayVideo;
    this.textImageGroup = textImageGroup;
    this.textIvDownloadFailed = textIvDownloadFailed;
    this.textIvImage = textIvImage;
    this.textProgressBar = textProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not the parent, is returned and bound; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_image_content, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // On the first failed lookup the break carries the current id out to the throw. If
    // text_iv_image is missing, the progress bar is never looked up and the message names
    // text_iv_image.
    missingId: {
      id = R.id.image_play_video;
      ImageView imagePlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayVideo == null) {
        break missingId;
      }

      // textImageGroup is the root cast to FrameLayout, not a looked-up child, so it and rootView
      // are the same object and it can never be reported missing.
      FrameLayout textImageGroup = (FrameLayout) rootView;

      id = R.id.text_iv_download_failed;
      ImageView textIvDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (textIvDownloadFailed == null) {
        break missingId;
      }

      id = R.id.text_iv_image;
      SquareImageView textIvImage = ViewBindings.findChildViewById(rootView, id);
      if (textIvImage == null) {
        break missingId;
      }

      id = R.id.text_progress_bar;
      ProgressBar textProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (textProgressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, as the earlier cast already required.
      return new ViewImageContentBinding((FrameLayout) rootView, imagePlayVideo, textImageGroup,
          textIvDownloadFailed, textIvImage, textProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
