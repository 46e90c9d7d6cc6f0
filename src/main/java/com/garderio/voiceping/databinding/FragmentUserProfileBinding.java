/*
 * Holds typed references to the views of the user profile layout, so callers reach them as fields
 * instead of repeating id lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind looks up each required child by id, stops at the first one that is absent and
 * throws an exception naming it. Otherwise it passes every view to the private constructor. The
 * references never change after construction, and getRoot returns the LinearLayout at the top of
 * the tree.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads also
 * end in bind.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given root to LinearLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout enterEmailReminderLl;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final CheckedTextView fmUserProfileCheckedTvSetDefaultChannel;

  /**
   * AvatarView is a view class from the app's customview package, so the view at this id in the
   * layout must be that class or a subclass for the assignment in bind to pass.
   */
  @NonNull
  public final AvatarView fmUserProfileIvAvatar;

  @NonNull
  public final ImageView imageVideoCall;

  @NonNull
  public final ImageView imageVoiceCall;

  @NonNull
  public final RelativeLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutMapContainer;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final LinearLayout llProfileHead;

  @NonNull
  public final LinearLayout llUserDetails;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textLastSeen;

  /**
   * Declared as EditText, and bind's assignment enforces that type for the view at this id.
   */
  @NonNull
  public final EditText tvAlias;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only stores the references; bind calls it after every lookup has returned a non-null view.
   */
  private FragmentUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout enterEmailReminderLl, @NonNull EditText etEmail,
      @NonNull EditText etPhone, @NonNull CheckedTextView fmUserProfileCheckedTvSetDefaultChannel,
      @NonNull AvatarView fmUserProfileIvAvatar, @NonNull ImageView imageVideoCall,
      @NonNull ImageView imageVoiceCall, @NonNull RelativeLayout layoutEmail,
      @NonNull LinearLayout layoutMapContainer, @NonNull RelativeLayout layoutPhone,
      @NonNull LinearLayout llProfileHead, @NonNull LinearLayout llUserDetails,
      @NonNull FrameLayout mapContainer, @NonNull TextView textAddress,
      @NonNull TextView textLastSeen, @NonNull EditText tvAlias, @NonNull TextView tvEmail,
      @NonNull TextView tvPhone, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.enterEmailReminderLl = enterEmailReminderLl;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.fmUserProfileCheckedTvSetDefaultChannel = fmUserProfileCheckedTvSetDefaultChannel;
    this.fmUserProfileIvAvatar = fmUserProfileIvAvatar;
    this.imageVideoCall = imageVideoCall;
    this.imageVoiceCall = imageVoiceCall;
    this.layoutEmail = layoutEmail;
    this.layoutMapContainer = layoutMapContainer;
    this.layoutPhone = layoutPhone;
    this.llProfileHead = llProfileHead;
    this.llUserDetails = llUserDetails;
    this.mapContainer = mapContainer;
    this.textAddress = textAddress;
    this.textLastSeen = textLastSeen;
    this.tvAlias = tvAlias;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not turned into
   * LayoutParams, and the root is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies LayoutParams for the root even though inflation does not attach
   * it. Passing attachToParent true with a null parent makes parent.addView throw
   * NullPointerException, so a parent is required whenever attaching is asked for.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the layout's own root
    // rather than parent, and that root is what bind must search.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing view, the root
      // stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the profile layout, including one inflated elsewhere.
   * rootView itself must be a LinearLayout, and all nineteen ids must resolve among its
   * descendants.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the failed lookup. Lookups stop at the first null: if both
    // etEmail and tvPhone were absent, only etEmail would be reported, because it is looked up
    // earlier.
    missingId: {
      id = R.id.enter_email_reminder_ll;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. A view of another class at this id raises ClassCastException at the assignment
      // instead of counting as missing.
      LinearLayout enterEmailReminderLl = ViewBindings.findChildViewById(rootView, id);
      if (enterEmailReminderLl == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fm_user_profile_checked_tv_set_default_channel;
      CheckedTextView fmUserProfileCheckedTvSetDefaultChannel = ViewBindings.findChildViewById(rootView, id);
      if (fmUserProfileCheckedTvSetDefaultChannel == null) {
        break missingId;
      }

      id = R.id.fm_user_profile_iv_avatar;
      AvatarView fmUserProfileIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fmUserProfileIvAvatar == null) {
        break missingId;
      }

      id = R.id.image_video_call;
      ImageView imageVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (imageVideoCall == null) {
        break missingId;
      }

      id = R.id.image_voice_call;
      ImageView imageVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (imageVoiceCall == null) {
        break missingId;
      }

      id = R.id.layout_email;
      RelativeLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_map_container;
      LinearLayout layoutMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapContainer == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.llProfileHead;
      LinearLayout llProfileHead = ViewBindings.findChildViewById(rootView, id);
      if (llProfileHead == null) {
        break missingId;
      }

      id = R.id.ll_user_details;
      LinearLayout llUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (llUserDetails == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_last_seen;
      TextView textLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (textLastSeen == null) {
        break missingId;
      }

      id = R.id.tvAlias;
      EditText tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast of rootView is the last point
      // where a mismatched layout can fail.
      return new FragmentUserProfileBinding((LinearLayout) rootView, enterEmailReminderLl, etEmail,
          etPhone, fmUserProfileCheckedTvSetDefaultChannel, fmUserProfileIvAvatar, imageVideoCall,
          imageVoiceCall, layoutEmail, layoutMapContainer, layoutPhone, llProfileHead,
          llUserDetails, mapContainer, textAddress, textLastSeen, tvAlias, tvEmail, tvPhone,
          tvUsername);
    }
    // getResourceName gives the full package:type/entry name, so a missing etPhone view produces a
    // message ending in :id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
