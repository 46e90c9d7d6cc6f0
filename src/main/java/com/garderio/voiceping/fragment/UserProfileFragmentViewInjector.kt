/*
 * Binds the profile layout's views to the fragment's lateinit fields by resource id and wires
 * click handlers; it runs when onCreateView calls ButterKnife.inject(this, rootView).
 * findRequiredView throws when an id is missing from the layout, and castView checks the view
 * type, so the layout and the field types must match. Clicks go through DebouncingOnClickListener,
 * which drops rapid repeat clicks, to initVoiceCall, initVideoCall, onSetAsDefaultChannelClicked,
 * sendEmail and call.
 */
package com.garderio.voiceping.fragment

import android.view.View
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.garderio.voiceping.R

// ButterKnife finds this injector by the class name UserProfileFragment$$ViewInjector.
class `UserProfileFragment$$ViewInjector`<T : UserProfileFragment> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    target.mUserDetailsLl = finder.castView(finder.findRequiredView(source, R.id.ll_user_details,
        "field 'mUserDetailsLl'"), R.id.ll_user_details, "field 'mUserDetailsLl'")
    target.tvUsername = finder.castView(finder.findRequiredView(source, R.id.tvUsername,
        "field 'tvUsername'"), R.id.tvUsername, "field 'tvUsername'")
    // The full-name field is bound to R.id.tvAlias, not to an id named after the field.
    target.tvFullname = finder.castView(finder.findRequiredView(source, R.id.tvAlias,
        "field 'tvFullname'"), R.id.tvAlias, "field 'tvFullname'")
    target.etEmail = finder.castView(finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'"),
        R.id.etEmail, "field 'etEmail'")
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'"),
        R.id.tvEmail, "field 'tvEmail'")
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'"),
        R.id.etPhone, "field 'etPhone'")
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'"),
        R.id.tvPhone, "field 'tvPhone'")
    target.avatarView = finder.castView(finder.findRequiredView(source,
        R.id.fm_user_profile_iv_avatar, "field 'avatarView'"), R.id.fm_user_profile_iv_avatar, "field 'avatarView'")
    // This view is both stored in a field and given a click handler; the same holds for the video
    // icon and the default-channel toggle.
    var view: View = finder.findRequiredView(source, R.id.image_voice_call,
        "field 'imageVoiceCall' and method 'initVoiceCall'")
    target.imageVoiceCall = finder.castView(view, R.id.image_voice_call, "field 'imageVoiceCall'")
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.initVoiceCall()
      }
    })
    view = finder.findRequiredView(source, R.id.image_video_call,
        "field 'imageVideoCall' and method 'initVideoCall'")
    target.imageVideoCall = finder.castView(view, R.id.image_video_call, "field 'imageVideoCall'")
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.initVideoCall()
      }
    })
    view = finder.findRequiredView(source,
        R.id.fm_user_profile_checked_tv_set_default_channel,
        "field 'mCtvSetAsDefaultChannel' and method 'onSetAsDefaultChannelClicked'")
    target.mCtvSetAsDefaultChannel = finder.castView(view,
        R.id.fm_user_profile_checked_tv_set_default_channel, "field 'mCtvSetAsDefaultChannel'")
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onSetAsDefaultChannelClicked()
      }
    })
    target.mLlEnterEmailReminder = finder.castView(finder.findRequiredView(source,
        R.id.enter_email_reminder_ll, "field 'mLlEnterEmailReminder'"),
        R.id.enter_email_reminder_ll, "field 'mLlEnterEmailReminder'")
    target.textAddress = finder.castView(finder.findRequiredView(source, R.id.text_address,
        "field 'textAddress'"), R.id.text_address, "field 'textAddress'")
    target.textLastSeen = finder.castView(finder.findRequiredView(source, R.id.text_last_seen,
        "field 'textLastSeen'"), R.id.text_last_seen, "field 'textLastSeen'")
    target.layoutMapContainer = finder.castView(finder.findRequiredView(source,
        R.id.layout_map_container, "field 'layoutMapContainer'"), R.id.layout_map_container,
        "field 'layoutMapContainer'")
    target.mapContainer = finder.castView(finder.findRequiredView(source, R.id.map_container,
        "field 'mapContainer'"), R.id.map_container, "field 'mapContainer'")
    // The email and phone rows get click handlers only, and no field.
    finder.findRequiredView<View>(source, R.id.layout_email, "method 'sendEmail'").setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.sendEmail()
      }
    })
    finder.findRequiredView<View>(source, R.id.layout_phone, "method 'call'").setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.call()
      }
    })
  }

  /**
   * reset does nothing, so the fields keep their views after reset.
   */
  override fun reset(target: T) {
  }
}
