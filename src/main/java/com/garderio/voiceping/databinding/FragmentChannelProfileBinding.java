/*
 * Binds the eleven views of the fragment_channel_profile layout, a clear button, four checkable
 * options, a list, participant controls and their containers, to typed fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves every child in a fixed
 * order and builds the binding only when all are present. A missing view ends the process with an
 * exception naming the first missing id, and a view of the wrong type fails with
 * ClassCastException. The binding holds only these final references and sets no checked or visible
 * state itself.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class FragmentChannelProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  /**
   * One of four CheckedTextView options bound side by side; the binding never reads or changes
   * their checked state.
   */
  @NonNull
  public final CheckedTextView fmChannelProfileCheckedTvLeaveGroup;

  @NonNull
  public final CheckedTextView fmChannelProfileCheckedTvMuteGroup;

  @NonNull
  public final CheckedTextView fmChannelProfileCheckedTvSetAsSosChannel;

  @NonNull
  public final CheckedTextView fmChannelProfileCheckedTvSetDefaultChannel;

  /**
   * Typed as ListView, so the view under R.id.list in this layout must be a ListView or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView manageParticipantBtn;

  /**
   * Typed as RelativeLayout, unlike optionContainer, so the two containers need different view
   * classes in the layout.
   */
  @NonNull
  public final RelativeLayout manageParticipantContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView participant;

  @NonNull
  public final Button showAllParticipants;

  private FragmentChannelProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull CheckedTextView fmChannelProfileCheckedTvLeaveGroup,
      @NonNull CheckedTextView fmChannelProfileCheckedTvMuteGroup,
      @NonNull CheckedTextView fmChannelProfileCheckedTvSetAsSosChannel,
      @NonNull CheckedTextView fmChannelProfileCheckedTvSetDefaultChannel,
      @NonNull ListView list, @NonNull ImageView manageParticipantBtn,
      @NonNull RelativeLayout manageParticipantContainer,
      @NonNull LinearLayout optionContainer, @NonNull TextView participant,
      @NonNull Button showAllParticipants) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.fmChannelProfileCheckedTvLeaveGroup = fmChannelProfileCheckedTvLeaveGroup;
    this.fmChannelProfileCheckedTvMuteGroup = fmChannelProfileCheckedTvMuteGroup;
    this.fmChannelProfileCheckedTvSetAsSosChannel = fmChannelProfileCheckedTvSetAsSosChannel;
    this.fmChannelProfileCheckedTvSetDefaultChannel = fmChannelProfileCheckedTvSetDefaultChannel;
    this.list = list;
    this.manageParticipantBtn = manageParticipantBtn;
    this.manageParticipantContainer = manageParticipantContainer;
    this.optionContainer = optionContainer;
    this.participant = participant;
    this.showAllParticipants = showAllParticipants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root, which is what bind expects; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_channel_profile, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelProfileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // Eleven lookups run in declaration order, from btnClear to showAllParticipants; if list and
    // participant are both missing, only list is reported.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.fm_channel_profile_checked_tv_leave_group;
      // findChildViewById is generic, so its result is cast to CheckedTextView at assignment; a
      // view of another type under this id throws ClassCastException instead of the missing-id
      // exception.
      CheckedTextView fmChannelProfileCheckedTvLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmChannelProfileCheckedTvLeaveGroup == null) {
        break missingId;
      }

      id = R.id.fm_channel_profile_checked_tv_mute_group;
      CheckedTextView fmChannelProfileCheckedTvMuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmChannelProfileCheckedTvMuteGroup == null) {
        break missingId;
      }

      id = R.id.fm_channel_profile_checked_tv_set_as_sos_channel;
      CheckedTextView fmChannelProfileCheckedTvSetAsSosChannel = ViewBindings.findChildViewById(rootView, id);
      if (fmChannelProfileCheckedTvSetAsSosChannel == null) {
        break missingId;
      }

      id = R.id.fm_channel_profile_checked_tv_set_default_channel;
      CheckedTextView fmChannelProfileCheckedTvSetDefaultChannel = ViewBindings.findChildViewById(rootView, id);
      if (fmChannelProfileCheckedTvSetDefaultChannel == null) {
        break missingId;
      }

      id = R.id.list;
      // FragmentCompanyContactBinding binds the same R.id.list as an ExpandableListView; each
      // binding casts against its own layout, so the id is shared while the expected type differs.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.manageParticipantBtn;
      ImageView manageParticipantBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageParticipantBtn == null) {
        break missingId;
      }

      id = R.id.manageParticipantContainer;
      RelativeLayout manageParticipantContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageParticipantContainer == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.participant;
      TextView participant = ViewBindings.findChildViewById(rootView, id);
      if (participant == null) {
        break missingId;
      }

      id = R.id.showAllParticipants;
      Button showAllParticipants = ViewBindings.findChildViewById(rootView, id);
      if (showAllParticipants == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root cast throws ClassCastException
      // unless the layout root is a LinearLayout.
      return new FragmentChannelProfileBinding((LinearLayout) rootView, btnClear,
          fmChannelProfileCheckedTvLeaveGroup, fmChannelProfileCheckedTvMuteGroup,
          fmChannelProfileCheckedTvSetAsSosChannel, fmChannelProfileCheckedTvSetDefaultChannel,
          list, manageParticipantBtn, manageParticipantContainer, optionContainer, participant,
          showAllParticipants);
    }
    // id still holds the last id tried; if manageParticipantContainer is absent, for example, the
    // message names R.id.manageParticipantContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
