/*
 * Binds the four option containers of the fragment_attach_media layout to typed fields. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each container
 * under that root in order, then either builds the binding or throws naming the first id it could
 * not find.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class FragmentAttachMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPhotoCamera;

  @NonNull
  public final LinearLayout layoutPhotoGallery;

  @NonNull
  public final LinearLayout layoutVideoCamera;

  @NonNull
  public final LinearLayout layoutVideoGallery;

  private FragmentAttachMediaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPhotoCamera, @NonNull LinearLayout layoutPhotoGallery,
      @NonNull LinearLayout layoutVideoCamera, @NonNull LinearLayout layoutVideoGallery) {
    this.rootView = rootView;
    this.layoutPhotoCamera = layoutPhotoCamera;
    this.layoutPhotoGallery = layoutPhotoGallery;
    this.layoutVideoCamera = layoutVideoCamera;
    this.layoutVideoGallery = layoutVideoGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root the caller must place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so root is the layout's own root; if attachment is
    // requested, it follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_attach_media, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachMediaBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run photo camera, photo gallery, video camera, video gallery; if the second and
    // fourth are both missing, only layout_photo_gallery is reported.
    missingId: {
      id = R.id.layout_photo_camera;
      LinearLayout layoutPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoCamera == null) {
        break missingId;
      }

      id = R.id.layout_photo_gallery;
      LinearLayout layoutPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoGallery == null) {
        break missingId;
      }

      id = R.id.layout_video_camera;
      LinearLayout layoutVideoCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoCamera == null) {
        break missingId;
      }

      id = R.id.layout_video_gallery;
      LinearLayout layoutVideoGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoGallery == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed and throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentAttachMediaBinding((LinearLayout) rootView, layoutPhotoCamera,
          layoutPhotoGallery, layoutVideoCamera, layoutVideoGallery);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // view within the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
