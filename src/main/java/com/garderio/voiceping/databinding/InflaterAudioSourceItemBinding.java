/*
 * Wraps the single text view of an audio source item layout whose root is a LinearLayout. inflate
 * inflates the layout and passes it to bind. bind finds the one required child, throws with that
 * child's resource name if it is absent, and casts the root.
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

public final class InflaterAudioSourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infAudioSourceItemTv;

  private InflaterAudioSourceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infAudioSourceItemTv) {
    this.rootView = rootView;
    this.infAudioSourceItemTv = infAudioSourceItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterAudioSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterAudioSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root; parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.inflater_audio_source_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterAudioSourceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // With only one lookup, a break here always means inf_audio_source_item_tv was not found among
    // the root's descendants.
    missingId: {
      id = R.id.inf_audio_source_item_tv;
      TextView infAudioSourceItemTv = ViewBindings.findChildViewById(rootView, id);
      if (infAudioSourceItemTv == null) {
        break missingId;
      }

      // The view at the id must be a TextView or subclass, and the root a LinearLayout; otherwise
      // ClassCastException is thrown instead of the missing-view exception.
      return new InflaterAudioSourceItemBinding((LinearLayout) rootView, infAudioSourceItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
