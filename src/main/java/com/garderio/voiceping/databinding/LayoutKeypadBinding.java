/*
 * Wraps the keypad layout's root and its twelve key TextViews in one object, so callers reach each
 * key through a field instead of repeated lookups. Both inflate overloads funnel into bind, which
 * searches the root's children for each key id in a fixed order and builds the object only once
 * all twelve are found. The first id not found is turned into its resource name and thrown as a
 * NullPointerException, so a binding never holds a null key.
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

public final class LayoutKeypadBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; its LinearLayout
   * type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each key field is final and filled only by bind through the private constructor, so it refers
   * to the view found under its id at bind time.
   */
  @NonNull
  public final TextView keyBottomLeft;

  @NonNull
  public final TextView keyBottomRight;

  @NonNull
  public final TextView keyEight;

  @NonNull
  public final TextView keyFive;

  @NonNull
  public final TextView keyFour;

  @NonNull
  public final TextView keyNine;

  @NonNull
  public final TextView keyOne;

  @NonNull
  public final TextView keySeven;

  @NonNull
  public final TextView keySix;

  @NonNull
  public final TextView keyThree;

  @NonNull
  public final TextView keyTwo;

  @NonNull
  public final TextView keyZero;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutKeypadBinding(@NonNull LinearLayout rootView, @NonNull TextView keyBottomLeft,
      @NonNull TextView keyBottomRight, @NonNull TextView keyEight, @NonNull TextView keyFive,
      @NonNull TextView keyFour, @NonNull TextView keyNine, @NonNull TextView keyOne,
      @NonNull TextView keySeven, @NonNull TextView keySix, @NonNull TextView keyThree,
      @NonNull TextView keyTwo, @NonNull TextView keyZero) {
    this.rootView = rootView;
    this.keyBottomLeft = keyBottomLeft;
    this.keyBottomRight = keyBottomRight;
    this.keyEight = keyEight;
    this.keyFive = keyFive;
    this.keyFour = keyFour;
    this.keyNine = keyNine;
    this.keyOne = keyOne;
    this.keySeven = keySeven;
    this.keySix = keySix;
    this.keyThree = keyThree;
    this.keyTwo = keyTwo;
    this.keyZero = keyZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the view detached so attaching stays under the flag below.
    View root = inflater.inflate(R.layout.layout_keypad, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; with false the
    // caller attaches the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeypadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so with key_eight and key_five both absent only
      // key_eight is reported.
      id = R.id.key_bottom_left;
      TextView keyBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (keyBottomLeft == null) {
        break missingId;
      }

      id = R.id.key_bottom_right;
      TextView keyBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (keyBottomRight == null) {
        break missingId;
      }

      id = R.id.key_eight;
      TextView keyEight = ViewBindings.findChildViewById(rootView, id);
      if (keyEight == null) {
        break missingId;
      }

      id = R.id.key_five;
      TextView keyFive = ViewBindings.findChildViewById(rootView, id);
      if (keyFive == null) {
        break missingId;
      }

      id = R.id.key_four;
      TextView keyFour = ViewBindings.findChildViewById(rootView, id);
      if (keyFour == null) {
        break missingId;
      }

      id = R.id.key_nine;
      TextView keyNine = ViewBindings.findChildViewById(rootView, id);
      if (keyNine == null) {
        break missingId;
      }

      id = R.id.key_one;
      TextView keyOne = ViewBindings.findChildViewById(rootView, id);
      if (keyOne == null) {
        break missingId;
      }

      id = R.id.key_seven;
      TextView keySeven = ViewBindings.findChildViewById(rootView, id);
      if (keySeven == null) {
        break missingId;
      }

      id = R.id.key_six;
      TextView keySix = ViewBindings.findChildViewById(rootView, id);
      if (keySix == null) {
        break missingId;
      }

      id = R.id.key_three;
      TextView keyThree = ViewBindings.findChildViewById(rootView, id);
      if (keyThree == null) {
        break missingId;
      }

      id = R.id.key_two;
      TextView keyTwo = ViewBindings.findChildViewById(rootView, id);
      if (keyTwo == null) {
        break missingId;
      }

      id = R.id.key_zero;
      TextView keyZero = ViewBindings.findChildViewById(rootView, id);
      if (keyZero == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type ends in a
      // ClassCastException here.
      return new LayoutKeypadBinding((LinearLayout) rootView, keyBottomLeft, keyBottomRight,
          keyEight, keyFive, keyFour, keyNine, keyOne, keySeven, keySix, keyThree, keyTwo, keyZero);
    }
    // Reached only by a break, so id still holds the lookup that failed; getResourceName yields a
    // package:type/entry name, so the message ends with something like :id/key_zero.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
