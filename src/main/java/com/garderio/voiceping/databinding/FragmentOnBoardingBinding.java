/*
 * Gives typed access to the fragment_on_boarding layout: a RelativeLayout root with a content
 * text, an image and a title text. inflate creates the view tree and passes the root to bind. bind
 * looks up the three children in a fixed order and either returns a new instance holding them or
 * throws, naming the first missing id.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentOnBoardingBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other public fields, set once by the constructor from a lookup bind has already
   * checked, so it is never null.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView fmOnBoardingIvContent;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, once all three lookups have passed.
   */
  private FragmentOnBoardingBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView fmOnBoardingIvContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.fmOnBoardingIvContent = fmOnBoardingIvContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Success returns from inside the block, so the two lines after it run only when a lookup
    // found nothing.
    missingId: {
      id = R.id.content;
      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // rather than the missing-view error.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fm_on_boarding_iv_content;
      ImageView fmOnBoardingIvContent = ViewBindings.findChildViewById(rootView, id);
      if (fmOnBoardingIvContent == null) {
        break missingId;
      }

      // Checked last, so if content and title are both absent the message names content.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnBoardingBinding((RelativeLayout) rootView, content, fmOnBoardingIvContent,
          title);
    }
    // getResourceName turns the stored id into a package:type/entry string, ending in id/title
    // when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
