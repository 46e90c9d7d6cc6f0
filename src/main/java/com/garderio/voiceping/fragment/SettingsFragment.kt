/*
 * Builds the settings screen and keeps it in step with the values UserDataHelper stores.
 * onCreateView inflates the layout and binds the view fields with ButterKnife. initData then
 * copies each stored value into its widget, hides rows whose show-on-settings flags are off, and
 * attaches spinner, seekbar and text listeners that write changes back. The public click handlers
 * flip one stored value, read it back to set the checkmark, and invalidate listContainer. Between
 * onAttach and onDetach the fragment holds mParentActivity and an EventBus registration that
 * delivers connection changes and boost values. LiveData observers tied to viewLifecycleOwner
 * drive the download status, the bluetooth row colour, the clearing indicator and the busy tone.
 */
package com.garderio.voiceping.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.AmazonS3
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.LocationActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.SelectToneActivity
import com.garderio.voiceping.SettingsActivity
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.adapter.AudioSourceAdapter
import com.garderio.voiceping.audio.AudioParams
import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.dialog.EditValueDialog
import com.garderio.voiceping.dialog.ForwardToEmailDialog
import com.garderio.voiceping.event.ChangeBoostValueEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.InstallUpdateHelper
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.NotificationSoundPlayer
import com.garderio.voiceping.helper.S3FileDownloadManager
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VpCallHelper
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.model.Status
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver
import com.garderio.voiceping.repository.DefaultChannel
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.viewmodel.SettingsViewModel
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.ConnectionState
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import com.garderio.voiceping.vp.constant.AudioSourceData
import com.zenretro.jitcall.JitCallManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Used only by setDefaultSettings, which removes the stored default channel.
     */
    @Inject
    lateinit var defaultChannel: DefaultChannel

    /**
     * start() is called on every text change of the auto-forward email field.
     */
    @Inject
    lateinit var defaultChannelTrigger: DefaultChannelTrigger

    /**
     * After a player timeout edit, its voicePlayer's audio track is reset so that the new timeout
     * takes effect.
     */
    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    /**
     * Supplies the LiveData whose true/false value colours the bluetoothPriority row green or in
     * the normal text colour.
     */
    @Inject
    lateinit var bluetoothHeadsetAudioStateReceiver: BluetoothHeadsetAudioStateReceiver

    /**
     * Its downloadStatusLiveData reports S3 transfer progress. onCreateView filters it down to the
     * configured bucket and key prefix.
     */
    @Inject
    lateinit var s3FileDownloadManager: S3FileDownloadManager

    /**
     * Handed to settingsViewModel.checkAndDownloadFTIfNeeded, which decides whether a download is
     * needed.
     */
    @Inject
    lateinit var s3: AmazonS3

    /**
     * Shows the validation warnings, the errors and the unavailable-effect messages raised from
     * this screen.
     */
    @Inject
    lateinit var toastShower: ToastShower

    /**
     * Scoped to this fragment. It holds the download bucket and key prefix, the
     * clearing-in-progress state and the busy tone flag.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    @JvmField
    var clearAll: TextView? = null
    @JvmField
    var clearAllIndicator: View? = null
    @JvmField
    var connectionStatus: TextView? = null

    @JvmField
    var account: TextView? = null

    @JvmField
    var boostVolume: CheckedTextView? = null
    @JvmField
    var bluetoothPriority: CheckedTextView? = null
    /**
     * Reading these lateinit views before ButterKnife.inject has assigned them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var busyTone: CheckedTextView
    lateinit var onlyScreenOnCheckedTextView: CheckedTextView
    @JvmField
    var fastTalkieUpdater: TextView? = null
    @JvmField
    var mapHardware: TextView? = null
    /**
     * Shown or hidden only by LocationUtil.isEnabled() in initData.
     */
    lateinit var locationUI: View

    /*View Binding*/
    @JvmField
    var mLlAudioSourceGroup: LinearLayout? = null
    @JvmField
    var mSpnAudioSource: Spinner? = null
    @JvmField
    var mCtvAppTheme: CheckedTextView? = null
    @JvmField
    var mTvMute: CheckedTextView? = null
    /**
     * Set in onAttach and cleared in onDetach. It serves as the Context for the spinner adapters
     * and the email dialog, and onBluetoothPriorityClicked uses it to reach the AudioManager.
     */
    private var mParentActivity: BaseActivity? = null
    /**
     * Kept so that a later run of initData, for example after default settings are restored,
     * removes the previous watcher first; otherwise each run would add one more listener to the
     * same field.
     */
    private var autoForwardEmailWatcher: TextWatcher? = null
    @JvmField
    var mSpinnerShowWhosTalkingOptions: Spinner? = null
    @JvmField
    var mRLTTSContainer: RelativeLayout? = null
    @JvmField
    var mSpinnerTTSOptions: Spinner? = null
    @JvmField
    var mCtvQuickPttToTurnSceenOn: CheckedTextView? = null
    @JvmField
    var mSpnPagingInterval: Spinner? = null
    @JvmField
    var mRlPagingInterval: RelativeLayout? = null
    @JvmField
    var mSpnRecordDelayInterval: Spinner? = null
    @JvmField
    var mRlRecordDelayInterval: RelativeLayout? = null
    @JvmField
    var mTvAutoForwardPicture: CheckedTextView? = null
    @JvmField
    var mSpnToneNotificationVolume: Spinner? = null
    @JvmField
    var mRlToneNoificationVolumeGroup: RelativeLayout? = null
    @JvmField
    var mSeekbarToneVolume: SeekBar? = null
    @JvmField
    var cTVAlertIncomingSound: CheckedTextView? = null
    @JvmField
    var cTvChannelChangeTone: CheckedTextView? = null
    @JvmField
    var mTVUseAGC: CheckedTextView? = null
    @JvmField
    var mTVUseNoiseSuppressor: CheckedTextView? = null
    @JvmField
    var mTVBoostHeadsetsRecordVolume: CheckedTextView? = null
    @JvmField
    var mtvBoostRecord: CheckedTextView? = null
    @JvmField
    var mCtvAppInfo: TextView? = null
    @JvmField
    var mTvAutoForwardPictureEmail: TextView? = null
    @JvmField
    var mTvBoostBluetoothRecordVolumeValue: TextView? = null
    @JvmField
    var mTvButtonWorksWithScreenOff: CheckedTextView? = null
    @JvmField
    var mTvAlwaysUsePhoneMic: CheckedTextView? = null
    @JvmField
    var mCtvPTTViaBtHeadset: CheckedTextView? = null
    @JvmField
    var listContainer: LinearLayout? = null
    @JvmField
    var mTVUseAEC: CheckedTextView? = null
    @JvmField
    var mtvBoostRecordValue: CheckedTextView? = null
    @JvmField
    var mETStartRecordDelay: EditText? = null
    @JvmField
    var mEtPlayerTimeout: EditText? = null
    @JvmField
    var mEtFakePayloadSize: EditText? = null
    @JvmField
    var mEtFakePlayerDelay: EditText? = null
    @JvmField
    var mEtframesPerPackage: EditText? = null
    @JvmField
    var mLlframesPerPackageContainer: LinearLayout? = null
    @JvmField
    var mLlFakePayloadSizeContainer: LinearLayout? = null
    @JvmField
    var mLlFakePlayerDelay: LinearLayout? = null
    @JvmField
    var mLLStartRecordDelay: LinearLayout? = null
    @JvmField
    var mLlPlayerTimeout: LinearLayout? = null
    @JvmField
    var mEtExternalBluetoothStartRecordDelay: EditText? = null
    @JvmField
    var mLlExternalBluetoothStartRecordDelay: LinearLayout? = null
    @JvmField
    var mtvPictOptions: TextView? = null
    @JvmField
    var mRlAutoForwardPictToEmailContainer: RelativeLayout? = null
    @JvmField
    var mTVProfile: TextView? = null
    @JvmField
    var mTVDefaultSettings: TextView? = null
    @JvmField
    var mTVSectionApplicationTheme: TextView? = null
    @JvmField
    var mTvSelectTone: TextView? = null
    @JvmField
    var mTvSectionBoostVolume: TextView? = null
    @JvmField
    var mIvEditEmail: ImageView? = null
    @JvmField
    var mTvExit: TextView? = null
    @JvmField
    var mTvInstallUpdate: TextView? = null
    @JvmField
    var mTvPlayerTimeout: TextView? = null
    @JvmField
    var mTvFakePayloadSize: TextView? = null
    @JvmField
    var mTvFakePlayerDelay: TextView? = null
    @JvmField
    var mTVTonesSection: TextView? = null

    companion object {
        /**
         * Log tag passed to VPLog when mute is toggled.
         */
        private val TAG = "SettingsFragment"

        /**
         * Returns a fragment whose arguments Bundle is empty; none of the code here reads
         * arguments.
         */
        @JvmStatic
        fun newInstance(): SettingsFragment {
            val args = Bundle()
            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is created. The result of the install screen is ignored, and the
     * download status is simply checked again on the IO dispatcher.
     */
    private val fasttalkieInstallationResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The fragment may be detached by the time the result arrives; with no context,
                // the check is skipped.
                val context = context ?: return@launch
                updateFastTalkieStatus(context)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Binds the view fields; it must come before initData, which dereferences them with !!.
        ButterKnife.inject(this, view)

        // Fills every widget from the stored values and wires its listeners before the observers
        // below are attached.
        initData()

        // The download observer is registered only when Utils.isFastTalkieInstalled is true.
        // Events for other buckets, or for keys outside fasttalkieAPKPrefix, return early.
        if(Utils.isFastTalkieInstalled(requireContext())) {
            s3FileDownloadManager.downloadStatusLiveData.observe(viewLifecycleOwner) { event ->
                if (event.bucket != settingsViewModel.fasttalkieBucket) {
                    return@observe
                }

                if (!event.key.startsWith(settingsViewModel.fasttalkieAPKPrefix)) {
                    return@observe
                }

                // event.state is an Int compared against TransferState ordinals; states other than
                // FAILED, COMPLETED and IN_PROGRESS leave the row unchanged.
                when (event.state) {
                    TransferState.FAILED.ordinal -> {
                        fastTalkieUpdater?.text = getString(R.string.download_error)
                        // A tap after a failure starts a new status check on the IO dispatcher,
                        // and that check may download again.
                        fastTalkieUpdater?.setOnClickListener {
                            lifecycleScope.launch(Dispatchers.IO) {
                                val context = context ?: return@launch
                                updateFastTalkieStatus(context)
                            }
                        }
                    }

                    TransferState.COMPLETED.ordinal -> {
                        // Assumes a COMPLETED event always carries the downloaded file; a null
                        // value here throws.
                        updateFTUItoReadyToInstall(event.downloaded!!)
                    }

                    TransferState.IN_PROGRESS.ordinal -> {
                        val message = getString(R.string.download_ft_in_progress)
                        // The percentage is turned into a string and placed in the resource's
                        // format placeholder, so 42 gives the template with "42" in it.
                        val finalMessage = String.format(message, event.downloadPercentage.toString())
                        fastTalkieUpdater?.text = finalMessage
                    }
                }
            }
        }

        bluetoothHeadsetAudioStateReceiver.isBluetoothHeadsetReadyForPTT()
            .observe(viewLifecycleOwner) {
                // Green means the headset is ready for PTT; the same colour also tints the
                // checkmark.
                val textColor = if (it) {
                    resources.getColor(R.color.greenConnected)
                } else {
                    resources.getColor(R.color.text_color)
                }
                bluetoothPriority?.setTextColor(textColor)
                // setCheckMarkTintList needs API 21, so older devices only get the text colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bluetoothPriority?.setCheckMarkTintList(ColorStateList.valueOf(textColor))
                }
            }

        settingsViewModel.isClearingConversations.observe(viewLifecycleOwner) {
            // The spinner-like indicator is visible only while the view model reports that
            // conversations are being cleared.
            clearAllIndicator!!.visibility = if (it) View.VISIBLE else View.GONE
        }

        busyTone.setOnClickListener {
            // The checkbox flips locally first and the new state is sent to the view model; the
            // observer below then echoes the stored value back.
            busyTone.isChecked = !busyTone.isChecked
            settingsViewModel.setBusyToneEnabled(busyTone.isChecked)
        }
        settingsViewModel.isBusyToneEnabled.observe(viewLifecycleOwner) {
            busyTone.isChecked = it
        }

        return view
    }

    /**
     * Called from the IO coroutine in updateFastTalkieStatus and from the main-thread observer, so
     * it posts to the UI thread; with no activity attached, nothing changes.
     */
    private fun updateFTUItoReadyToInstall(installationAPK: File) {
        activity?.runOnUiThread {
            fastTalkieUpdater?.text = getString(R.string.ft_update_available)
            fastTalkieUpdater?.setTextColor(
                resources.getColor(R.color.voice_ping_red)
            )
            fastTalkieUpdater?.setOnClickListener {
                // Passing the launcher means that returning from the installer triggers
                // fasttalkieInstallationResultLauncher, which checks the status again.
                InstallUpdateHelper.installApk(
                    requireContext(), installationAPK,
                    fasttalkieInstallationResultLauncher
                )
            }
        }
    }


    /**
     * Uses the Activity overload of onAttach. The cast throws ClassCastException if the host is
     * not a BaseActivity, so this fragment must only be hosted by one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Registration here and unregistration in onDetach limit the event handlers below to the
        // attached period.
        EventBus.getDefault().register(this)

        mParentActivity = activity as BaseActivity

    }


    override fun onDetach() {
        super.onDetach()
        // Unregistering stops further WebSocketEvent and ChangeBoostValueEvent delivery once
        // detached.
        EventBus.getDefault().unregister(this)

        mParentActivity = null
    }

    /**
     * Delivered on the main thread because setConnectionStatus writes to the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WebSocketEvent) {
        setConnectionStatus(event.connectionState)
    }

    /**
     * CONNECTED shows "connected" and the two CLEAN variants show "clean", all in green.
     * CONNECTING shows yellow. Every other value, null included, shows the upper-cased
     * disconnected text in red; for example, a null state reaches the last branch.
     */
    private fun setConnectionStatus(connectionState: ConnectionState?) {
        if (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTED_CLEAN
            || connectionState == ConnectionState.CONNECTED_CLEAN_SELECTED
        ) {
            if (connectionState === ConnectionState.CONNECTED) {
                connectionStatus!!.setText(R.string.connected)
            } else {
                connectionStatus!!.setText(R.string.clean)
            }
            connectionStatus!!.setTextColor(resources.getColor(R.color.greenConnected))
        } else if (connectionState === ConnectionState.CONNECTING) {
            connectionStatus!!.setText(R.string.connecting)
            connectionStatus!!.setTextColor(resources.getColor(R.color.yellowConnecting))
        } else {
            connectionStatus!!.text =
                getString(R.string.disconnected).uppercase(Locale.getDefault())
            connectionStatus!!.setTextColor(resources.getColor(R.color.redDisconnected))
        }
    }

    /**
     * Reads each stored preference into its widget and applies the visibility flags. It runs from
     * onCreateView and again after default settings are restored, so every step must be safe to
     * repeat. It requires the ButterKnife views and mParentActivity to be set.
     */
    private fun initData() {
        mCtvAppTheme!!.isChecked = UserDataHelper.isUsingDarkMode()

        // The theme row and its section header are hidden together when the theme option is turned
        // off.
        if (!UserDataHelper.getPrefShowThemeOptionsOnSettings()) {
            mTVSectionApplicationTheme!!.visibility = View.GONE
            mCtvAppTheme!!.visibility = View.GONE
        }

        // Playback options
        initPlaybackOptions()

        // Whos talking options
        initWhosTalkingOptions()

        // Quick Press PTT to turn screen on options
        mCtvQuickPttToTurnSceenOn!!.isChecked = UserDataHelper.isQuickPttTurnScreenOn()
        // When the option is hidden, the checkbox still holds the stored value.
        if (!UserDataHelper.getPrefShowQuickPressPttButtonOptionsOnSettings()) {
            mCtvQuickPttToTurnSceenOn!!.visibility = View.GONE
        }

        // Tones options
        initTones()


        // Sets the email text before the watcher below is attached; the watcher is removed and
        // re-added later in this method.
        showAutoForwardPictureInformation()
        // With the camera disabled, the picture option rows are hidden whatever the
        // show-on-settings flag says.
        if (!UserDataHelper.getEnableCamera()) {
            mtvPictOptions!!.visibility = View.GONE
            mTvAutoForwardPicture!!.visibility = View.GONE
            mTvAutoForwardPictureEmail!!.visibility = View.GONE
        }

        // Detaches the watcher from an earlier initData run so that only one is ever attached.
        autoForwardEmailWatcher?.let { mTvAutoForwardPictureEmail!!.removeTextChangedListener(it) }
        autoForwardEmailWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // isTyping is true only while the field holds text and has focus. Programmatic
                // text changes, such as showAutoForwardPictureInformation setting the placeholder,
                // therefore leave it false.
                BaseActivity.Companion.isTyping = s.length > 0 && mTvAutoForwardPictureEmail!!.isFocused
                defaultChannelTrigger.start()
            }
        }
        mTvAutoForwardPictureEmail!!.addTextChangedListener(autoForwardEmailWatcher)

        if (!UserDataHelper.getPrefShowAutoForwardPictureToEmailOptionsOnSettings()) {
            mTvAutoForwardPicture!!.visibility = View.GONE
            mTvAutoForwardPictureEmail!!.visibility = View.GONE
            mtvPictOptions!!.visibility = View.GONE
            mRlAutoForwardPictToEmailContainer!!.visibility = View.GONE
        }

        // The boost section header is hidden only when both the phone and the headset boost rows
        // are hidden; hiding one alone keeps the header.
        if (!UserDataHelper.getPrefShowBoostRecorderPhoneOptionsOnSettings()) {
            mtvBoostRecord!!.visibility = View.GONE
            mtvBoostRecordValue!!.visibility = View.GONE
        }
        if (!UserDataHelper.getPrefShowBoostRecorderHeadsetOptionsOnSettings()) {
            mTvBoostBluetoothRecordVolumeValue!!.visibility = View.GONE
            mTVBoostHeadsetsRecordVolume!!.visibility = View.GONE
            if (!UserDataHelper.getPrefShowBoostRecorderPhoneOptionsOnSettings()) {
                mTvSectionBoostVolume!!.visibility = View.GONE
            }
        }

        // Recording options
        initRecordingOptions()

        if (!UserDataHelper.getPrefShowDefaultSettingsOptionsOnSettings()) {
            mTVDefaultSettings!!.visibility = View.GONE
        }

        if (!UserDataHelper.getEnableExit()) {
            mTvExit!!.visibility = View.GONE
        }


        // Displayed as app name, a hyphen, then version name, for example "Name-1.2".
        var version =
            getString(R.string.app_name_from_gradle) + "-" + getString(R.string.app_version_name)
        mCtvAppInfo!!.text = version


        // No APK and not downloading hides the row. No APK while downloading shows the downloading
        // text. An APK present shows the install label, which installUpdate acts on.
        if (InstallUpdateHelper.getAPKInstall() == null) {
            if (InstallUpdateHelper.isDownloading) {
                mTvInstallUpdate!!.visibility = View.VISIBLE
                mTvInstallUpdate!!.setText(R.string.downloading_apk)
            } else {
                mTvInstallUpdate!!.visibility = View.GONE
            }
        } else {
            mTvInstallUpdate!!.visibility = View.VISIBLE
            mTvInstallUpdate!!.setText(R.string.install_update)
        }

        // Sets the initial label from the current state, because WebSocketEvent only arrives when
        // the state changes.
        setConnectionStatus(WebSocketClientManager.getConnectionState())

        if (Utils.isFastTalkieInstalled(requireContext())) {
            fastTalkieUpdater?.isEnabled = true
            // Clicks do nothing until the status check finishes; the check may then replace this
            // listener with a retry or install action.
            fastTalkieUpdater!!.setOnClickListener {
                // Ignore
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val context = context ?: return@launch
                updateFastTalkieStatus(context)
            }
        } else {
            fastTalkieUpdater?.text = getText(R.string.ft_is_not_installed)
            fastTalkieUpdater?.isEnabled = false
        }

        if (LocationUtil.isEnabled()) {
            locationUI.visibility = View.VISIBLE
        } else {
            locationUI.visibility = View.GONE
        }

        // Redraws the settings list after the bulk of changes above; each click handler below does
        // the same after its own change.
        listContainer!!.invalidate()
    }

    /**
     * Runs on the IO dispatcher. The view model's result code picks the branch; any other code
     * leaves the row as it is. In the ready case, a null installation file also leaves it
     * unchanged.
     */
    internal suspend fun updateFastTalkieStatus(context: Context) {
        when (settingsViewModel.checkAndDownloadFTIfNeeded(context, s3)) {
            // Installation file is ready
            2 -> {
                val fastTalkieInstallationFile = settingsViewModel.getFastTalkieInstallationFile(context)
                if (fastTalkieInstallationFile != null) {
                    updateFTUItoReadyToInstall(fastTalkieInstallationFile)
                }
            }

            // Show the installed version
            3 -> {
                val localFastTalkieVersion =
                    settingsViewModel.getLocalFastTalkieVersion(context.packageManager)
                // The version is read on IO, but the text is written on Main because views must be
                // touched on the UI thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    fastTalkieUpdater?.text = localFastTalkieVersion.toString()
                }
            }
        }
    }

    private fun initWhosTalkingOptions() {
        // Spinner positions map to stored values: position 0 stores 0, position 1 stores 2,
        // position 2 stores 3. A stored 3 therefore selects index 2 through indexOf.
        val options = listOf(0, 2, 3)
        val spinnerItems = arrayOf(
            VoiceOverApplication.getStringResource(R.string.never),
            VoiceOverApplication.getStringResource(R.string.channel_change),
            VoiceOverApplication.getStringResource(R.string.incoming_message)
        )
        val adapter: ArrayAdapter<*> = ArrayAdapter(
            mParentActivity!!,
            android.R.layout.simple_list_item_1, spinnerItems
        )
        mSpinnerShowWhosTalkingOptions!!.adapter = adapter
        mSpinnerShowWhosTalkingOptions!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                UserDataHelper.setReceiveMessageWhenOption(options[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The listener is attached before the selection, so the initial selection callback writes
        // back the same mapped value.
        mSpinnerShowWhosTalkingOptions!!.setSelection(options.indexOf(UserDataHelper.getReceiveMessageWhenOption()))
    }

    /**
     * Fills the mute, boost and bluetooth rows and, when TTS is enabled, the TTS spinner;
     * otherwise the TTS container is hidden.
     */
    private fun initPlaybackOptions() {
        mTvMute!!.isChecked = UserDataHelper.isGlobalMute()
        mTVBoostHeadsetsRecordVolume!!.isChecked = UserDataHelper.isNeedToBoostHeadsetsRecordVolume()
        // Sets the headset boost checkbox, its value text and its enabled colour from the stored
        // values.
        updateHeadsetBoostRecordUI()

        mtvBoostRecord!!.isChecked = UserDataHelper.isBoostRecord()
        // The boost value row follows the checkbox: enabled and black when boosting, disabled and
        // gray when not.
        mtvBoostRecordValue!!.isEnabled = mtvBoostRecord!!.isChecked
        mtvBoostRecordValue!!.text = (getString(R.string.boostValue) + " "
                + UserDataHelper.getBoostRecordVolumeValue())
        mtvBoostRecordValue!!.setTextColor(if (mtvBoostRecord!!.isChecked) Color.BLACK else Color.GRAY)


        boostVolume!!.visibility = View.VISIBLE
        boostVolume!!.isChecked = UserDataHelper.isBoostVolume()
        bluetoothPriority!!.isChecked = UserDataHelper.isBluetoothPriority()

        // hide TTS feature if it is not enabled
        if (UserDataHelper.getPrefEnableTts()) {

            // Setup spinner items for playback options dropdown
            val spinnerItems = ArrayList<String?>()
            // The TTS option is stored as the raw spinner position, so always is 0, headset is 1
            // and never is 2; setDefaultSettings stores 0.
            spinnerItems.add(VoiceOverApplication.getStringResource(R.string.always))
            spinnerItems.add(VoiceOverApplication.getStringResource(R.string.headset))
            spinnerItems.add(VoiceOverApplication.getStringResource(R.string.never))

            val adapter: ArrayAdapter<*> = ArrayAdapter(
                mParentActivity!!,
                android.R.layout.simple_list_item_1, spinnerItems
            )
            mSpinnerTTSOptions!!.adapter = adapter
            mSpinnerTTSOptions!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    UserDataHelper.setTTSOption(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            val ttsOption = UserDataHelper.getTTSOption()
            mSpinnerTTSOptions!!.setSelection(ttsOption)
        } else {
            mRLTTSContainer!!.visibility = View.GONE
        }
        // The row is hidden only after its checked state has been set, so the stored value is
        // still shown if it becomes visible again.
        if (!UserDataHelper.getPrefShowBluetoothPriorityOptionsOnSettings()) {
            bluetoothPriority!!.visibility = View.GONE
        }

    }

    /**
     * Sets up the tone volume seekbar, the tone-level, paging and record-delay spinners, the two
     * tone checkboxes, and the visibility of the tone rows.
     */
    private fun initTones() {
        // Tone section
        mSeekbarToneVolume!!.max =
            NotificationSoundPlayer.getInstance().audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        mSeekbarToneVolume!!.progress =
            NotificationSoundPlayer.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        mSeekbarToneVolume!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each movement sets the notification stream volume at once with no flags; nothing
                // is written to UserDataHelper.
                NotificationSoundPlayer.getInstance().audioManager
                    .setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Labels "1" to "4" are shown, but the position is what gets stored, so label "1" is
        // stored as 0.
        var spinnerItems = arrayListOf<String>()
        spinnerItems.add("1")
        spinnerItems.add("2")
        spinnerItems.add("3")
        spinnerItems.add("4")
        var adapter: ArrayAdapter<*> =
            ArrayAdapter(mParentActivity!!, android.R.layout.simple_list_item_1, spinnerItems)
        mSpnToneNotificationVolume!!.adapter = adapter
        mSpnToneNotificationVolume!!.setSelection(UserDataHelper.getToneNotificationVolumeLevel())

        // The listener is attached in a posted runnable, after the setSelection above; only
        // selections delivered after attachment are saved.
        mSpnToneNotificationVolume!!.post {
            mSpnToneNotificationVolume!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    UserDataHelper.setToneNotificationVolumeLevel(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        cTVAlertIncomingSound!!.isChecked = UserDataHelper.getIsWarnIncomingMessage()
        cTvChannelChangeTone!!.isChecked = UserDataHelper.isPlayingToneOnChannnelChange()


        // Saves both the position and the parsed seconds, so position 3 stores 3 and 30.
        // setDefaultSettings writes that same pair.
        val pagingItems = arrayListOf<String>()
        pagingItems.add("5")
        pagingItems.add("10")
        pagingItems.add("20")
        pagingItems.add("30")
        pagingItems.add("65")
        spinnerItems = pagingItems
        adapter = ArrayAdapter(mParentActivity!!, android.R.layout.simple_list_item_1, spinnerItems)
        mSpnPagingInterval!!.adapter = adapter
        mSpnPagingInterval!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                UserDataHelper.setPagingIntervalPosition(position)
                UserDataHelper.setPagingIntervalInSec(pagingItems[position].toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        mSpnPagingInterval!!.setSelection(UserDataHelper.getPagingIntervalPosition())
        // The paging row is always hidden, even though its spinner is fully wired.
        mRlPagingInterval!!.visibility = View.GONE

        //Recording delay intervals:
        val recordDelayItems = arrayListOf<String>()
        recordDelayItems.add("0")
        recordDelayItems.add("100")
        recordDelayItems.add("200")
        recordDelayItems.add("400")
        recordDelayItems.add("1000")
        recordDelayItems.add("2000")
        spinnerItems = recordDelayItems
        adapter = ArrayAdapter(mParentActivity!!, android.R.layout.simple_list_item_1, spinnerItems)
        mSpnRecordDelayInterval!!.adapter = adapter
        mSpnRecordDelayInterval!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                UserDataHelper.setRecordDelayIntervalPosition(position)
                UserDataHelper.setRecordDelayIntervalInMs(recordDelayItems[position].toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        mSpnRecordDelayInterval!!.setSelection(UserDataHelper.getRecordDelayIntervalPosition())
        // The record-delay row is always hidden as well.
        mRlRecordDelayInterval!!.visibility = View.GONE

        // The tones header disappears only when the volume group is hidden and tone selection is
        // disabled too.
        if (!UserDataHelper.getPrefShowToneVolumeOptionsOnSettings()) {
            mRlToneNoificationVolumeGroup!!.visibility = View.GONE
            if (!UserDataHelper.getEnableToneSelection()) {
                mTVTonesSection!!.visibility = View.GONE
            }
        }
        if (!UserDataHelper.getEnableToneSelection()) {
            mTvSelectTone!!.visibility = View.GONE
        }
    }

    /**
     * Fills the PTT, microphone, audio-effect and audio-source rows from stored values, greys out
     * effects the device lacks, and hides rows whose show flags are off.
     */
    private fun initRecordingOptions() {
        mapHardware!!.visibility = View.VISIBLE

        mCtvPTTViaBtHeadset!!.isChecked = UserDataHelper.isUsingBTButtonToPTT(requireContext())
        // This row is always hidden, yet its checked state is still loaded from the stored value.
        mTvButtonWorksWithScreenOff!!.visibility = View.GONE
        mTvButtonWorksWithScreenOff!!.isChecked = UserDataHelper.isButtonWorksWithScreenOff()
        mTvAlwaysUsePhoneMic!!.isChecked = UserDataHelper.isAlwaysUsePhoneMic()

        mTVUseAGC!!.isChecked = UserDataHelper.isUseAGC()
        mTVUseNoiseSuppressor!!.isChecked = UserDataHelper.isUseNoiseSuppressor()
        mTVUseAEC!!.isChecked = UserDataHelper.isUseAEC()

        // Unavailable effects stay visible but greyed; their click handlers below refuse to toggle
        // them and show a toast.
        if (!AutomaticGainControl.isAvailable()) {
            mTVUseAGC!!.setTextColor(resources.getColor(R.color.fm_settings_tv_disable_text_color))
        }

        if (!NoiseSuppressor.isAvailable()) {
            mTVUseNoiseSuppressor!!.setTextColor(resources.getColor(R.color.fm_settings_tv_disable_text_color))
        }

        if (!AcousticEchoCanceler.isAvailable()) {
            mTVUseAEC!!.setTextColor(resources.getColor(R.color.fm_settings_tv_disable_text_color))
        }

        if (Utils.isDeviceNeedToHideAudioSourceDropdownList()) {
            mLlAudioSourceGroup!!.visibility = View.GONE
        } else {
            // Only these three sources are offered, in this order, so the spinner positions run
            // from 0 to 2.
            val audioSourceList = arrayListOf<AudioSourceData>()
            audioSourceList.add(AudioSourceData.MIC)
            audioSourceList.add(AudioSourceData.VOICE_RECOGNITION)
            audioSourceList.add(AudioSourceData.VOICE_COMMUNICATION)
            val adapter = AudioSourceAdapter(audioSourceList, activity as Context)

            mSpnAudioSource!!.adapter = adapter
            mSpnAudioSource!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val audioSource = adapter.getItem(position) as AudioSourceData
                    // AudioSourceData.audioSourceValue is persisted, not the spinner position.
                    UserDataHelper.setCurrentAudioSourceForRecording(audioSource.audioSourceValue)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            try {
                mSpnAudioSource!!.setSelection(adapter.getPosition(UserDataHelper.getCurrentAudioSourceForRecording()))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The visibility flags are applied after the values are loaded, so each hidden row still
        // holds its stored state.
        if (!UserDataHelper.getPrefShowHardButtonOptionsOnSettings()) {
            mapHardware!!.visibility = View.GONE
        }
        if (!UserDataHelper.getPrefShowAutomaticGainControlOptionsOnSettings()) {
            mTVUseAGC!!.visibility = View.GONE
        }
        if (!UserDataHelper.getPrefShowAcousticEchoCancelerOptionsOnSettings()) {
            mTVUseAEC!!.visibility = View.GONE
        }
        if (!UserDataHelper.getPrefShowNoiseSuppressionOptionsOnSettings()) {
            mTVUseNoiseSuppressor!!.visibility = View.GONE
        }
        if (!UserDataHelper.getPrefShowAudioSourceOptionsOnSettings()) {
            mLlAudioSourceGroup!!.visibility = View.GONE
        }

        onlyScreenOnCheckedTextView.isChecked = UserDataHelper.getPTTOnlyWhenScreenOn()

    }

    /**
     * Shows five numeric debug fields and saves each one on edit. Text that does not parse as a
     * number, such as an empty field, is either ignored or reported with a toast, and nothing is
     * saved in either case.
     */
    private fun initAdvancedSettings() {
        mLlframesPerPackageContainer!!.visibility = View.VISIBLE
        mEtframesPerPackage!!.setText(UserDataHelper.getFramesPerPackage().toString())
        mEtframesPerPackage!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Frames per package is saved in onTextChanged, not in afterTextChanged, and a parse
            // failure is ignored without any message.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                try {
                    val value = mEtframesPerPackage!!.text.toString().toInt()
                    UserDataHelper.setFramesPerPackage(value)
                } catch (e: Exception) {
                    // Do nothing
                }
            }

            override fun afterTextChanged(editable: Editable) {
                BaseActivity.Companion.isTyping =
                    editable.length > 0 && mEtframesPerPackage!!.isFocused
            }
        })

        mLlFakePayloadSizeContainer!!.visibility = View.VISIBLE
        mEtFakePayloadSize!!.setText(UserDataHelper.getCustomFakePayloadSize().toString())
        mEtFakePayloadSize!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                BaseActivity.Companion.isTyping =
                    editable.length > 0 && mEtFakePayloadSize!!.isFocused
                try {
                    val value = mEtFakePayloadSize!!.text.toString().toInt()
                    UserDataHelper.setCustomFakePayloadSize(value)
                    // Any value other than AudioParams.ENCODER_SIZE is saved anyway but raises a
                    // warning toast; updateFakeSettings then colours the field.
                    if (value != AudioParams.ENCODER_SIZE) {
                        toastShower.show(
                            "Make sure you know what to do. If not, return the value back to " + AudioParams.ENCODER_SIZE
                        )
                    }
                    updateFakeSettings()
                } catch (e: Exception) {
                    // Do nothing
                }
            }
        })

        mLlFakePlayerDelay!!.visibility = View.VISIBLE
        mEtFakePlayerDelay!!.setText(UserDataHelper.getCustomFakePlayerDelay().toString())
        mEtFakePlayerDelay!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                BaseActivity.Companion.isTyping =
                    editable.length > 0 && mEtFakePlayerDelay!!.isFocused
                try {
                    val value = mEtFakePlayerDelay!!.text.toString().toInt()
                    UserDataHelper.setCustomFakePlayerDelay(value.toLong())
                    // A nonzero delay is saved and raises a debug-only warning; zero is treated as
                    // the normal value.
                    if (value != 0) {
                        toastShower.show(
                            "Debug only. If you don't know what is this, return the value back to 0"
                        )
                    }
                    updateFakeSettings()
                } catch (e: Exception) {
                    // Do nothing
                }
            }
        })

        mLLStartRecordDelay!!.visibility = View.VISIBLE
        mETStartRecordDelay!!.setText(UserDataHelper.getStartRecordDelay().toString())
        mETStartRecordDelay!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                try {
                    // Parsed as Long; a parse failure shows the exception message in a toast and
                    // saves nothing.
                    val delay = mETStartRecordDelay!!.text.toString().toLong()
                    UserDataHelper.setStartRecordDelay(delay)
                } catch (e: Exception) {
                    toastShower.show("Error setting value. " + e.message)
                }
            }
        })

        mLlPlayerTimeout!!.visibility = View.VISIBLE
        mEtPlayerTimeout!!.setText(UserDataHelper.getPrefPlayerTimeout().toString())
        mEtPlayerTimeout!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                BaseActivity.Companion.isTyping = editable.length > 0 && mEtPlayerTimeout!!.isFocused
                try {
                    val timeout = mEtPlayerTimeout!!.text.toString().toLong()
                    UserDataHelper.setPrefPlayerTimeout(timeout)
                    // The audio track is reset only after a successful save, so the player picks
                    // up the new timeout.
                    voicePingProcessor.voicePlayer.resetAudioTrack()
                } catch (e: Exception) {
                    toastShower.show("Error setting value. " + e.message)
                }
            }
        })

        mLlExternalBluetoothStartRecordDelay!!.visibility = View.VISIBLE
        mEtExternalBluetoothStartRecordDelay!!.setText(UserDataHelper.getExternalBluetoothStartRecordDelay().toString())
        mEtExternalBluetoothStartRecordDelay!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    // Unlike the other fields, this one parses the editable passed to the callback
                    // and does not set isTyping.
                    val value = editable.toString().toInt()
                    UserDataHelper.setExternalBluetoothStartRecordDelay(value)
                } catch (e: Exception) {
                    toastShower.show("Error setting value. " + e.message)
                }
            }
        })

        // Applies the initial red or black colours once all the fields have been filled.
        updateFakeSettings()
    }


    /**
     * Reads the stored values, not the field text. A value equal to ENCODER_SIZE, or a delay of 0,
     * shows black; anything else shows red in both the field and its label.
     */
    private fun updateFakeSettings() {
        if (UserDataHelper.getCustomFakePayloadSize() == AudioParams.ENCODER_SIZE) {
            mEtFakePayloadSize!!.setTextColor(Color.BLACK)
            mTvFakePayloadSize!!.setTextColor(Color.BLACK)
        } else {
            mEtFakePayloadSize!!.setTextColor(Color.RED)
            mTvFakePayloadSize!!.setTextColor(Color.RED)
        }

        if (UserDataHelper.getCustomFakePlayerDelay() == 0L) {
            mEtFakePlayerDelay!!.setTextColor(Color.BLACK)
            mTvFakePlayerDelay!!.setTextColor(Color.BLACK)
        } else {
            mEtFakePlayerDelay!!.setTextColor(Color.RED)
            mTvFakePlayerDelay!!.setTextColor(Color.RED)
        }
    }

    /**
     * A valid stored email is shown in black. Otherwise the no-email text is shown in angle
     * brackets and in gray. Setting this text also fires the email watcher.
     */
    private fun showAutoForwardPictureInformation() {
        val needToAutoForwardPicture = UserDataHelper.isNeedToAutoForwardPicture()
        val emailAddress = UserDataHelper.getAutoForwardPictureEmailAddress()
        mTvAutoForwardPicture!!.isChecked = needToAutoForwardPicture
        if (Utils.isValidEmail(emailAddress)) {
            mTvAutoForwardPictureEmail!!.text = emailAddress
            mTvAutoForwardPictureEmail!!.setTextColor(resources.getColor(R.color.black))
        } else {
            val noMailSet = getString(R.string.no_email_set)
            mTvAutoForwardPictureEmail!!.text = "<$noMailSet>"
            mTvAutoForwardPictureEmail!!.setTextColor(resources.getColor(R.color.gray_edward))
        }
    }

    fun onChangeTheme() {
        // Dark mode is flipped, and the shouldChangeTheme flag is flipped as well rather than set,
        // so two clicks in a row restore both values.
        UserDataHelper.setUseDarkMode(!UserDataHelper.isUsingDarkMode())
        UserDataHelper.setShouldChangeTheme(!UserDataHelper.shouldChangeTheme())
        mCtvAppTheme!!.isChecked = UserDataHelper.isUsingDarkMode()
        listContainer!!.invalidate()
    }

    fun onMuteClicked() {
        VPLog.getInstance().logDefault(TAG, "User is clicking mute. Current:" + UserDataHelper.isGlobalMute())

        // Mute is toggled from the stored value, not from the checkbox state.
        setMute(!UserDataHelper.isGlobalMute())
    }

    /**
     * Stores the mute flag and reflects it in the checkbox. When VP calls are available, it tells
     * JitCallManager whether the app is active, which is the inverse of mute. Returns
     * Status.Busy.type when muting and Status.Online.type otherwise.
     */
    private fun setMute(isMuted: Boolean): Int {
        UserDataHelper.setGlobalMute(isMuted)
        mTvMute!!.isChecked = UserDataHelper.isGlobalMute()
        val status = if (isMuted) Status.Busy.type else Status.Online.type

        if (VpCallHelper.isVpCallAvailable()) {
            JitCallManager.vpStateChanged(!UserDataHelper.isGlobalMute())
        }
        listContainer!!.invalidate()

        return status
    }

    fun onBoostVolumeClick(view: View?) {
        UserDataHelper.setBoostVolume(!UserDataHelper.isBoostVolume())
        boostVolume!!.isChecked = UserDataHelper.isBoostVolume()
        listContainer!!.invalidate()
    }

    fun onBluetoothPriorityClicked() {
        // The new value is computed once and used for the stored preference, the checkbox, the
        // recording route and SCO mode.
        val value = !UserDataHelper.isBluetoothPriority()
        UserDataHelper.setIsBluetoothPriority(value)
        bluetoothPriority!!.isChecked = value
        // The recording route is changed only while a bluetooth headset is connected.
        if (VoiceProcessorState.getInstance().isBluetoothHeadsetConnected) {
            VoiceProcessorState.getInstance()
                .setIsBluetoothHeadsetConnectedForRecording(value)
        }

        BluetoothHelper.getInstance().enableScoMode(value)

        // When priority is turned off, SCO is forced off and stopped through the host activity's
        // AudioManager; with no host attached, this step is skipped.
        if (!value) {
            val activity: BaseActivity? = mParentActivity
            if (activity != null) {
                Utils.getAudioManager(activity).isBluetoothScoOn = false
                Utils.getAudioManager(activity).stopBluetoothSco()
            }
        }

        // The warning check runs one second (1000 ms) later on the main thread, after the SCO
        // change above.
        Utils.runOnMainThread({
            if (BluetoothHelper.getInstance().shouldShowWarning(value)) {
                toastShower.show(
                    R.string.proceed_with_bluetooth_priority_setting_change
                )
            }
        }, 1000)

        listContainer!!.invalidate()
    }

    fun onQuickPttToTurnScreenOnIsClicked() {
        UserDataHelper.setQuickPttToTurnScreenOn(!UserDataHelper.isQuickPttTurnScreenOn())
        mCtvQuickPttToTurnSceenOn!!.isChecked = UserDataHelper.isQuickPttTurnScreenOn()
        listContainer!!.invalidate()
    }

    fun onSelectToneClicked() {
        val intent = Intent(activity, SelectToneActivity::class.java)
        startActivity(intent)
    }

    fun onAlertIncomingSoundClicked() {
        UserDataHelper.setIsWarnIncomingMessage(!UserDataHelper.getIsWarnIncomingMessage())
        cTVAlertIncomingSound!!.isChecked = UserDataHelper.getIsWarnIncomingMessage()
        listContainer!!.invalidate()
    }

    fun onChannelChangeToneClicked() {
        UserDataHelper.setIsPlayingToneOnChannelChange(!UserDataHelper.isPlayingToneOnChannnelChange())
        cTvChannelChangeTone!!.isChecked = UserDataHelper.isPlayingToneOnChannnelChange()
        listContainer!!.invalidate()
    }

    fun clickProfile(view: View?) {
        // Requires the host to be a SettingsActivity; any other host throws on the cast, and a
        // null host throws on !!.
        val act = activity as SettingsActivity?
        act!!.goToProfile()
    }

    fun clickAccount(view: View?) {
        val act = activity as SettingsActivity?
        act!!.goToSettingAccount()
    }

    /**
     * Enabling asks for an address first, and the feature turns on only if the dialog is
     * confirmed. Disabling is immediate and keeps the stored address.
     */
    fun onAutoForwardPictureClicked() {
        // need to show dialog
        if (!UserDataHelper.isNeedToAutoForwardPicture()) {
            ForwardToEmailDialog(
                mParentActivity,
                UserDataHelper.getAutoForwardPictureEmailAddress(),
                object : ForwardToEmailDialog.OnCustomClickListener {
                    override fun onOk(dialog: Dialog, emailAddress: String) {
                        dialog.dismiss()
                        UserDataHelper.setAutoForwardPictureEmailAddress(emailAddress)
                        UserDataHelper.setAutoForwardPicture(true)
                        showAutoForwardPictureInformation()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                    }
                }).show()
        } else {
            UserDataHelper.setAutoForwardPicture(false)
            showAutoForwardPictureInformation()
        }
    }

    /**
     * Changes only the address. The on/off state of auto-forwarding stays as it is.
     */
    fun onEditForwardEmailAddressClicked() {
        ForwardToEmailDialog(
            mParentActivity,
            UserDataHelper.getAutoForwardPictureEmailAddress(),
            object : ForwardToEmailDialog.OnCustomClickListener {
                override fun onOk(dialog: Dialog, emailAddress: String) {
                    dialog.dismiss()
                    UserDataHelper.setAutoForwardPictureEmailAddress(emailAddress)
                    showAutoForwardPictureInformation()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }
            }).show()
    }

    fun onBoostRecordChange() {
        UserDataHelper.setBoostRecord(!UserDataHelper.isBoostRecord())
        mtvBoostRecord!!.isChecked = UserDataHelper.isBoostRecord()
        // The value row follows the checkbox, the same way initPlaybackOptions sets it up.
        mtvBoostRecordValue!!.isEnabled = mtvBoostRecord!!.isChecked
        mtvBoostRecordValue!!.setTextColor(if (mtvBoostRecord!!.isChecked) Color.BLACK else Color.GRAY)
        listContainer!!.invalidate()
    }

    /**
     * The dialog is shown as a child fragment. Its result comes back as a ChangeBoostValueEvent
     * handled by onEvent, not as a return value.
     */
    fun onBoostRecordChangeValue() {
        val fm: FragmentManager = getChildFragmentManager()
        val editNameDialogFragment = EditValueDialog()

        val bundle = Bundle()
        bundle.putSerializable(
            "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_TYPE",
            EditValueDialog.ValueType.BoostRecord
        )
        bundle.putFloat(
            "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_VALUE",
            UserDataHelper.getBoostRecordVolumeValue()
        )
        editNameDialogFragment.arguments = bundle
        editNameDialogFragment.show(fm, "fragment_edit_name")
    }

    fun onPTTScreenOnOnly() {
        UserDataHelper.setPttOnlyWhenScreenOn(!UserDataHelper.getPTTOnlyWhenScreenOn())
        onlyScreenOnCheckedTextView.isChecked = UserDataHelper.getPTTOnlyWhenScreenOn()
        listContainer!!.invalidate()
    }

    /**
     * POSTING runs the handler on the poster's thread. It writes to views, so the event must be
     * posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChangeBoostValueEvent) {
        val type = event.valueType
        val value = event.value
        // The value type sent with the dialog decides which stored value and which label are
        // updated; any other type is ignored.
        if (type === EditValueDialog.ValueType.BoostRecord) {
            UserDataHelper.setBoostRecordVolumeValue(value)
            mtvBoostRecordValue!!.text = (getString(R.string.boostValue) + " "
                    + UserDataHelper.getBoostRecordVolumeValue())
        } else if (type === EditValueDialog.ValueType.BoostBluetoothRecord) {
            UserDataHelper.setBoostHeadsetsRecordValue(value)
            mTvBoostBluetoothRecordVolumeValue!!.text = (getString(R.string.boostValue) + " "
                    + UserDataHelper.getBoostHeadsetsRecordValue())
        }
    }


    fun onBoostBluetoothRecordVolumeClicked() {
        UserDataHelper.setNeedToBoostHeadsetsRecordVolume(!UserDataHelper.isNeedToBoostHeadsetsRecordVolume())
        updateHeadsetBoostRecordUI()
    }

    /**
     * Reloads the headset boost checkbox and its value row from storage. The value row is enabled
     * and black only when boosting is on.
     */
    private fun updateHeadsetBoostRecordUI() {
        mTVBoostHeadsetsRecordVolume!!.isChecked = UserDataHelper.isNeedToBoostHeadsetsRecordVolume()
        mTvBoostBluetoothRecordVolumeValue!!.isEnabled = mTVBoostHeadsetsRecordVolume!!.isChecked
        mTvBoostBluetoothRecordVolumeValue!!.text = (getString(R.string.boostValue) + " "
                + UserDataHelper.getBoostHeadsetsRecordValue())
        mTvBoostBluetoothRecordVolumeValue!!.setTextColor(if (mTVBoostHeadsetsRecordVolume!!.isChecked) Color.BLACK else Color.GRAY)

        listContainer!!.invalidate()
    }

    fun onBoostBluetoothRecordValueClicked() {
        val fm: FragmentManager = getChildFragmentManager()
        val editNameDialogFragment = EditValueDialog()

        val bundle = Bundle()
        bundle.putSerializable(
            "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_TYPE",
            EditValueDialog.ValueType.BoostBluetoothRecord
        )
        bundle.putFloat(
            "com.garderio.voiceping.dialog.EditValueDialog.EXTRA_VALUE",
            UserDataHelper.getBoostHeadsetsRecordValue()
        )
        editNameDialogFragment.arguments = bundle
        editNameDialogFragment.show(fm, "fragment_edit_name")
    }

    fun onAlwaysUsePhoneMicClicked() {
        UserDataHelper.setAlwaysUsePhoneMic(!UserDataHelper.isAlwaysUsePhoneMic())
        mTvAlwaysUsePhoneMic!!.isChecked = UserDataHelper.isAlwaysUsePhoneMic()
        listContainer!!.invalidate()
    }

    fun clickMapToHardware(view: View?) {
        val act = activity as SettingsActivity?
        act!!.gotoMapHardware()
    }

    fun onPTTViaBTHeadsetClicked() {
        // requireContext throws if the fragment is not attached when the click arrives.
        UserDataHelper.setUseBTButtonToPTT(!UserDataHelper.isUsingBTButtonToPTT(requireContext()))
        mCtvPTTViaBtHeadset!!.isChecked = UserDataHelper.isUsingBTButtonToPTT(requireContext())
        listContainer!!.invalidate()
    }

    /**
     * Unlike the other toggles, this one does not invalidate listContainer.
     */
    fun onButtonWorksWithScreenOffClicked() {
        UserDataHelper.setButtonWorksWithScreenOff(!UserDataHelper.isButtonWorksWithScreenOff())
        mTvButtonWorksWithScreenOff!!.isChecked = UserDataHelper.isButtonWorksWithScreenOff()
    }

    /**
     * Toggling is refused with a toast when the device lacks the effect, so the stored value
     * cannot be turned on here in that case.
     */
    fun onUseAGCClicked() {
        if (!AutomaticGainControl.isAvailable()) {
            toastShower.show(R.string.agc_not_available)
            return
        }
        UserDataHelper.setUseAGC(!UserDataHelper.isUseAGC())
        mTVUseAGC!!.isChecked = UserDataHelper.isUseAGC()
        listContainer!!.invalidate()
    }

    fun onUseNoiseSuppressorClicked() {
        if (!NoiseSuppressor.isAvailable()) {
            toastShower.show(R.string.noise_suppressor_not_available)
            return
        }
        UserDataHelper.setUseNoiseSuppressor(!UserDataHelper.isUseNoiseSuppressor())
        mTVUseNoiseSuppressor!!.isChecked = UserDataHelper.isUseNoiseSuppressor()
        listContainer!!.invalidate()
    }

    fun onUseACEClicked() {
        if (!AcousticEchoCanceler.isAvailable()) {
            toastShower.show(R.string.aec_not_available)
            return
        }
        UserDataHelper.setUseACE(!UserDataHelper.isUseAEC())
        mTVUseAEC!!.isChecked = UserDataHelper.isUseAEC()
        listContainer!!.invalidate()
    }

    /**
     * Does nothing when no downloaded APK is present.
     */
    fun installUpdate() {
        val apkInstall = InstallUpdateHelper.getAPKInstall()
        if (apkInstall != null) {
            InstallUpdateHelper.installFile(requireContext(), apkInstall)
        }
    }


    fun clickClearAll(view: View?) {
        // Clearing happens only after the positive button is pressed; touches outside the dialog
        // do not dismiss it.
        val builder = AlertDialog.Builder(activity as Context?)
        builder.setTitle(R.string.confirm_clear_title)
        builder.setMessage(R.string.confirm_clear_message)
        builder.setPositiveButton(
            R.string.clear_button
        ) { di, which ->
            di.dismiss()
            doClearMessage()
        }
        builder.setNegativeButton(
            R.string.cancel_button
        ) { di, which -> di.dismiss() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun onDefaultSettingsClicked() {
        Utils.showDialog(
            activity as Context?,
            R.string.default_settings,
            R.string.defailt_settings_confirmation,
            R.string.yes,
            R.string.cancel,
            object : Utils.VPDialogCallback {
                override fun onPositiveClick(di: DialogInterface, which: Int) {
                    // The stored values are reset first and initData then reloads every widget
                    // from them; reversing the order would show the old values.
                    setDefaultSettings()
                    initData()
                    di.dismiss()
                }

                override fun onNegativeClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                }
            })
    }

    /**
     * Writes a default for every setting this screen shows, along with tones, key mapping and the
     * default channel. Where the device lacks an audio effect, that effect's default is off.
     */
    private fun setDefaultSettings() {
        UserDataHelper.setUseDarkMode(true)
        UserDataHelper.setShouldChangeTheme(false)

        UserDataHelper.setGlobalMute(false)
        val enable = VoiceOverApplication.getBooleanResource(R.bool.enable_boost_volume_by_default)
        UserDataHelper.setBoostVolume(enable)
        UserDataHelper.setIsBluetoothPriority(true)
        UserDataHelper.setTTSOption(0)
        UserDataHelper.setShowWhosTalking(false)
        UserDataHelper.setQuickPttToTurnScreenOn(false)
        UserDataHelper.setReceiveMessageWhenOption(VoiceOverApplication.getIntegerResource(R.integer.default_screen_on).toInt())

        UserDataHelper.setIsWarnIncomingMessage(false)
        UserDataHelper.setIsPlayingToneOnChannelChange(false)
        UserDataHelper.setToneNotificationVolumeLevel(1)
        // Position 3 and 30 seconds match the paging spinner list, where index 3 is "30".
        UserDataHelper.setPagingIntervalPosition(3)
        UserDataHelper.setPagingIntervalInSec(30)

        UserDataHelper.setRecordDelayIntervalPosition(0)
        UserDataHelper.setRecordDelayIntervalInMs(0)

        UserDataHelper.setAutoForwardPictureEmailAddress(null)
        UserDataHelper.setAutoForwardPicture(false)
        UserDataHelper.setBoostRecord(false)
        UserDataHelper.setBoostRecordVolumeValue(17f)
        UserDataHelper.setBoostHeadsetsRecordValue(17f)

        val default = AudioUtils.isHeadsetBoostEnabledByDefault()
        UserDataHelper.setNeedToBoostHeadsetsRecordVolume(default)
        UserDataHelper.setAlwaysUsePhoneMic(false)
        UserDataHelper.setUseBTButtonToPTT(true)
        UserDataHelper.setButtonWorksWithScreenOff(true)
        UserDataHelper.setUseACE(AcousticEchoCanceler.isAvailable())
        UserDataHelper.setUseAGC(AutomaticGainControl.isAvailable())
        UserDataHelper.setUseNoiseSuppressor(NoiseSuppressor.isAvailable())
        // Int.MIN_VALUE is stored as the audio source value instead of any entry from the spinner
        // list.
        UserDataHelper.setCurrentAudioSourceForRecording(Int.MIN_VALUE)

        // map VOL-DOWN as PTT
        try {
            if (Utils.isMapVolDownToPttAsDefault()) {
                UserDataHelper.setKeyMapHardware_PTT(KeyEvent.KEYCODE_VOLUME_DOWN)
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }

        // Advanced Settings
        UserDataHelper.setFramesPerPackage(VoiceOverApplication.getIntegerResource(R.integer.frames_per_package).toInt())
        // These values equal the comparisons in updateFakeSettings, so the fields show black after
        // a reset.
        UserDataHelper.setCustomFakePayloadSize(AudioParams.ENCODER_SIZE)
        UserDataHelper.setCustomFakePlayerDelay(0)
        UserDataHelper.setStartRecordDelay(AudioUtils.startRecordDelay)
        UserDataHelper.setPrefPlayerTimeout(300)

        defaultChannel.removeDefaultChannel()

        val incomingSound = VoiceOverApplication.getIntegerResource(R.integer.default_incoming_message_tone)
        UserDataHelper.setIncomingSound(incomingSound.toInt())

        val startRecordingSound = VoiceOverApplication.getIntegerResource(R.integer.default_start_recording_tone)
        UserDataHelper.setStartRecordingSound(startRecordingSound.toInt())
        val stopRecordingSound = VoiceOverApplication.getIntegerResource(R.integer.default_stop_recording_tone)
        UserDataHelper.setStopRecordingSound(stopRecordingSound.toInt())
        UserDataHelper.setPagingTone(1)

        UserDataHelper.setKeyMapHardware_PTT(Int.MIN_VALUE)
        UserDataHelper.setKeyMapHardware_NextChannel(-1)
        // The connection type is reset only when no device is paired, so a paired setup keeps its
        // type.
        if (!UserDataHelper.isSeecodePaired()) {
            UserDataHelper.setSeecodeConnectionType("SPP")
        }
    }


    fun onExitClick() {
        Utils.showDialog(
            activity as Context?,
            R.string.exit_app_title,
            R.string.exit_app_message,
            R.string.ok,
            R.string.cancel,
            object : Utils.VPDialogCallback {
                override fun onPositiveClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    // Mute is cleared before the app exits, so the stored mute flag is false the
                    // next time the app starts.
                    setMute(false)
                    Utils.exitApp(activity as Context?)
                }

                override fun onNegativeClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                }
            })
    }


    private fun doClearMessage() {
        // Uses the application context, so the clearing work is not tied to this fragment's
        // activity; when detached, nothing happens.
        context?.applicationContext?.let {
            settingsViewModel.clearAllConversations(it)
        }
    }

    fun onPrivacyPolicyClicked() {
        // Returns without opening the browser when the fragment is not attached.
        val ctx = context ?: return
        LinkHelper.openBrowser(
            ctx,
            "https://www.app-vendor.example/blog/terms-of-use",
            "Privacy Policy"
        )
    }

    fun onMyLocationClicked() {
        startActivity(Intent(requireContext(), LocationActivity::class.java))
    }

}
