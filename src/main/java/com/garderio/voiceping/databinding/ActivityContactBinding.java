/*
 * Binds the activity_contact layout to a binding that exposes the LinearLayout root, a
 * SlidingTabLayout and a TryCatchViewPager. inflate creates the tree and passes it to bind. bind
 * finds both children by id, tab layout first, and throws a NullPointerException naming the first
 * id it cannot find.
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
import com.garderio.voiceping.customview.TryCatchViewPager;
import com.garderio.voiceping.views.SlidingTabLayout;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout actContactSlidingTabLayout;

  @NonNull
  public final TryCatchViewPager actContactVpContent;

  /**
   * Private, so it only ever receives views that bind has already found.
   */
  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout actContactSlidingTabLayout,
      @NonNull TryCatchViewPager actContactVpContent) {
    this.rootView = rootView;
    this.actContactSlidingTabLayout = actContactSlidingTabLayout;
    this.actContactVpContent = actContactVpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate runs with attachToRoot false, and the root is added to parent only when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the absent view for
    // the message below.
    missingId: {
      id = R.id.act_contact_sliding_tab_layout;
      SlidingTabLayout actContactSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (actContactSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.act_contact_vp_content;
      TryCatchViewPager actContactVpContent = ViewBindings.findChildViewById(rootView, id);
      if (actContactVpContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityContactBinding((LinearLayout) rootView, actContactSlidingTabLayout,
          actContactVpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
