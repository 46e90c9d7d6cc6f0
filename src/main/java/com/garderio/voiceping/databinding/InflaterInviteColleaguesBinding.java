/*
 * Gives typed access to the views of the inflater_invite_colleagues layout: a LinearLayout root
 * plus seven children, one LinearLayout container and six TextViews. The inflate overloads build
 * the tree and pass its root to bind. bind looks up each child by resource id in a fixed order and
 * only then calls the private constructor, so every field of an instance is non-null and refers
 * into that one tree. Any absent child aborts bind with an exception that names it.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class InflaterInviteColleaguesBinding implements ViewBinding {
  /**
   * Unlike the public fields, the root needs no id lookup; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelId;

  @NonNull
  public final TextView inviteColleague;

  @NonNull
  public final LinearLayout inviteUpgradeContainer;

  @NonNull
  public final TextView tvChangeChannel;

  @NonNull
  public final TextView tvJoinAnotherChannel;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView upgradeLink;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private InflaterInviteColleaguesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelId, @NonNull TextView inviteColleague,
      @NonNull LinearLayout inviteUpgradeContainer, @NonNull TextView tvChangeChannel,
      @NonNull TextView tvJoinAnotherChannel, @NonNull TextView tvUpgrade,
      @NonNull TextView upgradeLink) {
    this.rootView = rootView;
    this.channelId = channelId;
    this.inviteColleague = inviteColleague;
    this.inviteUpgradeContainer = inviteUpgradeContainer;
    this.tvChangeChannel = tvChangeChannel;
    this.tvJoinAnotherChannel = tvJoinAnotherChannel;
    this.tvUpgrade = tvUpgrade;
    this.upgradeLink = upgradeLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller decides where getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams derived from that
    // parent and keeps the returned view the layout root. Attaching happens explicitly next and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.inflater_invite_colleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterInviteColleaguesBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the first missing id in this
    // order. With channelId found but invite_colleague absent, the message names invite_colleague
    // and the remaining five ids are never searched.
    missingId: {
      id = R.id.channelId;
      TextView channelId = ViewBindings.findChildViewById(rootView, id);
      if (channelId == null) {
        break missingId;
      }

      id = R.id.invite_colleague;
      TextView inviteColleague = ViewBindings.findChildViewById(rootView, id);
      if (inviteColleague == null) {
        break missingId;
      }

      id = R.id.invite_upgrade_container;
      LinearLayout inviteUpgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteUpgradeContainer == null) {
        break missingId;
      }

      id = R.id.tv_change_channel;
      TextView tvChangeChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeChannel == null) {
        break missingId;
      }

      id = R.id.tv_join_another_channel;
      TextView tvJoinAnotherChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinAnotherChannel == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.upgrade_link;
      TextView upgradeLink = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLink == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new InflaterInviteColleaguesBinding((LinearLayout) rootView, channelId, inviteColleague,
          inviteUpgradeContainer, tvChangeChannel, tvJoinAnotherChannel, tvUpgrade, upgradeLink);
    }
    // Only reached through a break, so id is always a value assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
