/*
 * Maps the app name text, footer text and footer logo of the splash layout to typed fields, and
 * exposes the root again as layoutRoot. inflate builds the tree unattached, adds it to the parent
 * only when asked, and calls bind. bind looks up the three child views in order and throws
 * NullPointerException naming the first id not found.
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

/**
 * Binding for R.layout.activity_splash: app name, footer text and footer logo under a RelativeLayout root
 * whose own id is layout_root.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actPlashTvAppName;

  @NonNull
  public final TextView actSplashTvFooter;

  @NonNull
  public final ImageView footerLogo;

  /**
   * The same object as rootView, exposed publicly under the root's own id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actPlashTvAppName, @NonNull TextView actSplashTvFooter,
      @NonNull ImageView footerLogo, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.actPlashTvAppName = actPlashTvAppName;
    this.actSplashTvFooter = actSplashTvFooter;
    this.footerLogo = footerLogo;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; adding happens below so that root stays the inflated
    // layout.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      // Found first, so with all three views absent the message names act_plash_tv_app_name.
      id = R.id.act_plash_tv_app_name;
      TextView actPlashTvAppName = ViewBindings.findChildViewById(rootView, id);
      if (actPlashTvAppName == null) {
        break missingId;
      }

      id = R.id.act_splash_tv_footer;
      TextView actSplashTvFooter = ViewBindings.findChildViewById(rootView, id);
      if (actSplashTvFooter == null) {
        break missingId;
      }

      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      // The root is not searched for by id, since findChildViewById looks only below rootView. It
      // is cast directly and so can never be reported missing.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, actPlashTvAppName,
          actSplashTvFooter, footerLogo, layoutRoot);
    }
    // getResourceName gives the full name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
