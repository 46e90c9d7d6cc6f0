/*
 * Maps each required view in the login layout to a typed field, looked up once. inflate builds the
 * tree without attaching it, adds it to the parent by hand when asked, then passes it to bind.
 * bind finds the fifteen child views by id one by one and either builds the binding or throws
 * NullPointerException naming the first id it could not find. The root must be a ScrollView, since
 * bind casts it without checking.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Binding for R.layout.activity_login: the sign-in form, its advanced server fields and the sign-in
 * button with its progress indicator, under a ScrollView root.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and non-null once bind returns, so callers can use the fields
   * without null checks.
   */
  @NonNull
  public final AutoCompleteTextView actvFailoverRouter;

  @NonNull
  public final AutoCompleteTextView actvS3Custom;

  @NonNull
  public final EditText customRouter;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etDashboardUrl;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final RelativeLayout fmSettingRlPingToleranceInterval;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Spinner settingSpnPingToleranceInterval;

  @NonNull
  public final Spinner spinnerCompany;

  @NonNull
  public final TextView textActivateAccount;

  @NonNull
  public final TextView textRequestAccount;

  @NonNull
  public final TextView tvDashboardRouterAddress;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvFailoverRouter, @NonNull AutoCompleteTextView actvS3Custom,
      @NonNull EditText customRouter, @NonNull Button emailSignInButton,
      @NonNull EditText etCompany, @NonNull EditText etDashboardUrl, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull RelativeLayout fmSettingRlPingToleranceInterval,
      @NonNull ProgressBar loadingIndicator, @NonNull Spinner settingSpnPingToleranceInterval,
      @NonNull Spinner spinnerCompany, @NonNull TextView textActivateAccount,
      @NonNull TextView textRequestAccount, @NonNull TextView tvDashboardRouterAddress) {
    this.rootView = rootView;
    this.actvFailoverRouter = actvFailoverRouter;
    this.actvS3Custom = actvS3Custom;
    this.customRouter = customRouter;
    this.emailSignInButton = emailSignInButton;
    this.etCompany = etCompany;
    this.etDashboardUrl = etDashboardUrl;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.fmSettingRlPingToleranceInterval = fmSettingRlPingToleranceInterval;
    this.loadingIndicator = loadingIndicator;
    this.settingSpnPingToleranceInterval = settingSpnPingToleranceInterval;
    this.spinnerCompany = spinnerCompany;
    this.textActivateAccount = textActivateAccount;
    this.textRequestAccount = textRequestAccount;
    this.tvDashboardRouterAddress = tvDashboardRouterAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root on every call; each view held in the fields is a descendant of it.
    return rootView;
  }

  /**
   * Same as inflating with a null parent: layout params on the XML root are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent only resolves layout params, and the manual
    // addView below keeps root as the inflated view rather than the parent that inflate returns
    // when it attaches.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold these ids, not only one built by inflate;
   * findChildViewById searches below rootView.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Lookups run in the order written, so when several views are absent only the first is
    // reported. For example, with both et_password and et_user_name missing, the message names
    // et_password.
    missingId: {
      id = R.id.actv_failover_router;
      AutoCompleteTextView actvFailoverRouter = ViewBindings.findChildViewById(rootView, id);
      if (actvFailoverRouter == null) {
        break missingId;
      }

      id = R.id.actv_s3_custom;
      AutoCompleteTextView actvS3Custom = ViewBindings.findChildViewById(rootView, id);
      if (actvS3Custom == null) {
        break missingId;
      }

      id = R.id.custom_router;
      EditText customRouter = ViewBindings.findChildViewById(rootView, id);
      if (customRouter == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.et_company;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_dashboard_url;
      EditText etDashboardUrl = ViewBindings.findChildViewById(rootView, id);
      if (etDashboardUrl == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.fm_setting_rl_ping_tolerance_interval;
      RelativeLayout fmSettingRlPingToleranceInterval = ViewBindings.findChildViewById(rootView, id);
      if (fmSettingRlPingToleranceInterval == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.setting_spn_ping_tolerance_interval;
      Spinner settingSpnPingToleranceInterval = ViewBindings.findChildViewById(rootView, id);
      if (settingSpnPingToleranceInterval == null) {
        break missingId;
      }

      id = R.id.spinner_company;
      Spinner spinnerCompany = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompany == null) {
        break missingId;
      }

      id = R.id.text_activate_account;
      TextView textActivateAccount = ViewBindings.findChildViewById(rootView, id);
      if (textActivateAccount == null) {
        break missingId;
      }

      id = R.id.text_request_account;
      TextView textRequestAccount = ViewBindings.findChildViewById(rootView, id);
      if (textRequestAccount == null) {
        break missingId;
      }

      id = R.id.tv_dashboard_router_address;
      TextView tvDashboardRouterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardRouterAddress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. A root that is not a ScrollView
      // throws ClassCastException here.
      return new ActivityLoginBinding((ScrollView) rootView, actvFailoverRouter, actvS3Custom,
          customRouter, emailSignInButton, etCompany, etDashboardUrl, etPassword, etUserName,
          fmSettingRlPingToleranceInterval, loadingIndicator, settingSpnPingToleranceInterval,
          spinnerCompany, textActivateAccount, textRequestAccount, tvDashboardRouterAddress);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lacks a required view fail at
    // bind time instead of at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
