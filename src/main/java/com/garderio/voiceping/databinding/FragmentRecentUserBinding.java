/*
 * Gives typed access to the fragment_recent_user layout. Two of its children are plain views; the
 * third is an included layout, returned as its own LayoutPublicChannelWarningBinding. inflate
 * creates the view tree and passes the root to bind. bind finds each child in order, builds the
 * nested binding from the included view, and returns a new instance. If a child is missing, it
 * throws with the missing id's resource name.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentRecentUserBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fmRecentUserRvContent;

  @NonNull
  public final TextView fmRecentUserTvNoRecent;

  /**
   * A binding object, not a View, built by bind from the view found under id
   * layout_public_channel_warning.
   */
  @NonNull
  public final LayoutPublicChannelWarningBinding layoutPublicChannelWarning;

  /**
   * Private, so only bind creates instances, after every lookup and the nested bind have
   * succeeded.
   */
  private FragmentRecentUserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fmRecentUserRvContent, @NonNull TextView fmRecentUserTvNoRecent,
      @NonNull LayoutPublicChannelWarningBinding layoutPublicChannelWarning) {
    this.rootView = rootView;
    this.fmRecentUserRvContent = fmRecentUserRvContent;
    this.fmRecentUserTvNoRecent = fmRecentUserTvNoRecent;
    this.layoutPublicChannelWarning = layoutPublicChannelWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is added to it below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_recent_user, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Success returns from inside the block, so the lines after it run only when a lookup found
    // nothing.
    missingId: {
      id = R.id.fm_recent_user_rv_content;
      RecyclerView fmRecentUserRvContent = ViewBindings.findChildViewById(rootView, id);
      if (fmRecentUserRvContent == null) {
        break missingId;
      }

      id = R.id.fm_recent_user_tv_no_recent;
      TextView fmRecentUserTvNoRecent = ViewBindings.findChildViewById(rootView, id);
      if (fmRecentUserTvNoRecent == null) {
        break missingId;
      }

      id = R.id.layout_public_channel_warning;
      // Looked up as a plain View, so any view class with this id passes this check; its type is
      // left to the nested binding's bind.
      View layoutPublicChannelWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublicChannelWarning == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and leaves this method as it is,
      // without the missing-view message below.
      LayoutPublicChannelWarningBinding binding_layoutPublicChannelWarning = LayoutPublicChannelWarningBinding.bind(layoutPublicChannelWarning);

      return new FragmentRecentUserBinding((LinearLayout) rootView, fmRecentUserRvContent,
          fmRecentUserTvNoRecent, binding_layoutPublicChannelWarning);
    }
    // id holds the last id tried; for example, an absent included layout yields a name ending in
    // id/layout_public_channel_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
