/*
 * Binds the dialog_rate_feedback layout, whose root is a ScrollView. The root holds an EditText, a
 * FrameLayout and five separate star ImageViews. inflate builds the tree and calls bind, which
 * looks up all seven children by id in a fixed order and stops with an exception at the first one
 * missing. The stars are five independent fields rather than an array, so code that treats them as
 * a row must list each one. Callers show getRoot() and read the fields directly.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class DialogRateFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editFeedback;

  /**
   * Each star has its own field, numbered 1 to 5, matching the ids image_star_1 to image_star_5.
   */
  @NonNull
  public final ImageView imageStar1;

  @NonNull
  public final ImageView imageStar2;

  @NonNull
  public final ImageView imageStar3;

  @NonNull
  public final ImageView imageStar4;

  @NonNull
  public final ImageView imageStar5;

  @NonNull
  public final FrameLayout layoutFeedback;

  private DialogRateFeedbackBinding(@NonNull ScrollView rootView, @NonNull EditText editFeedback,
      @NonNull ImageView imageStar1, @NonNull ImageView imageStar2, @NonNull ImageView imageStar3,
      @NonNull ImageView imageStar4, @NonNull ImageView imageStar5,
      @NonNull FrameLayout layoutFeedback) {
    this.rootView = rootView;
    this.editFeedback = editFeedback;
    this.imageStar1 = imageStar1;
    this.imageStar2 = imageStar2;
    this.imageStar3 = imageStar3;
    this.imageStar4 = imageStar4;
    this.imageStar5 = imageStar5;
    this.layoutFeedback = layoutFeedback;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-derived layout params. The
    // caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView below does any attaching, so the ScrollView
    // root itself is what bind receives.
    View root = inflater.inflate(R.layout.dialog_rate_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Order is editFeedback, then stars 1 to 5, then layoutFeedback. For example, if star 3 is
    // missing, stars 4 and 5 are never looked up, and the message names image_star_3.
    missingId: {
      id = R.id.edit_feedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.image_star_1;
      ImageView imageStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar1 == null) {
        break missingId;
      }

      id = R.id.image_star_2;
      ImageView imageStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar2 == null) {
        break missingId;
      }

      id = R.id.image_star_3;
      ImageView imageStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar3 == null) {
        break missingId;
      }

      id = R.id.image_star_4;
      ImageView imageStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar4 == null) {
        break missingId;
      }

      id = R.id.image_star_5;
      ImageView imageStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar5 == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      FrameLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Another root element type raises ClassCastException
      // here instead of the missing-id exception.
      return new DialogRateFeedbackBinding((ScrollView) rootView, editFeedback, imageStar1,
          imageStar2, imageStar3, imageStar4, imageStar5, layoutFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
