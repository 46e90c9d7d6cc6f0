/*
 * Binds the invite-friends screen: it inflates R.layout.activity_invite_friends, then looks up
 * twelve child views and a nested toolbar by id and holds them in final fields, so callers reach
 * each view without their own lookups. Both inflate overloads end in bind, which can also be used
 * on a view inflated elsewhere. bind either returns a fully populated binding or throws before
 * construction, so no field of a returned instance is null. The toolbar is wrapped in its own
 * ToolbarLayoutBinding, built from the toolbar view found here.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class ActivityInviteFriendsBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind fills it by casting the view it receives to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGetOtherAccounts;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final LinearLayout layoutMoreAccounts;

  @NonNull
  public final LinearLayout layoutShareInfo;

  @NonNull
  public final LinearLayout layoutTrialAccount;

  @NonNull
  public final ProgressBar progressGetOtherAccounts;

  @NonNull
  public final TextView textClickHere;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textContactSales;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textJoinPin;

  /**
   * Holds a nested binding rather than a raw view, so the toolbar's own child views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityInviteFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGetOtherAccounts, @NonNull Button buttonSend,
      @NonNull LinearLayout layoutMoreAccounts, @NonNull LinearLayout layoutShareInfo,
      @NonNull LinearLayout layoutTrialAccount, @NonNull ProgressBar progressGetOtherAccounts,
      @NonNull TextView textClickHere, @NonNull TextView textCompanyName,
      @NonNull TextView textContactSales, @NonNull TextView textContent,
      @NonNull TextView textDescription, @NonNull TextView textJoinPin,
      @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.buttonGetOtherAccounts = buttonGetOtherAccounts;
    this.buttonSend = buttonSend;
    this.layoutMoreAccounts = layoutMoreAccounts;
    this.layoutShareInfo = layoutShareInfo;
    this.layoutTrialAccount = layoutTrialAccount;
    this.progressGetOtherAccounts = progressGetOtherAccounts;
    this.textClickHere = textClickHere;
    this.textCompanyName = textCompanyName;
    this.textContactSales = textContactSales;
    this.textContent = textContent;
    this.textDescription = textDescription;
    this.textJoinPin = textJoinPin;
    this.toolbar = toolbar;
  }

  /**
   * Returns the instance stored at construction, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // attachToRoot stays false so the call returns the layout's own root rather than the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    // Attaching is done by hand here; a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required ids, whether it was inflated here or
   * elsewhere. Views are searched below rootView, and the first id that is not found ends the
   * method with an exception.
   */
  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report which view is missing.
    int id;
    // Each successful lookup falls through to the return at the end of this block; a break skips
    // it and leaves id set to the view that was not found. For example, if
    // button_get_other_accounts is found but button_send is not, id is R.id.button_send when
    // control leaves the block.
    missingId: {
      id = R.id.button_get_other_accounts;
      Button buttonGetOtherAccounts = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetOtherAccounts == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.layout_more_accounts;
      LinearLayout layoutMoreAccounts = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreAccounts == null) {
        break missingId;
      }

      id = R.id.layout_share_info;
      LinearLayout layoutShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareInfo == null) {
        break missingId;
      }

      id = R.id.layout_trial_account;
      LinearLayout layoutTrialAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialAccount == null) {
        break missingId;
      }

      id = R.id.progress_get_other_accounts;
      ProgressBar progressGetOtherAccounts = ViewBindings.findChildViewById(rootView, id);
      if (progressGetOtherAccounts == null) {
        break missingId;
      }

      id = R.id.text_click_here;
      TextView textClickHere = ViewBindings.findChildViewById(rootView, id);
      if (textClickHere == null) {
        break missingId;
      }

      id = R.id.text_company_name;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.text_contact_sales;
      TextView textContactSales = ViewBindings.findChildViewById(rootView, id);
      if (textContactSales == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_join_pin;
      TextView textJoinPin = ViewBindings.findChildViewById(rootView, id);
      if (textJoinPin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are checked by ToolbarLayoutBinding.bind, not by the lookups in
      // this method.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast runs only after all lookups pass, so a root that is not a LinearLayout fails with
      // a ClassCastException rather than the missing-view message.
      return new ActivityInviteFriendsBinding((LinearLayout) rootView, buttonGetOtherAccounts,
          buttonSend, layoutMoreAccounts, layoutShareInfo, layoutTrialAccount,
          progressGetOtherAccounts, textClickHere, textCompanyName, textContactSales, textContent,
          textDescription, textJoinPin, binding_toolbar);
    }
    // Reached only through a break. The name in package:type/entry form makes the message name the
    // missing id, for example ending in id/button_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
