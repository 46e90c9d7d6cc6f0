/*
 * ButterKnife binder for the channel profile screen. inject looks up each view in source by
 * resource id, casts it into the fragment's field and attaches debounced click listeners that call
 * the fragment's handler methods. reset nulls those same fields. inject needs the fragment's
 * layout to exist already, because every binding except R.id.list throws when its view is absent.
 * reset lets the fragment drop its references once those views are gone.
 */
package com.garderio.voiceping.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garderio.voiceping.R;

/**
 * Binds ChannelProfileFragment's participant, option and check views (the list is optional) and
 * its click handlers.
 */
public class ChannelProfileFragment$$ViewInjector<T extends com.garderio.voiceping.fragment.ChannelProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method, so the error shows which binding failed.
    view = finder.findRequiredView(source, R.id.participant, "field 'tvParticipant' and method 'onManageParticipantButtonClicked'");
    target.tvParticipant = finder.castView(view, R.id.participant, "field 'tvParticipant'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onManageParticipantButtonClicked();
        }
      });
    // Optional binding: a layout without R.id.list is accepted. In that case listView is not
    // assigned and keeps its previous value.
    view = finder.findOptionalView(source, R.id.list, "field 'listView'");
    if (view != null) {
      target.listView = finder.castView(view, R.id.list, "field 'listView'");
    }
    view = finder.findRequiredView(source, R.id.fm_channel_profile_checked_tv_leave_group, "field 'mCtvLeaveGroup' and method 'onLeaveGroupClicked'");
    target.mCtvLeaveGroup = finder.castView(view, R.id.fm_channel_profile_checked_tv_leave_group, "field 'mCtvLeaveGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onLeaveGroupClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_channel_profile_checked_tv_mute_group, "field 'mCtvMuteGroup' and method 'onMuteGroupClicked'");
    target.mCtvMuteGroup = finder.castView(view, R.id.fm_channel_profile_checked_tv_mute_group, "field 'mCtvMuteGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onMuteGroupClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_channel_profile_checked_tv_set_default_channel, "field 'mCtvSetAsDefaultChannel' and method 'onSetAsDefaultChannelClicked'");
    target.mCtvSetAsDefaultChannel = finder.castView(view, R.id.fm_channel_profile_checked_tv_set_default_channel, "field 'mCtvSetAsDefaultChannel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onSetAsDefaultChannelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_channel_profile_checked_tv_set_as_sos_channel, "field 'mCtvSetAsSOSChannel' and method 'onSetAsSosChannelClicked'");
    target.mCtvSetAsSOSChannel = finder.castView(view, R.id.fm_channel_profile_checked_tv_set_as_sos_channel, "field 'mCtvSetAsSOSChannel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onSetAsSosChannelClicked();
        }
      });
    // Field-only binding with no click handler. It throws like the others if the container is
    // missing.
    view = finder.findRequiredView(source, R.id.option_container, "field 'mOptionContainer'");
    target.mOptionContainer = finder.castView(view, R.id.option_container, "field 'mOptionContainer'");
    view = finder.findRequiredView(source, R.id.showAllParticipants, "field 'showAllParticipants' and method 'onShowHideParticipants'");
    target.showAllParticipants = finder.castView(view, R.id.showAllParticipants, "field 'showAllParticipants'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onShowHideParticipants();
        }
      });
    // Two more views call onManageParticipantButtonClicked besides R.id.participant. These two are
    // bound for clicks only and get no field.
    view = finder.findRequiredView(source, R.id.manageParticipantBtn, "method 'onManageParticipantButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onManageParticipantButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.manageParticipantContainer, "method 'onManageParticipantButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onManageParticipantButtonClicked();
        }
      });
    // btnClear is bound only for its click, so reset has no field to clear for it.
    view = finder.findRequiredView(source, R.id.btnClear, "method 'onClearConversationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClearConversationClicked();
        }
      });
  }

  /**
   * Nulls every field inject may set, including listView when it was never found. No listener is
   * removed from any view.
   */
  @Override public void reset(T target) {
    target.tvParticipant = null;
    target.listView = null;
    target.mCtvLeaveGroup = null;
    target.mCtvMuteGroup = null;
    target.mCtvSetAsDefaultChannel = null;
    target.mCtvSetAsSOSChannel = null;
    target.mOptionContainer = null;
    target.showAllParticipants = null;
  }
}
