/*
 * Base screen for a push-to-talk app: it ties each activity's lifecycle to shared app state and
 * turns hardware keys into recording, search and navigation actions. Subclasses tune it through
 * small hooks (action bar, back arrow, avatar view, service binding) that onCreate reads once.
 * onResume registers the screen with EventBus, marks the app as foreground and sets it as the
 * application's current activity; onPause reverses this, so bus events reach only the resumed
 * screen. Key presses either call the injected VoicePingProcessor directly or post an OnKeyEvent,
 * which this class's own subscriber turns into start or stop recording. Every recording it starts
 * goes through startRecording, which checks the microphone permission first.
 */
package com.garderio.voiceping

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.garderio.voiceping.audio.Player
import com.garderio.voiceping.customview.AvatarView
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.dialog.AskPermissionDialog
import com.garderio.voiceping.event.AlertButtonClickEvent
import com.garderio.voiceping.event.BluetoothProblemEvent
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.CheckVersionEvent
import com.garderio.voiceping.event.ErrorRecordEvent
import com.garderio.voiceping.event.ExitAppEvent
import com.garderio.voiceping.event.ForceSearchEvent
import com.garderio.voiceping.event.OnKeyEvent
import com.garderio.voiceping.event.ReplayEvent
import com.garderio.voiceping.event.RequestForFocusEvent
import com.garderio.voiceping.event.SosReceivedModeEvent
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.fragment.MapHardwareFragment
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.InstallUpdateHelper
import com.garderio.voiceping.helper.InteractiveTextHelper
import com.garderio.voiceping.helper.LinkHelper
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.ScreenHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StarButton
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.services.VoicePingServices
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.VPConnector
import com.garderio.voiceping.vp.constant.ProcessorState
import com.garderio.voiceping.widget.GenericAlertPopup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import me.drakeet.materialdialog.MaterialDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects the four lateinit fields below; reading any of them before injection throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {
    @Inject lateinit var voiceProcessor: VoicePingProcessor
    @Inject lateinit var defaultChannelTrigger: DefaultChannelTrigger
    @Inject lateinit var appBackgroundDetector: AppBackgroundDetector
    @Inject lateinit var toastShower: ToastShower

    /**
     * False between onResume and onPause, true after onPause; it gates the logout popup, the
     * mic-permission dialog and OnKeyEvent handling.
     */
    @JvmField
    var isPaused = false
    protected var receiverId = 0
    protected var channelType = 0
    /**
     * Marks that the current pound press (or another tracked key) became a long press, so onKeyUp
     * does not also treat it as a short pound press. Pound key-down with repeatCount 0 and every
     * pound key-up clear it.
     */
    private var isHexLongPressed = false
    /**
     * Keyboard auto-repeat sends many key-downs for a held GRAVE key; this flag lets only the
     * first one post OnKeyEvent(1) until the matching key-up clears it.
     */
    private var mIsPTTKeyDown = false
    /**
     * Created in onCreate and used with !! in the key handlers, so those handlers must not run
     * before onCreate.
     */
    private var mStarButton: StarButton? = null
    protected var mAvatarView: AvatarView? = null
    /**
     * At most one mic-permission dialog is kept; showMicPermissionDialog dismisses the previous
     * one before building a new one.
     */
    private var askMicPermissionDialog: AskPermissionDialog? = null
    /**
     * Set from a CheckVersionEvent with status 1 and read when the update alert's positive button
     * is clicked.
     */
    var updateURL: String? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The empty callback means the grant result is not acted on
     * here.
     */
    private val generalPermissionCallback: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    /**
     * Holds bindService's return value so onDestroy unbinds only when binding was accepted.
     */
    private var isServiceBound = false
    /**
     * Forwards a connection to the onServiceConnected hook; the binder itself is not kept, and
     * disconnection is not handled.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            this@BaseActivity.onServiceConnected()
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * The order matters: the hooks hasActionBar, hasBack, hasShowImageActionbar and
     * isConnectService are called here, during the subclass's super.onCreate call. Their overrides
     * therefore must not depend on state the subclass sets later in its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        VPLog.getInstance().logDefault(TAG, "onCreate: " + this.javaClass.simpleName)
        super.onCreate(savedInstanceState)
        turnScreenOnIfNeeded()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initToolbar()
        mStarButton = StarButton()
        // Joins the PTT service while it runs; onServiceConnected follows once it is connected.
        if (isConnectService()) {
            // Flag 0 omits BIND_AUTO_CREATE, so this bind never starts the service itself.
            isServiceBound = bindService(Intent(this, VoicePingServices::class.java), serviceConnection, 0)
        }
    }

    /**
     * Any one of the three user preferences is enough to let the window show over the lock screen,
     * dismiss the keyguard and turn the screen on.
     */
    private fun turnScreenOnIfNeeded() {
        if (UserDataHelper.isFromReconnection() || UserDataHelper.showWhosTalking() || UserDataHelper.isQuickPttTurnScreenOn()) {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    /**
     * Hook: returning false hides the action bar in initToolbar.
     */
    open fun hasActionBar(): Boolean {
        return true
    }

    /**
     * Hook: true shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
     */
    protected open fun hasBack(): Boolean {
        return false
    }

    /**
     * Hook: true puts an AvatarView at the right end of the action bar, kept in mAvatarView.
     */
    protected open fun hasShowImageActionbar(): Boolean {
        return false
    }

    /**
     * Hook: true makes onCreate bind to VoicePingServices.
     */
    protected open fun isConnectService(): Boolean {
        return false
    }

    /**
     * Hook called through serviceConnection once the bind succeeds; it runs on the main thread.
     */
    open fun onServiceConnected() {}

    @Suppress("DEPRECATION")
    private fun initToolbar() {
        val actionBar: ActionBar? = supportActionBar
        if (actionBar == null) {
            VPLog.getInstance().logDefault(TAG, "supportActionBar is null")
            return
        }
        if (hasActionBar()) {
            actionBar.setDisplayHomeAsUpEnabled(hasBack())
            // For API levels above KITKAT, the back arrow is tinted white on the dark action bar
            // and black on the light one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                val arrow = AppCompatResources.getDrawable(baseContext, R.drawable.abc_ic_ab_back_material)
                if (UserDataHelper.isUsingDarkMode()) {
                    actionBar.setBackgroundDrawable(AppCompatResources.getDrawable(baseContext, R.drawable.actionbar_black))
                    arrow?.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                } else {
                    actionBar.setBackgroundDrawable(AppCompatResources.getDrawable(baseContext, R.drawable.actionbar))
                    arrow?.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
                }
                actionBar.setHomeAsUpIndicator(arrow)
            }
            if (hasShowImageActionbar()) {
                actionBar.displayOptions = actionBar.displayOptions or ActionBar.DISPLAY_SHOW_CUSTOM
                // Uses themedContext so the avatar view takes the action bar's theme; it is placed
                // right and vertically centred with a 10 dp right margin.
                mAvatarView = AvatarView(actionBar.themedContext)
                val avLayoutParams = ActionBar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL)
                avLayoutParams.rightMargin = Utils.dipToPixels(this, 10)
                mAvatarView?.layoutParams = avLayoutParams
                mAvatarView?.setCustomAvatarTextSize(resources.getDimensionPixelSize(R.dimen.text_size_custom_avatar_action_bar_view).toFloat())
                actionBar.customView = mAvatarView
            }
        } else {
            VPLog.getInstance().logDefault(TAG, "supportActionBar is not set")
            actionBar.hide()
        }
    }

    /**
     * Results for REQUEST_BLUETOOTH_ON_OFF are consumed with no action and never reach super.
     * Request code 2459 records setAdminAsEnabled(true) on RESULT_OK; all other codes go to super.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_BLUETOOTH_ON_OFF -> {
            }

            2459 -> if (resultCode == RESULT_OK) {
                Log.i("DeviceAdminSample", "Admin enabled!")
                UserDataHelper.setAdminAsEnabled(true)
            } else {
                Log.i("DeviceAdminSample", "Admin enable FAILED!")
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The InteractiveTextActivity check stops that screen from opening itself again each time it
     * starts.
     */
    override fun onStart() {
        super.onStart()

        if (this !is InteractiveTextActivity && InteractiveTextHelper.canStartTimer()) {
            InteractiveTextHelper.openInteractiveScreenIfAllowed(this)
        }
    }

    /**
     * Stops an active recording only if, 2000 ms later, the app is still not in the foreground.
     * Moving between this app's own screens calls the new screen's onResume (isAppInForeground =
     * true) before the old screen's onStop, so the delayed check leaves that recording running.
     */
    override fun onStop() {
        VPLog.getInstance().logDefault(TAG, "onStop: " + this.javaClass.simpleName)
        if (voiceProcessor.isRecording) {
            Utils.runOnDefaultBackgroundThread({
                if (!VoiceOverApplication.getInstance().isAppInForeground) {
                    voiceProcessor.stopRecording(StopRecordingTrigger.ACTIVITY_STOPPED)
                }
            }, 2000)
        }
        super.onStop()
    }

    /**
     * The background detector is updated before super.onResume.
     */
    override fun onResume() {
        appBackgroundDetector.setBackground(false)
        super.onResume()

        VPLog.getInstance().logDefault(TAG, "onResume: " + this.javaClass.simpleName)
        if (this !is FavoriteActivity) {
            // EventBus throws if the same subscriber is registered twice, hence the guard.
            // FavoriteActivity is left out here and in onPause.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
        }
        // Resetting on every resume means the flag is true only while some activity has set it
        // after this point.
        isInCameraOrGallery = false

        // Runs the login-dependent setup off the main thread. Exceptions are caught and logged so
        // a failure there cannot crash the background thread.
        Utils.runOnDefaultBackgroundThread({
            try {
                runOnBackground()
            } catch (e: Exception) {
                VPLog.getInstance().logDefault(TAG, "Catching exception: " + e.message)
            }
        })
        // Shows a pending Bluetooth problem dialog that was posted while no screen was listening.
        showBluetoothDialogProblemIfNeed()
        isPaused = false
        VoiceOverApplication.getInstance().isAppInForeground = true

        VPConnector.checkAndReconnectIfNeedAsync()

        VoiceOverApplication.getInstance().currentActivity = this
        // Records the PTT target at the moment a screen came to the front.
        ScreenHelper.lastChannelIdWhenScreenOn = CurrentChannelManager.getPttTargetId()
        ScreenHelper.lastChannelTypeWhenScreenOn = CurrentChannelManager.getPttTargetChannelType()
        // Also restarted on every user interaction in onUserInteraction.
        defaultChannelTrigger.start()


    }

    /**
     * Runs on a background thread and does nothing when no user is logged in.
     */
    private fun runOnBackground() {
        if (!UserDataHelper.isLoggedIn()) {
            return
        }

        voiceProcessor.voicePlayer.hardResetPlayerIfNeed()

        Utils.registerMediaButtonEventReceiver()

        installUpdateIfNeed()

        // SCO audio is turned on only when the Bluetooth-priority preference is set and a
        // Bluetooth headset is connected for recording or the helper reports a VoisChat or Inrico
        // device.
        if (UserDataHelper.isBluetoothPriority()
            && (VoiceProcessorState.getInstance().isBluetoothHeadsetConnectedForRecording || BluetoothHelper.getInstance().isConnectedToVoisChatOrInricoBt)
        ) {
            BluetoothHelper.getInstance().enableScoMode(true)
        }
    }

    /**
     * Called from the background thread, so the installer is started through runOnUiThread. The
     * isFinishing check skips it if the screen closed meanwhile.
     */
    private fun installUpdateIfNeed() {
        if (!InstallUpdateHelper.isNeedToShowInstallPopUp()) {
            return
        }
        val apkInstall = InstallUpdateHelper.getAPKInstall() ?: return
        runOnUiThread {
            if (!this@BaseActivity.isFinishing) {
                InstallUpdateHelper.installFile(this@BaseActivity, apkInstall)
            }
        }
    }

    /**
     * clearReferences drops this screen as the application's current activity. Unregistering here,
     * paired with registering in onResume, limits bus events to the resumed screen.
     */
    override fun onPause() {
        appBackgroundDetector.setBackground(true)
        clearReferences()
        if (this !is FavoriteActivity) {
            EventBus.getDefault().unregister(this)
        }
        super.onPause()
        VPLog.getInstance().logDefault(TAG, "onPause: " + this.javaClass.simpleName)
        isPaused = true
        VoiceOverApplication.getInstance().isAppInForeground = false
    }

    /**
     * Unbinds only when onCreate's bindService call was accepted.
     */
    override fun onDestroy() {
        VPLog.getInstance().logDefault(TAG, "onDestroy: " + this.javaClass.simpleName)
        clearReferences()
        if (isServiceBound) unbindService(serviceConnection)
        super.onDestroy()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    /**
     * Android calls this only for keys whose key-down called event.startTracking(); here those are
     * star and pound. A pound long press in MessageActivity toggles the PTT mute status and closes
     * the screen when the toggle returns true. A star long press in MessageActivity clears
     * isStarShortPressed, so onKeyUp does not count it as a tap.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        VPLog.getInstance().logDefault(TAG, "onKeyLongPress keycode: " + keyCode + " " + this.javaClass.simpleName)
        when (keyCode) {
            KeyEvent.KEYCODE_POUND -> {
                if (this is MessageActivity) {
                    if (voiceProcessor.switchCurrentPTTMuteStatusIfGroup(this))
                        finish()
                }
                isHexLongPressed = true
                return super.onKeyLongPress(keyCode, event)
            }

            KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> {
                if (this is MessageActivity) {
                    mStarButton!!.isStarShortPressed = false
                    return super.onKeyLongPress(keyCode, event)
                } else {
                    isHexLongPressed = true
                    return super.onKeyLongPress(keyCode, event)
                }
            }

            else -> {
                isHexLongPressed = true
                return super.onKeyLongPress(keyCode, event)
            }
        }
    }

    /**
     * Every key-down stamps lastPTTActiveTime. The checks run in order and the first match wins;
     * true consumes the key. Volume keys change media volume only when not mapped by the user, and
     * a key the settings remap screen is listening for is consumed before any other handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        VPLog.getInstance().logDefault(TAG, "onKeyDown keyCode: " + keyCode + " " + this.javaClass.simpleName)
        voiceProcessor.lastPTTActiveTime = System.currentTimeMillis()
        val keyMapped = Utils.isKeyMapped(keyCode)
        if (!keyMapped && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            adjustMediaVolume(true)
            return true
        }
        if (!keyMapped && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            adjustMediaVolume(false)
            return true
        }
        if (this.isSettingsActivityAndListeningEvent(keyCode)) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        } else if (keyCode == KeyEvent.KEYCODE_GRAVE) {
            if (!mIsPTTKeyDown) {
                val mOnKeyEvent = OnKeyEvent(1, keyCode)
                EventBus.getDefault().post(mOnKeyEvent)
                mIsPTTKeyDown = true
            }
            return true
        } else if (keyCode == UserDataHelper.getKeyMapHardware_PTT() && UserDataHelper.getPrefEnableCustomPttKey()) {
            if (!voiceProcessor.isRecording) {
                startRecording(
                    CurrentChannelManager.getPTTTarget().id,
                    CurrentChannelManager.getPTTTarget().type,
                    RecordingTrigger.KEY_MAP_HARDWARE_PTT
                )
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_D) {
            EventBus.getDefault().post(RequestForFocusEvent())
            return true
        } else if (keyCode == UserDataHelper.getKeyMapHardware_NextChannel()) {
            return true
        } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_MULTIPLY || keyCode == KeyEvent.KEYCODE_STAR) {
            // Tracking lets a held star key reach onKeyLongPress. Only the first key-down
            // (repeatCount 0) acts; auto-repeats return false.
            event.startTracking()
            if (event.repeatCount == 0) {
                mStarButton!!.isStarShortPressed = true
                when (this) {
                    is MessageActivity -> {
                        voiceProcessor.sendSosPageFromSosPageButton(false)
                    }
                    is FavoriteActivity -> {
                        // In FavoriteActivity a star press opens the message screen of the
                        // favorite that matches the current PTT target and resets the star counter
                        // to -1.
                        val model = DBFavoriteAdapter(this).findFavoriteById(UserDataHelper.getPTTTargetComposedID())
                        goToMessageScreen(model)
                        mStarButton!!.starPressedCounter = -1
                    }
                }
                return true
            } else {
                return false
            }
        } else if (keyCode == KeyEvent.KEYCODE_POUND) {
            event.startTracking()
            if (event.repeatCount == 0) {
                // A new pound press starts as a short press; onKeyLongPress sets the flag if it is
                // held.
                isHexLongPressed = false
            }
            return true
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // 0-9 to search channel
            if (!(this is FavoriteActivity)) {
                // The digit is derived from the key code offset, e.g. KEYCODE_5 minus KEYCODE_0
                // gives 5, stored as the filter text "5". The screen then finishes. In
                // FavoriteActivity the key is not consumed.
                val digit = keyCode - KeyEvent.KEYCODE_0
                val text = digit.toString()
                UserDataHelper.setFilteredFavoriteText(text)
                VPLog.getInstance().logDefault(TAG, "Numeric pressed. $text")
                finish()
                return true
            } else
                return false
        }
        VPLog.getInstance().logDefault(TAG, "onKeyDown keycode:$keyCode do nothing")
        return false
    }

    /**
     * This method handles hardware key-up events.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        VPLog.getInstance().logDefault(TAG, "onKeyUp keycode: " + keyCode + " " + this.javaClass.simpleName)
        // In MessageActivity a star release that was a short press increments the star counter and
        // clears the short-press flag.
        if (this is MessageActivity) {
            if (mStarButton!!.isStarShortPressed && (keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_NUMPAD_MULTIPLY)) {
                mStarButton!!.incrementStarPressCounter()
                LogUtils.LOGD(TAG, "Increment counter to " + mStarButton!!.starPressedCounter)
                mStarButton!!.isStarShortPressed = false
                return true
            }
        }
        if (this.isSettingsActivityAndListeningEvent(keyCode)) {
            // Posts the release for the remap screen to read. This class's own OnKeyEvent
            // subscriber ignores it, because isNeedToRejectOnKeyEvent is true for the same key.
            val mOnKeyEvent = OnKeyEvent(2, keyCode)
            EventBus.getDefault().post(mOnKeyEvent)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_GRAVE) {
            val mOnKeyEvent = OnKeyEvent(2, keyCode)
            EventBus.getDefault().post(mOnKeyEvent)
            // Clearing the flag lets the next GRAVE press post OnKeyEvent(1) again.
            mIsPTTKeyDown = false
            return true
        } else if (keyCode == UserDataHelper.getKeyMapHardware_PTT() && UserDataHelper.getPrefEnableCustomPttKey()) {
            // Stops the recording begun by the custom PTT key-down, then calls
            // sendSosPageFromPttButton on every release of that key.
            if (voiceProcessor.isRecording) {
                stopRecording(StopRecordingTrigger.KEY_MAP_HARDWARE_PTT)
            }
            voiceProcessor.sendSosPageFromPttButton()
            return true
        } else if (keyCode == UserDataHelper.getKeyMapHardware_NextChannel()) {
            // Next-channel release asks for the next PTT target through
            // ChangePTTTargetEvent(true).
            EventBus.getDefault().post(ChangePTTTargetEvent(true))
            return true
        } else if (keyCode == KeyEvent.KEYCODE_POUND) {
            // Only a short pound press posts ForceSearchEvent; outside FavoriteActivity the screen
            // also finishes. The long-press flag is cleared either way for the next press.
            if (!isHexLongPressed) {
                EventBus.getDefault().post(ForceSearchEvent())
                if (this !is FavoriteActivity) {
                    this.finish()
                }
            }
            isHexLongPressed = false
            return true
        } else if (keyCode == KeyEvent.KEYCODE_F1) {
            voiceProcessor.stopRecording(StopRecordingTrigger.KEYCODE_131_F1)
            return true
        } else {
            VPLog.getInstance().logDefault(TAG, "onKeyUp keycode:$keyCode do nothing")
            return false
        }
    }

    /**
     * With Do Not Disturb on, the volume is left unchanged and a toast explains why.
     */
    private fun adjustMediaVolume(isUp: Boolean) {
        if (VPHelper.isDoNotDisturbOn(this)) {
            Toast.makeText(this, R.string.unable_to_change_volume, Toast.LENGTH_LONG)
                .show()
            return
        }
        Player.adjustVolume(VoiceOverApplication.getContext(), isUp)
    }

    /*
    * For the action bar back button
    * */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            VPLog.getInstance().logDefault(TAG, "on back pressed")
            onBackPressed()
            return true
        }
        VPLog.getInstance().logDefault(TAG, "on opions items selected")
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops a recording that is running or being prepared before the screen goes back.
     */
    override fun onBackPressed() {
        VPLog.getInstance().logDefault(TAG, "onBackPressed")
        if (VoiceProcessorState.getInstance().isRecording
            || VoiceProcessorState.getInstance().isPreparingToRecord
        ) {
            voiceProcessor.stopRecording(StopRecordingTrigger.BACK_PRESSED)
        }
        super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onUserInteraction() {
        defaultChannelTrigger.start()
    }

    fun stopPlayingMessage() {
        voiceProcessor.stopPlayingMessage(false)
    }

    /**
     * Either argument being null makes this a no-op.
     */
    fun playHistoryMessage(message: Message?, recordModel: RecordModel?) {
        if (message == null) return
        if (recordModel == null) return
        voiceProcessor.playHistoryMessage(message, true, recordModel)
    }

    fun stopRecording(stopRecordingTrigger: StopRecordingTrigger) {
        voiceProcessor.stopRecording(stopRecordingTrigger)
    }


    /**
     * Without the microphone permission it shows the permission dialog, signals a send error and
     * returns false. Otherwise it returns initiateRecording's result.
     */
    fun startRecording(
        destinationId: Int,
        type: Int,
        recordingTrigger: RecordingTrigger
    ): Boolean {
        return if (!PermissionHelper.isMicPermissionGranted(this)) {
            showMicPermissionDialog()
            Utils.notifyErrorSending()
            false
        } else {
            voiceProcessor.initiateRecording(destinationId, type, recordingTrigger)
        }
    }

    /**
     * Derived from the processor's state each time it is read, so it is never stale.
     */
    val isRecording: Boolean
        get() = ProcessorState.STATE_RECORDING == processorState

    val isPreparingToRecord: Boolean
        get() = ProcessorState.STATE_PREPARING_TO_RECORD == processorState

    val processorState: ProcessorState
        get() = voiceProcessor.processorState


    @Suppress("MemberVisibilityCanBePrivate")
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: UnauthorizedEvent) {
        if (event.isShowPopup) {
            showPopupLogout(event.targetScreen)
        } else {
            Log.d(
                TAG,
                "kotlin username clear data: " + VoiceOverApplication.sLoginCredentialHelper.username
            )
            doLogout(event.targetScreen)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothProblemEvent?) {
        showBluetoothDialogProblemIfNeed()
    }

    /**
     * Reacts only while resumed, only to the mic-permission error message, and only if
     * RECORD_AUDIO is still not granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: ErrorRecordEvent) {
        if (!isPaused && event.messageId == R.string.enable_mic_permission) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // check permission
                showMicPermissionDialog()
            }
        }
    }

    /**
     * Shows the dialog only when a sticky BluetoothProblemEvent is held, then removes that event
     * so the dialog appears once per event. It is called both from onResume and from the event
     * subscriber.
     */
    private fun showBluetoothDialogProblemIfNeed() {
        if (EventBus.getDefault().getStickyEvent(BluetoothProblemEvent::class.java) != null) {
            val materialDialog = MaterialDialog(this@BaseActivity)
            materialDialog.setTitle(R.string.bluetooth_restart_problem_title)
                .setMessage(R.string.bluetooth_restart_problem_message)
                .setPositiveButton(R.string.open_bluetooth_setting) { v ->
                    materialDialog.dismiss()
                    val intent = Intent()
                    intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                    this@BaseActivity.startActivity(intent)
                }.setNegativeButton(R.string.close) { v -> materialDialog.dismiss() }.show()
            EventBus.getDefault().removeStickyEvent(BluetoothProblemEvent::class.java)
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, and logout happens only after Ok.
     * While paused the dialog is built but not shown, so no logout follows from this call.
     */
    private fun showPopupLogout(targetScreen: Int) {
        LogUtils.LOGI("logout", "showPopupLogout start" + this.javaClass.simpleName)
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(R.string.logout)
        // Add a buttons
        dialogBuilder.setPositiveButton("Ok") { dialog, id ->
            dialog.dismiss()
            this@BaseActivity.doLogout(targetScreen)
        }

        val alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        if (!isPaused) {
            LogUtils.LOGI("logout", "Activity is active, show dialog " + this.javaClass.simpleName)
            alertDialog.show()
        }
        LogUtils.LOGI("logout", "showPopupLogout start" + this.javaClass.simpleName)
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the onboarding screen the only one in the task, with
     * targetScreen passed as KEY_TARGET_SCREEN. Stored user data is cleared and the connection
     * closed after the screen switch is started.
     */
    private fun doLogout(targetScreen: Int) {
        LogUtils.LOGI("logout", "doLogout start")
        val intent = Intent(this, OnBoardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("KEY_TARGET_SCREEN", targetScreen)
        startActivity(intent)
        finish()

        UserDataHelper.clearUserAndToken()
        VPConnector.disconnectSequentially()
    }

    /**
     * With no connection a toast is shown and false is returned; otherwise the message is handed
     * to the processor and true is returned.
     */
    fun sendOfflineMessage(message: Message): Boolean {
        return if (this.isConnected) {
            voiceProcessor.sendOfflineMessage(message)
            true
        } else {
            toastShower.show(R.string.no_network)
            false
        }
    }

    val isConnected: Boolean
        get() = voiceProcessor.isConnected()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkVersionEvent: CheckVersionEvent) {
        when (checkVersionEvent.status) {
            -1 -> VPLog.getInstance()
                .logDefault(TAG, "checking version fail")
            1 -> {
                updateURL = checkVersionEvent.url
                GenericAlertPopup.newInstance(
                    0, "Update version",
                    "A new version is available. Click OK to update",
                    "OK", "Cancel", true
                )
                    .show(supportFragmentManager, "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertButtonClickEvent) {
        // Opens updateURL only for the update alert's positive button.
        if (event.isNeedToUpdate && event.isPositive) {
            LinkHelper.openBrowser(this, updateURL, "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(onKeyEvent: OnKeyEvent) {
        if (isNeedToRejectOnKeyEvent(onKeyEvent.keycode) || isPaused) {
            return
        }
        // A press while already recording or preparing to record is ignored. With shift held, the
        // press requests a replay instead of recording.
        if (onKeyEvent.event == 1 && !isRecording && !isPreparingToRecord) {
            if (onKeyEvent.isShiftPressed) {
                EventBus.getDefault().post(ReplayEvent())
            } else {
                startRecording(
                    CurrentChannelManager.getPTTTarget().id,
                    CurrentChannelManager.getPTTTarget().type,
                    RecordingTrigger.OTHER_BUTTON
                )
            }
        } else if (onKeyEvent.event == 2) {
            voiceProcessor.stopRecording(StopRecordingTrigger.VP_RECORD_SCREEN)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(sosReceivedEvent: SosReceivedModeEvent?) {
        voiceProcessor.stopRecording(StopRecordingTrigger.SOS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThreadBaseActivity(event: ExitAppEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAffinity()
        }
        this.finish()
    }

    /**
     * True in MessageActivity for every key, and in SettingsActivity only for a key the remap
     * screen is listening for.
     */
    private fun isNeedToRejectOnKeyEvent(keyCode: Int): Boolean {
        return if (this.isSettingsActivityAndListeningEvent(keyCode)) {
            true
        } else this is MessageActivity
    }


    /**
     * True only when all three hold: the screen is SettingsActivity, its content fragment is a
     * MapHardwareFragment that is listening, and the activity accepts the key code.
     */
    private fun isSettingsActivityAndListeningEvent(keyCode: Int): Boolean {
        if (this is SettingsActivity) {
            val settingsActivity = this as SettingsActivity
            val fragment = settingsActivity.supportFragmentManager
                .findFragmentById(android.R.id.content)
            if (fragment is MapHardwareFragment
                && fragment.isListenEvent
                && settingsActivity.isValidKeycode(keyCode)
            ) { // The key remap screen is listening for this key
                return true
            }
        }
        return false
    }

    /**
     * Group favorites take name and id from their channel; other types take them from their user.
     * Defaults are "Unknown" and an empty image URL, with id -1 for a group without channel data
     * and -2 for a non-group favorite without user data.
     */
    fun goToMessageScreen(model: FavoriteModel?) {
        if (model == null) {
            return
        }
        val type = model.type
        var name = "Unknown"
        var receiverId = -1
        var imageUrl = ""
        if (type == ChannelType.Group_type.type) {
            val channel = model.channel
            if (channel != null) {
                name = channel.name
                receiverId = channel.id
            }
        } else {
            val user = model.user
            if (user != null) {
                imageUrl = user.avatar_url
                name = user.displayName
                receiverId = user.id
            } else {
                receiverId = -2
            }
        }
        Utils.goToFocusScreen(this, receiverId, type, name, imageUrl, null)
    }

    /**
     * Clears the application's current activity only if it is this screen, so a screen that is
     * already current is not cleared by another screen's pause or destroy.
     */
    private fun clearReferences() {
        val currentActivity = VoiceOverApplication.getInstance().currentActivity
        if (this == currentActivity)
            VoiceOverApplication.getInstance().currentActivity = null
    }

    /**
     * Passes generalPermissionCallback so the dialog can request RECORD_AUDIO through the launcher
     * registered at construction.
     */
    fun showMicPermissionDialog() {
        if (this.askMicPermissionDialog != null) {
            this.askMicPermissionDialog!!.dismiss()
        }
        this.askMicPermissionDialog = AskPermissionDialog(
            this@BaseActivity,
            getString(R.string.mic_permission_required),
            getString(R.string.mic_permission_content),
            generalPermissionCallback,
            arrayOf(Manifest.permission.RECORD_AUDIO)
        )
        this.askMicPermissionDialog!!.show()
    }

    /**
     * These fields are shared by every screen because they live in the companion object rather
     * than in each instance.
     */
    companion object {
        private val TAG = BaseActivity::class.java.simpleName

        /**
         * Matched in onActivityResult, where its result is consumed without action.
         */
        const val REQUEST_BLUETOOTH_ON_OFF = 1

        @JvmStatic
        var isTyping: Boolean
            get() = sIsTyping
            set(typing) {
                sIsTyping = typing
            }
        private var sIsTyping = false

        /**
         * Reset to false in every onResume.
         */
        var isInCameraOrGallery = false

        @JvmField
        var sTimeSosIsSent: Long = 0

        var isInProfile = false
    }


}
