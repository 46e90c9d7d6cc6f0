/*
 * Binds the log screen, whose FrameLayout root holds a required WebView, by inflating
 * R.layout.activity_log and looking up that single child by id. The root is exposed both through
 * getRoot and through actLogRoot.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout actLogRoot;

  @NonNull
  public final WebView actLogTvContent;

  private ActivityLogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout actLogRoot,
      @NonNull WebView actLogTvContent) {
    this.rootView = rootView;
    this.actLogRoot = actLogRoot;
    this.actLogTvContent = actLogTvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // The root has its own field, so it is taken by casting rather than by a lookup. A root that
    // is not a FrameLayout throws a ClassCastException here, before the WebView is checked.
    FrameLayout actLogRoot = (FrameLayout) rootView;

    int id = R.id.act_log_tv_content;
    WebView actLogTvContent = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, a plain if does the job of the labelled block used for longer
    // lists; the message names act_log_tv_content when the WebView is absent.
    if (actLogTvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityLogBinding((FrameLayout) rootView, actLogRoot, actLogTvContent);
  }
}
