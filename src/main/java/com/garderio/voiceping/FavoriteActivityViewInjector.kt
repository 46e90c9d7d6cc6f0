/*
 * Binds the activity's views and click handlers. For each required view, inject looks it up in
 * source by resource id, casts it to the type of the target field and assigns it. For clickable
 * views it also attaches a debouncing listener that calls the matching method on target. The
 * Finder decides how source is searched, and each description string names the field or method
 * that an error should mention. Every view must already exist in source when inject runs, and
 * reset leaves the bindings in place.
 */
package com.garderio.voiceping

import android.view.View
import butterknife.ButterKnife.Finder
import butterknife.ButterKnife.Injector
import butterknife.internal.DebouncingOnClickListener

// ButterKnife finds this class by the name "<activity class>$$ViewInjector".
class `FavoriteActivity$$ViewInjector`<T : FavoriteActivity> : Injector<T> {
  /**
   * Lookups run in the order written, and each uses findRequiredView, which throws when the id is
   * absent. A missing view therefore stops inject partway: the earlier fields are already
   * assigned, while the later fields and listeners are not set.
   */
  override fun inject(
    finder: Finder,
    target: T,
    source: Any
  ) {
    // castView takes the same id and description as the lookup, so a wrong-type failure names the
    // field; the type it casts to is inferred from mToolbar's declared type.
    target.mToolbar = finder.castView(
        finder.findRequiredView(
            source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'")
    // A view that is both stored and clickable is looked up once into a local, so the field and
    // the listener refer to the same View. Its description lists both the field and the method.
    val view_1 = finder.findRequiredView<View>(source, R.id.iv_edit_profile,
        "field 'mIvEditProfile' and method 'onToolbarClicked'")
    target.mIvEditProfile = finder.castView(view_1, R.id.iv_edit_profile, "field 'mIvEditProfile'")
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onToolbarClicked once; the anonymous listener keeps a
    // reference to target.
    view_1.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onToolbarClicked()
      }
    })
    // The id tv_display_name_edit and the field mTvDisplayName differ in name; only the id has to
    // match the layout, while the description is only for error text.
    target.mTvDisplayName = finder.castView(
        finder.findRequiredView(source, R.id.tv_display_name_edit,
            "field 'mTvDisplayName'"), R.id.tv_display_name_edit, "field 'mTvDisplayName'")
    val view_2 = finder.findRequiredView<View>(source, R.id.mapButton,
        "field 'mMapButton' and method 'onMapButtonClick'")
    target.mMapButton = finder.castView(view_2, R.id.mapButton, "field 'mMapButton'")
    view_2.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onMapButtonClick()
      }
    })
    // Views with no click handler are fetched and cast in one expression, since nothing else needs
    // the raw View.
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager,
        "field 'mPager'"), R.id.pager, "field 'mPager'")
    target.mIndicator = finder.castView(finder.findRequiredView(source, R.id.indicator,
        "field 'mIndicator'"), R.id.indicator, "field 'mIndicator'")
    target.mConnectionDetailLl = finder.castView(
        finder.findRequiredView(source, R.id.connection_detail_ll,
            "field 'mConnectionDetailLl'"), R.id.connection_detail_ll, "field 'mConnectionDetailLl'")
    target.mTvDebug = finder.castView(finder.findRequiredView(source, R.id.tv_debug,
        "field 'mTvDebug'"), R.id.tv_debug, "field 'mTvDebug'")
    target.mTvPollTimeDebug = finder.castView(
        finder.findRequiredView(source, R.id.tv_poll_time_debug,
            "field 'mTvPollTimeDebug'"), R.id.tv_poll_time_debug, "field 'mTvPollTimeDebug'")
    target.mParent = finder.castView(finder.findRequiredView(source, R.id.parent,
        "field 'mParent'"), R.id.parent, "field 'mParent'")
    val view_3 = finder.findRequiredView<View>(source, R.id.act_fav_iv_speaker_mode,
        "field 'mIvSpeakerMode' and method 'onSpeakerModeClicked'")
    target.mIvSpeakerMode = finder.castView(view_3, R.id.act_fav_iv_speaker_mode,
        "field 'mIvSpeakerMode'")
    view_3.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onSpeakerModeClicked()
      }
    })
    target.mTvDisconnectedBar = finder.castView(
        finder.findRequiredView(source, R.id.act_fav_tv_disconnected,
            "field 'mTvDisconnectedBar'"), R.id.act_fav_tv_disconnected,
        "field 'mTvDisconnectedBar'")
    target.mTvAppIsNotOptimized = finder.castView(
        finder.findRequiredView(source, R.id.app_is_not_optimized_tv,
            "field 'mTvAppIsNotOptimized'"), R.id.app_is_not_optimized_tv,
        "field 'mTvAppIsNotOptimized'")
    // This location warning, the time warning after it and the two location warnings after that
    // are each stored and wired to their own handler on target.
    val view_4 = finder.findRequiredView<View>(source, R.id.location_permission_not_granted,
        "field 'mTvLocationPermissionNotGranted' and method 'onLocationPermissionWarningClicked'")
    target.mTvLocationPermissionNotGranted = finder.castView(view_4,
        R.id.location_permission_not_granted, "field 'mTvLocationPermissionNotGranted'")
    view_4.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onLocationPermissionWarningClicked()
      }
    })
    val view_5 = finder.findRequiredView<View>(source, R.id.act_fav_tv_time_too_far,
        "field 'mTVTimeTooFar' and method 'onTimeTooFarClicked'")
    target.mTVTimeTooFar = finder.castView(view_5, R.id.act_fav_tv_time_too_far,
        "field 'mTVTimeTooFar'")
    view_5.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onTimeTooFarClicked()
      }
    })
    val view_6 = finder.findRequiredView<View>(source, R.id.location_not_enabled,
        "field 'mTvLocationNotEnabled' and method 'onLocationNotEnabledClick'")
    target.mTvLocationNotEnabled = finder.castView(view_6, R.id.location_not_enabled,
        "field 'mTvLocationNotEnabled'")
    view_6.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onLocationNotEnabledClick()
      }
    })
    val view_7 = finder.findRequiredView<View>(source, R.id.location_not_updating,
        "field 'mTvLocationNotUpdating' and method 'onLocationNotUpdatingClick'")
    target.mTvLocationNotUpdating = finder.castView(view_7, R.id.location_not_updating,
        "field 'mTvLocationNotUpdating'")
    view_7.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onLocationNotUpdatingClick()
      }
    })
    target.mTvMultiplePingTv = finder.castView(finder.findRequiredView(source,
        R.id.multiple_ping_tv, "field 'mTvMultiplePingTv'"), R.id.multiple_ping_tv,
        "field 'mTvMultiplePingTv'")
    target.searchBar = finder.castView(finder.findRequiredView(source, R.id.searchBar,
        "field 'searchBar'"), R.id.searchBar, "field 'searchBar'")
    // The Bluetooth SCO container is stored and clickable; its handler, onBluetoothScoIconClicked,
    // has a different name from the field.
    val view_8 = finder.findRequiredView<View>(source, R.id.btScoStateContainer,
        "field 'btScoStateContainer' and method 'onBluetoothScoIconClicked'")
    target.btScoStateContainer = finder.castView(view_8, R.id.btScoStateContainer,
        "field 'btScoStateContainer'")
    view_8.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onBluetoothScoIconClicked()
      }
    })
    target.searchBarContainer = finder.castView(
        finder.findRequiredView(source, R.id.search_bar_container, "field 'searchBarContainer'"),
        R.id.search_bar_container, "field 'searchBarContainer'")
    target.cbInputMode = finder.castView(finder.findRequiredView(source, R.id.cb_input_mode,
        "field 'cbInputMode'"), R.id.cb_input_mode, "field 'cbInputMode'")
    // mLayoutBluetoothAudio is the last view that is both stored and clickable; the warnings after
    // it get no listener here.
    val view_9 = finder.findRequiredView<View>(source, R.id.layout_bluetooth_audio,
        "field 'mLayoutBluetoothAudio' and method 'onBluetoothAudioClicked'")
    target.mLayoutBluetoothAudio = finder.castView(view_9, R.id.layout_bluetooth_audio,
        "field 'mLayoutBluetoothAudio'")
    view_9.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onBluetoothAudioClicked()
      }
    })
    // These permission and background warnings are bound without click listeners, unlike the
    // location warnings above, so tapping them does nothing through this injector.
    target.mTvDisplayOverAnyApps = finder.castView(
        finder.findRequiredView(source, R.id.display_over_any_apps_tv,
            "field 'mTvDisplayOverAnyApps'"), R.id.display_over_any_apps_tv,
        "field 'mTvDisplayOverAnyApps'")
    target.mTvBluetoothPermissionNotGranted = finder.castView(
        finder.findRequiredView(source, R.id.bluetooth_permission_not_granted,
            "field 'mTvBluetoothPermissionNotGranted'"), R.id.bluetooth_permission_not_granted,
        "field 'mTvBluetoothPermissionNotGranted'")
    target.mTVCannotWorkInBackground = finder.castView(
        finder.findRequiredView(source, R.id.cannot_work_in_background,
            "field 'mTVCannotWorkInBackground'"), R.id.cannot_work_in_background,
        "field 'mTVCannotWorkInBackground'")
    target.mTVMicPermissionNotGranted = finder.castView(
        finder.findRequiredView(source, R.id.mic_permission_not_granted,
            "field 'mTVMicPermissionNotGranted'"), R.id.mic_permission_not_granted,
        "field 'mTVMicPermissionNotGranted'")
    target.mTVCameraPermissionNotGranted = finder.castView(
        finder.findRequiredView(source, R.id.camera_permission_not_granted,
            "field 'mTVCameraPermissionNotGranted'"), R.id.camera_permission_not_granted,
        "field 'mTVCameraPermissionNotGranted'")
    target.mTvScheduleExactAlarmPermissionNotGranted = finder.castView(
        finder.findRequiredView(source, R.id.schedule_exact_alarm_permission_not_granted,
            "field 'mTvScheduleExactAlarmPermissionNotGranted'"),
        R.id.schedule_exact_alarm_permission_not_granted,
        "field 'mTvScheduleExactAlarmPermissionNotGranted'")
    // The field name mTvConnectedToSecondaryRouter and the id connected_to_fail_over_warning
    // differ; the lookup goes by id, and the description carries the field name.
    target.mTvConnectedToSecondaryRouter = finder.castView(
        finder.findRequiredView(source, R.id.connected_to_fail_over_warning,
            "field 'mTvConnectedToSecondaryRouter'"), R.id.connected_to_fail_over_warning,
        "field 'mTvConnectedToSecondaryRouter'")
    // speaker_container only gets a click handler and is never assigned to a field, so its
    // description names just onSpeakerBgClicked and the View stays a local of inject.
    val view_10 = finder.findRequiredView<View>(source, R.id.speaker_container,
        "method 'onSpeakerBgClicked'")
    view_10.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        target.onSpeakerBgClicked()
      }
    })
  }

  /**
   * With an empty body, calling reset leaves every field and click listener exactly as inject set
   * them.
   */
  override fun reset(target: T) {
    // Every bound field is a lateinit non-null property, which cannot be set back to null;
    // the views are released with the activity.
  }
}
