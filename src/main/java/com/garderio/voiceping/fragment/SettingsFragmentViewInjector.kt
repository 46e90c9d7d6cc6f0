/*
 * Binds the views of a settings layout into fields of a SettingsFragment and attaches click
 * handlers that call methods on it. ButterKnife calls inject with a Finder and a source object.
 * Each binding asks the Finder for a required view by resource ID, casts it to the field's type
 * where needed and stores it on the target. For clickable rows it also adds a debouncing listener
 * that forwards to a fragment method. reset undoes most of this by dropping view references, so
 * inject must run before the fragment reads any field, and reset only once the views are no longer
 * used.
 */
package com.garderio.voiceping.fragment

import android.view.View

import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener

import com.garderio.voiceping.R

// ButterKnife finds this injector by its class name.
class `SettingsFragment$$ViewInjector`<T : SettingsFragment> : ButterKnife.Injector<T> {
    /**
     * Bindings run strictly top to bottom, and any failure throws at once, so binding can stop
     * partway. For example, if R.id.tvAccount were absent from the layout, findRequiredView would
     * throw with a message quoting "field 'account' and method 'clickAccount'". listContainer and
     * mCtvAppInfo would already be set, and every field below would stay unassigned. The type
     * parameter lets one injector serve any SettingsFragment subtype, because it only touches
     * members that SettingsFragment declares.
     */
    override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
        (finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'") as View).apply {
            // The description given to findRequiredView is used only to build the error text when
            // the ID is not found. castView takes its own description and throws if the view found
            // is not an instance of the field's type. Because castView is generic, that type comes
            // from the field being assigned.
            target.listContainer = finder.castView(this, R.id.listContainer, "field 'listContainer'")
        }
        (finder.findRequiredView(source, R.id.ctvAppInfo, "field 'mCtvAppInfo'") as View).apply {
            // Checked text views go through the same lookup and cast as plain views. Changing the
            // view class in the layout without changing this field's declared type makes castView
            // throw here at bind time, not later when the field is used.
            target.mCtvAppInfo = finder.castView(this, R.id.ctvAppInfo, "field 'mCtvAppInfo'")
        }
        (finder.findRequiredView(source, R.id.tvAccount, "field 'account' and method 'clickAccount'") as View).apply {
            // When one view fills a field and also takes a click, the lookup description names
            // both. A missing view then reports which field and which handler depend on it, while
            // the cast description names only the field.
            target.account = finder.castView(this, R.id.tvAccount, "field 'account'")
            // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
            // click from any debouncing listener is still waiting to be re-enabled on the main
            // thread. Two taps on different settings rows within the same frame therefore deliver
            // only the first one.
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    // clickAccount receives the tapped view. Most handlers further down take no
                    // argument, and their doClick ignores the view.
                    target.clickAccount(view)
                }
            })
        }
        (finder.findRequiredView(source, R.id.tvPictOptions, "field 'mtvPictOptions'") as View).apply {
            // Bound for display only. No listener is attached here, so a tap on this view reaches
            // the fragment only if the fragment sets a listener itself.
            target.mtvPictOptions = finder.castView(this, R.id.tvPictOptions, "field 'mtvPictOptions'")
        }
        (finder.findRequiredView(source, R.id.tvClearall, "field 'clearAll'") as View).apply {
            target.clearAll = finder.castView(this, R.id.tvClearall, "field 'clearAll'")
        }
        (finder.findRequiredView(source, R.id.clearAllIndicator, "field 'clearAllIndicator'") as View).apply {
            // Stored without castView because clearAllIndicator is typed as a plain View, and the
            // explicit as View cast already gives that type.
            target.clearAllIndicator = this
        }
        (finder.findRequiredView(source, R.id.tvMapHardware, "field 'mapHardware' and method 'clickMapToHardware'") as View).apply {
            // The lookup description names clickMapToHardware, but the listener below is what
            // actually wires it. The description affects only the error message.
            target.mapHardware = finder.castView(this, R.id.tvMapHardware, "field 'mapHardware'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    // As with clickAccount, the tapped view is passed through to the handler.
                    target.clickMapToHardware(view)
                }
            })
        }
        (finder.findRequiredView(source, R.id.connectionStatus, "field 'connectionStatus'") as View).apply {
            // Display-only binding; connectionStatus gets no listener from this injector.
            target.connectionStatus = finder.castView(this, R.id.connectionStatus, "field 'connectionStatus'")
        }
        (finder.findRequiredView(source, R.id.tvProfile, "field 'mTVProfile' and method 'clickProfile'") as View).apply {
            // Handler calls are written out explicitly. Renaming a fragment method therefore
            // breaks compilation of this file rather than failing at runtime.
            target.mTVProfile = finder.castView(this, R.id.tvProfile, "field 'mTVProfile'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                // The expression-bodied override must produce Unit, because doClick returns Unit.
                // If clickProfile returned a value, this override would not compile.
                override fun doClick(view: View) = target.clickProfile(view)
            })
        }
        (finder.findRequiredView(source, R.id.tvBoostVolume, "field 'boostVolume' and method 'onBoostVolumeClick'") as View).apply {
            // boostVolume is both stored and made clickable. The field and the listener refer to
            // the same view instance.
            target.boostVolume = finder.castView(this, R.id.tvBoostVolume, "field 'boostVolume'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onBoostVolumeClick(view)
            })
        }
        (finder.findRequiredView(source, R.id.tvBluetoothPriority, "field 'bluetoothPriority' and method 'onBluetoothPriorityClicked'") as View).apply {
            target.bluetoothPriority = finder.castView(this, R.id.tvBluetoothPriority, "field 'bluetoothPriority'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                // onBluetoothPriorityClicked takes no argument. If the fragment needs the clicked
                // view, it must read it from its bluetoothPriority field.
                override fun doClick(view: View) = target.onBluetoothPriorityClicked()
            })
        }
        (finder.findRequiredView(source, R.id.seekbar_tone_volume, "field 'mSeekbarToneVolume'") as View).apply {
            // The seekbar is bound without any listener. Changes to it reach the fragment only
            // through a listener the fragment attaches itself.
            target.mSeekbarToneVolume = finder.castView(this, R.id.seekbar_tone_volume, "field 'mSeekbarToneVolume'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_spn_audio_source, "field 'mSpnAudioSource'") as View).apply {
            // The spinner is bound the same way. Selection handling is not set up by this
            // injector.
            target.mSpnAudioSource = finder.castView(this, R.id.fm_setting_spn_audio_source, "field 'mSpnAudioSource'")
        }
        (finder.findRequiredView(source, R.id.tvUseAGC, "field 'mTVUseAGC' and method 'onUseAGCClicked'") as View).apply {
            // The AGC, noise suppressor and echo rows follow the same pattern: store the view,
            // then forward each click to a handler with no arguments.
            target.mTVUseAGC = finder.castView(this, R.id.tvUseAGC, "field 'mTVUseAGC'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onUseAGCClicked()
            })
        }
        (finder.findRequiredView(source, R.id.tvUseNoiseSuppressor, "field 'mTVUseNoiseSuppressor' and method 'onUseNoiseSuppressorClicked'") as View).apply {
            target.mTVUseNoiseSuppressor = finder.castView(this, R.id.tvUseNoiseSuppressor, "field 'mTVUseNoiseSuppressor'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onUseNoiseSuppressorClicked()
            })
        }
        (finder.findRequiredView(source, R.id.tvUseACE, "field 'mTVUseAEC' and method 'onUseACEClicked'") as View).apply {
            // This line alone ties the layout ID tvUseACE to the field mTVUseAEC. Renaming the ID
            // in XML means changing both R.id references in this block.
            target.mTVUseAEC = finder.castView(this, R.id.tvUseACE, "field 'mTVUseAEC'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onUseACEClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_settings_default_settings, "field 'mTVDefaultSettings' and method 'onDefaultSettingsClicked'") as View).apply {
            // The default settings row forwards to onDefaultSettingsClicked. Any resetting of the
            // other bound controls happens in that handler, not here.
            target.mTVDefaultSettings = finder.castView(this, R.id.fm_settings_default_settings, "field 'mTVDefaultSettings'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onDefaultSettingsClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_boost_headsets_record_volume, "field 'mTVBoostHeadsetsRecordVolume' and method 'onBoostBluetoothRecordVolumeClicked'") as View).apply {
            // The field name says headsets, the handler name says Bluetooth, and the view ID says
            // headsets. They are paired only by their position in this block.
            target.mTVBoostHeadsetsRecordVolume = finder.castView(this, R.id.fm_setting_tv_boost_headsets_record_volume, "field 'mTVBoostHeadsetsRecordVolume'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onBoostBluetoothRecordVolumeClicked()
            })
        }
        (finder.findRequiredView(source, R.id.tvBoostRecordVolume, "field 'mtvBoostRecord' and method 'onBoostRecordChange'") as View).apply {
            // The boost record label below and its value view are separate views with separate
            // handlers. A tap on one does not trigger the other's handler.
            target.mtvBoostRecord = finder.castView(this, R.id.tvBoostRecordVolume, "field 'mtvBoostRecord'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onBoostRecordChange()
            })
        }
        (finder.findRequiredView(source, R.id.tvBoostRecordVolumeValue, "field 'mtvBoostRecordValue' and method 'onBoostRecordChangeValue'") as View).apply {
            // The value view carries its own listener, so tapping the number calls
            // onBoostRecordChangeValue and not onBoostRecordChange.
            target.mtvBoostRecordValue = finder.castView(this, R.id.tvBoostRecordVolumeValue, "field 'mtvBoostRecordValue'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onBoostRecordChangeValue()
            })
        }
        (finder.findRequiredView(source, R.id.tv_section_boost_recorder, "field 'mTvSectionBoostVolume'") as View).apply {
            // Section headers and group containers from here on are bound so the fragment can show
            // or hide whole groups. None of them gets a listener.
            target.mTvSectionBoostVolume = finder.castView(this, R.id.tv_section_boost_recorder, "field 'mTvSectionBoostVolume'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_ll_audio_source_group, "field 'mLlAudioSourceGroup'") as View).apply {
            target.mLlAudioSourceGroup = finder.castView(this, R.id.fm_setting_ll_audio_source_group, "field 'mLlAudioSourceGroup'")
        }
        (finder.findRequiredView(source, R.id.tv_section_application_theme, "field 'mTVSectionApplicationTheme'") as View).apply {
            target.mTVSectionApplicationTheme = finder.castView(this, R.id.tv_section_application_theme, "field 'mTVSectionApplicationTheme'")
        }
        (finder.findRequiredView(source, R.id.ctv_app_theme, "field 'mCtvAppTheme' and method 'onChangeTheme'") as View).apply {
            // The theme row is a checked view, but the injector only forwards the click. It does
            // not toggle the checked state itself.
            target.mCtvAppTheme = finder.castView(this, R.id.ctv_app_theme, "field 'mCtvAppTheme'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onChangeTheme()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_mute, "field 'mTvMute' and method 'onMuteClicked'") as View).apply {
            // onMuteClicked receives no view, so the fragment identifies the row by its mTvMute
            // field.
            target.mTvMute = finder.castView(this, R.id.fm_setting_tv_mute, "field 'mTvMute'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onMuteClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_always_use_phone_mic, "field 'mTvAlwaysUsePhoneMic' and method 'onAlwaysUsePhoneMicClicked'") as View).apply {
            // Same pattern for the phone microphone option: store the view, then forward the tap
            // to a handler with no arguments.
            target.mTvAlwaysUsePhoneMic = finder.castView(this, R.id.fm_setting_tv_always_use_phone_mic, "field 'mTvAlwaysUsePhoneMic'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onAlwaysUsePhoneMicClicked()
            })
        }
        (finder.findRequiredView(source, R.id.frames_per_package_container, "field 'mLlframesPerPackageContainer'") as View).apply {
            // The frames-per-package container and its edit field are bound separately. The
            // fragment can hide the container while still reading the field.
            target.mLlframesPerPackageContainer = finder.castView(this, R.id.frames_per_package_container, "field 'mLlframesPerPackageContainer'")
        }
        (finder.findRequiredView(source, R.id.et_frames_per_package, "field 'mEtframesPerPackage'") as View).apply {
            // Edit fields are bound without text listeners. Their values reach the fragment only
            // when it reads them.
            target.mEtframesPerPackage = finder.castView(this, R.id.et_frames_per_package, "field 'mEtframesPerPackage'")
        }
        (finder.findRequiredView(source, R.id.et_fake_payload_size, "field 'mEtFakePayloadSize'") as View).apply {
            // The payload size edit field, its container and its label use three distinct IDs, and
            // each must exist in the layout.
            target.mEtFakePayloadSize = finder.castView(this, R.id.et_fake_payload_size, "field 'mEtFakePayloadSize'")
        }
        (finder.findRequiredView(source, R.id.fake_payload_size_container, "field 'mLlFakePayloadSizeContainer'") as View).apply {
            target.mLlFakePayloadSizeContainer = finder.castView(this, R.id.fake_payload_size_container, "field 'mLlFakePayloadSizeContainer'")
        }
        (finder.findRequiredView(source, R.id.tv_fake_payload_size, "field 'mTvFakePayloadSize'") as View).apply {
            target.mTvFakePayloadSize = finder.castView(this, R.id.tv_fake_payload_size, "field 'mTvFakePayloadSize'")
        }
        (finder.findRequiredView(source, R.id.ll_fake_player_delay, "field 'mLlFakePlayerDelay'") as View).apply {
            // The player delay row follows the same container, label and edit field triple as
            // payload size.
            target.mLlFakePlayerDelay = finder.castView(this, R.id.ll_fake_player_delay, "field 'mLlFakePlayerDelay'")
        }
        (finder.findRequiredView(source, R.id.tv_fake_player_delay, "field 'mTvFakePlayerDelay'") as View).apply {
            target.mTvFakePlayerDelay = finder.castView(this, R.id.tv_fake_player_delay, "field 'mTvFakePlayerDelay'")
        }
        (finder.findRequiredView(source, R.id.et_fake_player_delay, "field 'mEtFakePlayerDelay'") as View).apply {
            target.mEtFakePlayerDelay = finder.castView(this, R.id.et_fake_player_delay, "field 'mEtFakePlayerDelay'")
        }
        (finder.findRequiredView(source, R.id.ll_external_bluetooth_start_record_delay, "field 'mLlExternalBluetoothStartRecordDelay'") as View).apply {
            // External Bluetooth start record delay has a container and an edit field, but no
            // label binding.
            target.mLlExternalBluetoothStartRecordDelay = finder.castView(this, R.id.ll_external_bluetooth_start_record_delay, "field 'mLlExternalBluetoothStartRecordDelay'")
        }
        (finder.findRequiredView(source, R.id.et_external_bluetooth_start_record_delay, "field 'mEtExternalBluetoothStartRecordDelay'") as View).apply {
            target.mEtExternalBluetoothStartRecordDelay = finder.castView(this, R.id.et_external_bluetooth_start_record_delay, "field 'mEtExternalBluetoothStartRecordDelay'")
        }
        (finder.findRequiredView(source, R.id.ll_start_record_delay, "field 'mLLStartRecordDelay'") as View).apply {
            // The start record delay pair mirrors the external Bluetooth pair above, using
            // separate IDs and fields.
            target.mLLStartRecordDelay = finder.castView(this, R.id.ll_start_record_delay, "field 'mLLStartRecordDelay'")
        }
        (finder.findRequiredView(source, R.id.et_start_record_delay, "field 'mETStartRecordDelay'") as View).apply {
            target.mETStartRecordDelay = finder.castView(this, R.id.et_start_record_delay, "field 'mETStartRecordDelay'")
        }
        (finder.findRequiredView(source, R.id.ll_player_timeout, "field 'mLlPlayerTimeout'") as View).apply {
            // Player timeout has its container, label and edit field bound as three fields.
            target.mLlPlayerTimeout = finder.castView(this, R.id.ll_player_timeout, "field 'mLlPlayerTimeout'")
        }
        (finder.findRequiredView(source, R.id.tv_player_timeout, "field 'mTvPlayerTimeout'") as View).apply {
            target.mTvPlayerTimeout = finder.castView(this, R.id.tv_player_timeout, "field 'mTvPlayerTimeout'")
        }
        (finder.findRequiredView(source, R.id.et_player_timeout, "field 'mEtPlayerTimeout'") as View).apply {
            target.mEtPlayerTimeout = finder.castView(this, R.id.et_player_timeout, "field 'mEtPlayerTimeout'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_button_works_with_screen_off, "field 'mTvButtonWorksWithScreenOff' and method 'onButtonWorksWithScreenOffClicked'") as View).apply {
            // The screen-off button option forwards to a handler with no arguments. Its checked
            // state is managed by the fragment.
            target.mTvButtonWorksWithScreenOff = finder.castView(this, R.id.fm_setting_tv_button_works_with_screen_off, "field 'mTvButtonWorksWithScreenOff'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onButtonWorksWithScreenOffClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_rl_tone_noti_volume, "field 'mRlToneNoificationVolumeGroup'") as View).apply {
            // The field name mRlToneNoificationVolumeGroup must match the fragment's declaration
            // exactly as spelled. Renaming it here alone would fail to compile.
            target.mRlToneNoificationVolumeGroup = finder.castView(this, R.id.fm_setting_rl_tone_noti_volume, "field 'mRlToneNoificationVolumeGroup'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_spn_tone_noti_volume, "field 'mSpnToneNotificationVolume'") as View).apply {
            // The tone notification volume spinner is bound without a selection listener.
            target.mSpnToneNotificationVolume = finder.castView(this, R.id.fm_setting_spn_tone_noti_volume, "field 'mSpnToneNotificationVolume'")
        }
        (finder.findRequiredView(source, R.id.tv_tones_section, "field 'mTVTonesSection'") as View).apply {
            target.mTVTonesSection = finder.castView(this, R.id.tv_tones_section, "field 'mTVTonesSection'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_rl_paging_interval, "field 'mRlPagingInterval'") as View).apply {
            // The paging interval group and spinner are bound as a pair, so the fragment can hide
            // the group as a whole.
            target.mRlPagingInterval = finder.castView(this, R.id.fm_setting_rl_paging_interval, "field 'mRlPagingInterval'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_spn_paging_interval, "field 'mSpnPagingInterval'") as View).apply {
            target.mSpnPagingInterval = finder.castView(this, R.id.fm_setting_spn_paging_interval, "field 'mSpnPagingInterval'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_rl_record_delay_interval, "field 'mRlRecordDelayInterval'") as View).apply {
            // The record delay interval group and spinner use the same container-plus-spinner
            // pairing.
            target.mRlRecordDelayInterval = finder.castView(this, R.id.fm_setting_rl_record_delay_interval, "field 'mRlRecordDelayInterval'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_spn_record_delay_interval, "field 'mSpnRecordDelayInterval'") as View).apply {
            target.mSpnRecordDelayInterval = finder.castView(this, R.id.fm_setting_spn_record_delay_interval, "field 'mSpnRecordDelayInterval'")
        }
        (finder.findRequiredView(source, R.id.rl_auto_forward_pict_to_email, "field 'mRlAutoForwardPictToEmailContainer'") as View).apply {
            // The auto forward container is bound separately from the rows inside it, so the whole
            // block can be hidden together.
            target.mRlAutoForwardPictToEmailContainer = finder.castView(this, R.id.rl_auto_forward_pict_to_email, "field 'mRlAutoForwardPictToEmailContainer'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_auto_forward, "field 'mTvAutoForwardPicture' and method 'onAutoForwardPictureClicked'") as View).apply {
            // The auto forward toggle forwards its click. The email text below is display-only.
            target.mTvAutoForwardPicture = finder.castView(this, R.id.fm_setting_tv_auto_forward, "field 'mTvAutoForwardPicture'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onAutoForwardPictureClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_auto_forward_email, "field 'mTvAutoForwardPictureEmail'") as View).apply {
            // The forwarding address text view has no listener; editing starts from the icon bound
            // next.
            target.mTvAutoForwardPictureEmail = finder.castView(this, R.id.fm_setting_tv_auto_forward_email, "field 'mTvAutoForwardPictureEmail'")
        }
        (finder.findRequiredView(source, R.id.fm_setting_iv_edit_email, "field 'mIvEditEmail' and method 'onEditForwardEmailAddressClicked'") as View).apply {
            // Tapping the edit icon, not the address text, calls onEditForwardEmailAddressClicked.
            target.mIvEditEmail = finder.castView(this, R.id.fm_setting_iv_edit_email, "field 'mIvEditEmail'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onEditForwardEmailAddressClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_setting_tv_boost_bluetooth_record_volume_value, "field 'mTvBoostBluetoothRecordVolumeValue' and method 'onBoostBluetoothRecordValueClicked'") as View).apply {
            // The Bluetooth record volume value view is itself clickable, separate from the
            // headsets record row bound earlier.
            target.mTvBoostBluetoothRecordVolumeValue = finder.castView(this, R.id.fm_setting_tv_boost_bluetooth_record_volume_value, "field 'mTvBoostBluetoothRecordVolumeValue'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onBoostBluetoothRecordValueClicked()
            })
        }
        (finder.findRequiredView(source, R.id.fm_settings_tv_exit, "field 'mTvExit' and method 'onExitClick'") as View).apply {
            // The exit row forwards to onExitClick with no arguments.
            target.mTvExit = finder.castView(this, R.id.fm_settings_tv_exit, "field 'mTvExit'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onExitClick()
            })
        }
        (finder.findRequiredView(source, R.id.tv_select_tone, "field 'mTvSelectTone' and method 'onSelectToneClicked'") as View).apply {
            // The tone selector forwards to onSelectToneClicked.
            target.mTvSelectTone = finder.castView(this, R.id.tv_select_tone, "field 'mTvSelectTone'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onSelectToneClicked()
            })
        }
        (finder.findRequiredView(source, R.id.ctv_quick_ptt_to_turn_screen_on, "field 'mCtvQuickPttToTurnSceenOn' and method 'onQuickPttToTurnScreenOnIsClicked'") as View).apply {
            // The field keeps the spelling mCtvQuickPttToTurnSceenOn, which must match the
            // fragment's field. The handler name is spelled differently.
            target.mCtvQuickPttToTurnSceenOn = finder.castView(this, R.id.ctv_quick_ptt_to_turn_screen_on, "field 'mCtvQuickPttToTurnSceenOn'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onQuickPttToTurnScreenOnIsClicked()
            })
        }
        (finder.findRequiredView(source, R.id.rl_tts_options_container, "field 'mRLTTSContainer'") as View).apply {
            // The text-to-speech container and spinner are bound so the group can be toggled. The
            // spinner gets no listener here.
            target.mRLTTSContainer = finder.castView(this, R.id.rl_tts_options_container, "field 'mRLTTSContainer'")
        }
        (finder.findRequiredView(source, R.id.sp_tts_options, "field 'mSpinnerTTSOptions'") as View).apply {
            target.mSpinnerTTSOptions = finder.castView(this, R.id.sp_tts_options, "field 'mSpinnerTTSOptions'")
        }
        (finder.findRequiredView(source, R.id.ctv_ptt_bt_headset, "field 'mCtvPTTViaBtHeadset' and method 'onPTTViaBTHeadsetClicked'") as View).apply {
            // The Bluetooth headset PTT option forwards its click. Toggling its checked state is
            // left to the handler.
            target.mCtvPTTViaBtHeadset = finder.castView(this, R.id.ctv_ptt_bt_headset, "field 'mCtvPTTViaBtHeadset'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onPTTViaBTHeadsetClicked()
            })
        }
        (finder.findRequiredView(source, R.id.ctv_alert_incoming_sound, "field 'cTVAlertIncomingSound' and method 'onAlertIncomingSoundClicked'") as View).apply {
            // The incoming alert sound and channel change tone rows use the same store-and-forward
            // pattern.
            target.cTVAlertIncomingSound = finder.castView(this, R.id.ctv_alert_incoming_sound, "field 'cTVAlertIncomingSound'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onAlertIncomingSoundClicked()
            })
        }
        (finder.findRequiredView(source, R.id.ctv_channel_change_tone, "field 'cTvChannelChangeTone' and method 'onChannelChangeToneClicked'") as View).apply {
            target.cTvChannelChangeTone = finder.castView(this, R.id.ctv_channel_change_tone, "field 'cTvChannelChangeTone'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onChannelChangeToneClicked()
            })
        }
        (finder.findRequiredView(source, R.id.tv_install_downloaded, "field 'mTvInstallUpdate' and method 'installUpdate'") as View).apply {
            // The install row forwards to installUpdate whenever it is tapped. Any check on its
            // visibility or state is made by the fragment.
            target.mTvInstallUpdate = finder.castView(this, R.id.tv_install_downloaded, "field 'mTvInstallUpdate'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.installUpdate()
            })
        }
        (finder.findRequiredView(source, R.id.ctv_show_whos_talking_options, "field 'mSpinnerShowWhosTalkingOptions'") as View).apply {
            // Despite its ctv_ ID prefix, this view is cast to the type of
            // mSpinnerShowWhosTalkingOptions. Only that declared type decides whether castView
            // succeeds.
            target.mSpinnerShowWhosTalkingOptions = finder.castView(this, R.id.ctv_show_whos_talking_options, "field 'mSpinnerShowWhosTalkingOptions'")
        }
        (finder.findRequiredView(source, R.id.ctv_ptt_screen_on_only, "field 'onlyScreenOnCheckedTextView' and method 'onPTTScreenOnOnly'") as View).apply {
            // onlyScreenOnCheckedTextView is declared lateinit, so any read before this line runs
            // throws an UninitializedPropertyAccessException.
            target.onlyScreenOnCheckedTextView = finder.castView(this, R.id.ctv_ptt_screen_on_only, "field 'onlyScreenOnCheckedTextView'")
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onPTTScreenOnOnly()
            })
        }
        (finder.findRequiredView(source, R.id.update_ft, "field 'fastTalkieUpdater'") as View).apply {
            // fastTalkieUpdater is display-only here, with no listener attached.
            target.fastTalkieUpdater = finder.castView(this, R.id.update_ft, "field 'fastTalkieUpdater'")
        }
        (finder.findRequiredView(source, R.id.location, "field 'locationUI' and method 'onMyLocationClicked'") as View).apply {
            // Assigned without castView, so locationUI's declared type must accept the View that
            // findRequiredView returns.
            target.locationUI = this
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onMyLocationClicked()
            })
        }
        (finder.findRequiredView(source, R.id.ctv_busy_tone, "field 'busyTone'") as View).apply {
            // busyTone is lateinit like the two fields above and gets no listener. Reads before
            // inject throw.
            target.busyTone = finder.castView(this, R.id.ctv_busy_tone, "field 'busyTone'")
        }
        (finder.findRequiredView(source, R.id.tvClearAllContainer, "method 'clickClearAll'") as View).apply {
            // Only a listener is attached; no field is kept, which is why reset has nothing to
            // clear for this container. Taps on the container call clickClearAll with the
            // container view, not with the clearAll field's view.
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.clickClearAll(view)
            })
        }
        (finder.findRequiredView(source, R.id.fm_settings_privacy_policy, "method 'onPrivacyPolicyClicked'") as View).apply {
            // The privacy policy row is also listener-only. It is the last binding, so a missing
            // ID here throws after every field above is already set.
            this.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) = target.onPrivacyPolicyClicked()
            })
        }
    }

    /**
     * Nulls the nullable fields so the fragment stops holding its old views. Listeners added by
     * inject stay on those views and keep referencing the target until the views themselves are
     * released. After reset, fragment code that reads these fields must cope with null, and a
     * later inject fills them again.
     */
    override fun reset(target: T) {
        // The fields are cleared in the same order they are bound in inject. A field added to
        // inject should get a matching line here.
        target.listContainer = null
        target.mCtvAppInfo = null
        target.account = null
        target.mtvPictOptions = null
        target.clearAll = null
        target.clearAllIndicator = null
        target.mapHardware = null
        target.connectionStatus = null
        target.mTVProfile = null
        target.boostVolume = null
        target.bluetoothPriority = null
        target.mSeekbarToneVolume = null
        target.mSpnAudioSource = null
        target.mTVUseAGC = null
        target.mTVUseNoiseSuppressor = null
        target.mTVUseAEC = null
        target.mTVDefaultSettings = null
        target.mTVBoostHeadsetsRecordVolume = null
        target.mtvBoostRecord = null
        target.mtvBoostRecordValue = null
        target.mTvSectionBoostVolume = null
        target.mLlAudioSourceGroup = null
        target.mTVSectionApplicationTheme = null
        target.mCtvAppTheme = null
        target.mTvMute = null
        target.mTvAlwaysUsePhoneMic = null
        target.mLlframesPerPackageContainer = null
        target.mEtframesPerPackage = null
        target.mEtFakePayloadSize = null
        target.mLlFakePayloadSizeContainer = null
        target.mTvFakePayloadSize = null
        target.mLlFakePlayerDelay = null
        target.mTvFakePlayerDelay = null
        target.mEtFakePlayerDelay = null
        target.mLlExternalBluetoothStartRecordDelay = null
        target.mEtExternalBluetoothStartRecordDelay = null
        target.mLLStartRecordDelay = null
        target.mETStartRecordDelay = null
        target.mLlPlayerTimeout = null
        target.mTvPlayerTimeout = null
        target.mEtPlayerTimeout = null
        target.mTvButtonWorksWithScreenOff = null
        target.mRlToneNoificationVolumeGroup = null
        target.mSpnToneNotificationVolume = null
        target.mTVTonesSection = null
        target.mRlPagingInterval = null
        target.mSpnPagingInterval = null
        target.mRlRecordDelayInterval = null
        target.mSpnRecordDelayInterval = null
        target.mRlAutoForwardPictToEmailContainer = null
        target.mTvAutoForwardPicture = null
        target.mTvAutoForwardPictureEmail = null
        target.mIvEditEmail = null
        target.mTvBoostBluetoothRecordVolumeValue = null
        target.mTvExit = null
        target.mTvSelectTone = null
        target.mCtvQuickPttToTurnSceenOn = null
        target.mRLTTSContainer = null
        target.mSpinnerTTSOptions = null
        target.mCtvPTTViaBtHeadset = null
        target.cTVAlertIncomingSound = null
        target.cTvChannelChangeTone = null
        target.mTvInstallUpdate = null
        target.mSpinnerShowWhosTalkingOptions = null
        // This is the last nullable field. The three lateinit fields keep the views from the most
        // recent inject until the next inject overwrites them.
        target.fastTalkieUpdater = null
        // onlyScreenOnCheckedTextView, locationUI and busyTone are lateinit non-null and cannot be
        // cleared.
    }
}
