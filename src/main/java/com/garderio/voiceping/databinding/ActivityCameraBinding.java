/*
 * Binds the views of the activity_camera layout to typed fields. inflate creates the layout and
 * hands its root to bind, which looks up six child views by id and builds the binding only when
 * all of them are present. Callers use getRoot for the whole tree and the public fields for the
 * frame, the image view, the three buttons and the preview surface.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Holds final references looked up once, so later access needs no further findViewById calls.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final ImageView cameraImageView;

  @NonNull
  public final Button captureImageButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final SurfaceView previewView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cameraFrame,
      @NonNull ImageView cameraImageView, @NonNull Button captureImageButton,
      @NonNull Button doneButton, @NonNull Button galleryButton, @NonNull SurfaceView previewView) {
    this.rootView = rootView;
    this.cameraFrame = cameraFrame;
    this.cameraImageView = cameraImageView;
    this.captureImageButton = captureImageButton;
    this.doneButton = doneButton;
    this.galleryButton = galleryButton;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the layout's root is returned rather than the parent.
   * Passing parent still lets the root take layout params from it. When attachToParent is true the
   * root is added by hand, so parent must then be non-null.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Views are checked in a fixed order, and the first one absent decides which id is reported.
    missingId: {
      id = R.id.camera_frame;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.camera_image_view;
      ImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.capture_image_button;
      Button captureImageButton = ViewBindings.findChildViewById(rootView, id);
      if (captureImageButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      Button galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCameraBinding((LinearLayout) rootView, cameraFrame, cameraImageView,
          captureImageButton, doneButton, galleryButton, previewView);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
