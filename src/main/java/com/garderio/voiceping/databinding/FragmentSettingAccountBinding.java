/*
 * Gives typed access to the twelve child views of the fragment_setting_account layout and its
 * ScrollView root. inflate creates the view tree and passes the root to bind. bind looks up each
 * child by id in a fixed order and returns a new instance only if all twelve are found. Otherwise
 * it throws a NullPointerException naming the first id that was missing.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

@SuppressWarnings("ALL")
public final class FragmentSettingAccountBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and every other public field is final and set once by the constructor from a checked
   * lookup, so none is null on a built instance.
   */
  @NonNull
  public final TextView changePassword;

  /**
   * This field and layoutSocketio are typed LinearLayout, so the views carrying their ids must be
   * LinearLayouts or subclasses.
   */
  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutSocketio;

  @NonNull
  public final TextView logOut;

  /**
   * Bound to the view with id password, typed TextView; the field holds the view, not any text.
   */
  @NonNull
  public final TextView password;

  @NonNull
  public final TextView tvDashboardAddress;

  @NonNull
  public final TextView tvFailoverRouter;

  @NonNull
  public final TextView tvPingTolerance;

  @NonNull
  public final TextView tvRouterAddress;

  @NonNull
  public final TextView tvS3Endpoint;

  @NonNull
  public final TextView tvSocketio;

  @NonNull
  public final TextView username;

  /**
   * Private, so only bind creates instances, after all twelve lookups have succeeded.
   */
  private FragmentSettingAccountBinding(@NonNull ScrollView rootView,
      @NonNull TextView changePassword, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutSocketio, @NonNull TextView logOut, @NonNull TextView password,
      @NonNull TextView tvDashboardAddress, @NonNull TextView tvFailoverRouter,
      @NonNull TextView tvPingTolerance, @NonNull TextView tvRouterAddress,
      @NonNull TextView tvS3Endpoint, @NonNull TextView tvSocketio, @NonNull TextView username) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.layoutPassword = layoutPassword;
    this.layoutSocketio = layoutSocketio;
    this.logOut = logOut;
    this.password = password;
    this.tvDashboardAddress = tvDashboardAddress;
    this.tvFailoverRouter = tvFailoverRouter;
    this.tvPingTolerance = tvPingTolerance;
    this.tvRouterAddress = tvRouterAddress;
    this.tvS3Endpoint = tvS3Endpoint;
    this.tvSocketio = tvSocketio;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false, and the root is added by
    // hand below when asked.
    View root = inflater.inflate(R.layout.fragment_setting_account, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, and success returns from inside the block, so the code
    // after it runs only on a miss.
    missingId: {
      // This id is camel case, as are logOut and username, while most others are snake case; each
      // lookup uses its id exactly as written.
      id = R.id.changePassword;
      // The generic lookup's cast takes effect at this assignment, so a view with this id that is
      // not a TextView throws ClassCastException here.
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // Checked second, so if changePassword is present but layout_password and username are both
      // missing, the error names layout_password.
      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_socketio;
      LinearLayout layoutSocketio = ViewBindings.findChildViewById(rootView, id);
      if (layoutSocketio == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_dashboard_address;
      TextView tvDashboardAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardAddress == null) {
        break missingId;
      }

      id = R.id.tv_failover_router;
      TextView tvFailoverRouter = ViewBindings.findChildViewById(rootView, id);
      if (tvFailoverRouter == null) {
        break missingId;
      }

      id = R.id.tv_ping_tolerance;
      TextView tvPingTolerance = ViewBindings.findChildViewById(rootView, id);
      if (tvPingTolerance == null) {
        break missingId;
      }

      id = R.id.tv_router_address;
      TextView tvRouterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterAddress == null) {
        break missingId;
      }

      id = R.id.tv_s3_endpoint;
      TextView tvS3Endpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvS3Endpoint == null) {
        break missingId;
      }

      id = R.id.tv_socketio;
      TextView tvSocketio = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketio == null) {
        break missingId;
      }

      // Last lookup, so username is reported only when all eleven earlier views were found.
      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast to ScrollView can still fail with
      // ClassCastException for a root of another class.
      return new FragmentSettingAccountBinding((ScrollView) rootView, changePassword,
          layoutPassword, layoutSocketio, logOut, password, tvDashboardAddress, tvFailoverRouter,
          tvPingTolerance, tvRouterAddress, tvS3Endpoint, tvSocketio, username);
    }
    // id keeps the value set just before the failed lookup, and getResourceName renders it as a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
