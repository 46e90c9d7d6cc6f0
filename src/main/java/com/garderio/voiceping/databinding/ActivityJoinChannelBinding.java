/*
 * Binds the channel-join screen by inflating R.layout.activity_join_channel and resolving eleven
 * required child views by id into final fields. These are four channel digit text views, key0,
 * backspace and proceed containers with their icons, a back image and a title. inflate always
 * hands off to bind, which returns a binding only when every view is found and otherwise throws
 * with the missing id's resource name.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

/**
 * Constructed only in bind; each field refers to a view inside the root's tree and stays fixed for
 * the life of the binding.
 */
public final class ActivityJoinChannelBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout backspace;

  /**
   * The four channelDigit fields are separate views, found by the ids channel_digit_0 to
   * channel_digit_3, so indexing over them needs the caller's own array.
   */
  @NonNull
  public final TextView channelDigit0;

  @NonNull
  public final TextView channelDigit1;

  @NonNull
  public final TextView channelDigit2;

  @NonNull
  public final TextView channelDigit3;

  @NonNull
  public final ImageView imgBackspace;

  @NonNull
  public final ImageView imgProceed;

  /**
   * Bound from id key_0; bind looks up no other key_ id.
   */
  @NonNull
  public final TextView key0;

  @NonNull
  public final RelativeLayout proceed;

  @NonNull
  public final TextView title;

  private ActivityJoinChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout backspace, @NonNull TextView channelDigit0,
      @NonNull TextView channelDigit1, @NonNull TextView channelDigit2,
      @NonNull TextView channelDigit3, @NonNull ImageView imgBackspace,
      @NonNull ImageView imgProceed, @NonNull TextView key0, @NonNull RelativeLayout proceed,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backspace = backspace;
    this.channelDigit0 = channelDigit0;
    this.channelDigit1 = channelDigit1;
    this.channelDigit2 = channelDigit2;
    this.channelDigit3 = channelDigit3;
    this.imgBackspace = imgBackspace;
    this.imgProceed = imgProceed;
    this.key0 = key0;
    this.proceed = proceed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, while passing the parent
    // still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_join_channel, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from back to title, so when several ids are absent only the first
   * in that order is reported.
   */
  @NonNull
  public static ActivityJoinChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report which view is missing.
    int id;
    // A break leaves the block with id still holding the id of the failed lookup. A normal finish
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backspace;
      RelativeLayout backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.channel_digit_0;
      TextView channelDigit0 = ViewBindings.findChildViewById(rootView, id);
      if (channelDigit0 == null) {
        break missingId;
      }

      id = R.id.channel_digit_1;
      TextView channelDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (channelDigit1 == null) {
        break missingId;
      }

      id = R.id.channel_digit_2;
      TextView channelDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (channelDigit2 == null) {
        break missingId;
      }

      id = R.id.channel_digit_3;
      TextView channelDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (channelDigit3 == null) {
        break missingId;
      }

      id = R.id.img_backspace;
      ImageView imgBackspace = ViewBindings.findChildViewById(rootView, id);
      if (imgBackspace == null) {
        break missingId;
      }

      id = R.id.img_proceed;
      ImageView imgProceed = ViewBindings.findChildViewById(rootView, id);
      if (imgProceed == null) {
        break missingId;
      }

      id = R.id.key_0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.proceed;
      RelativeLayout proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; a root that is not a LinearLayout makes
      // this cast throw a ClassCastException.
      return new ActivityJoinChannelBinding((LinearLayout) rootView, back, backspace, channelDigit0,
          channelDigit1, channelDigit2, channelDigit3, imgBackspace, imgProceed, key0, proceed,
          title);
    }
    // Turns the numeric id into its resource name so the NullPointerException message says which
    // view was missing, for example one ending in id/key_0 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
