/*
 * Binds the activity_channel_participants layout. inflate builds the view tree, and bind checks
 * that it contains the participants ListView. It returns a binding with the LinearLayout root and
 * that list, or throws if the list is absent.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ActivityChannelParticipantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listParticipants;

  private ActivityChannelParticipantsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listParticipants) {
    this.rootView = rootView;
    this.listParticipants = listParticipants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root. parent, when given,
    // supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_channel_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelParticipantsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.list_participants;
      ListView listParticipants = ViewBindings.findChildViewById(rootView, id);
      if (listParticipants == null) {
        break missingId;
      }

      // The root of the inflated layout must be a LinearLayout for this cast to succeed.
      return new ActivityChannelParticipantsBinding((LinearLayout) rootView, listParticipants);
    }
    // Reached only when the list was not found; the exception names its resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
