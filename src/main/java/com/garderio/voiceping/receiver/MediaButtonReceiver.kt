/*
 * Turns media-button broadcasts into push-to-talk, channel-change or replay events posted on the
 * EventBus. onReceive first applies gates (screen-off setting, device model, a connected Bluetooth
 * headset that is not recording). It then either handles a key-less intent with the shared
 * isKeyDown toggle, or maps the key code through fromKeyCodeToAction. Only key-up events fill a
 * MediaButtonEvent, and headset toggle actions go to decorateMediaButtonEvent, which picks the
 * wired or Bluetooth variant from VoiceProcessorState. The companion timestamps and toggle are
 * shared by every receiver instance in the process.
 */
package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.EarphoneEvent
import com.garderio.voiceping.event.MediaButtonEvent
import com.garderio.voiceping.event.ReplayEvent
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.LogUtils.LOGD
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VpCallHelper
import com.garderio.voiceping.vp.VoiceProcessorState
import com.zenretro.jitcall.JitCallManager
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MediaButtonReceiver : Hilt_MediaButtonReceiver() {

    companion object {
        private val TAG = "MediaButtonReceiver"

        /**
         * These codes travel as the EarphoneEvent argument. ACTION_UNKNOWN sets no event field, so
         * such keys post nothing.
         */
        const val ACTION_UNKNOWN: Int = 0
        const val ACTION_START_STOP_TALKING: Int = 1
        const val ACTION_NEXT_CHANNEL: Int = 2
        const val ACTION_PREV_CHANNEL: Int = 3
        const val ACTION_START_TALKING: Int = 4
        const val ACTION_STOP_TALKING: Int = 5
        const val ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC: Int = 6
        const val ACTION_REPLAY: Int = 7
        const val ACTION_START_STOP_TALKING_WIRED_HEADSET: Int = 8
        const val ACTION_START_STOP_TALKING_BLUETOOTH_HEADSET: Int = 9

        //used for managing the minimum time between two key events
        private var lastNextChannelTimeStamp: Long = 0
        /**
         * Both start at 0, so before the first channel change the delta is the whole current epoch
         * time and never suppresses anything.
         */
        private var lastPreviousChannelTimeStamp: Long = 0

        /**
         * Example: next channel released at t=1000 and play key at t=1200 gives delta 200 < 300,
         * so it is dropped; at t=1350 the delta is 350 and it passes.
         */
        private const val MULTI_ACTION_BUTTON_TIME: Long = 300 //ms

        const val MIN_DISTANCE_FROM_START_TO_RECORDING: Long = 3000 // ms

        /**
         * Starts true, so the first key-less intent counts as a press; being in the companion, the
         * toggle persists across receiver instances.
         */
        private var isKeyDown: Boolean = true
    }

    @Inject
    lateinit var voiceProcessorState: VoiceProcessorState

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base injects voiceProcessorState inside onReceive, so this call must
        // come before any use of that field.
        super.onReceive(context, intent)
        VPLog.getInstance().logDefault(TAG, "Intent received. Action:" + intent.action)

        //if the option is on.. then always allow the button to work
        run {
            // run is inline, so this return leaves onReceive itself; with the setting enabled the
            // button works whatever the screen state.
            if (!UserDataHelper.isButtonWorksWithScreenOff() && !VoiceOverApplication.getInstance().isScreenOn) {
                LOGD(TAG, "onReceive Button works with screen off false and screen is off -> DO NOTHING")
                return
            }
        }

        // ignore media buttons on VoicePing devices
        if (Build.MODEL.lowercase(Locale.getDefault()).contains("voiceping")) {
            // The model match is a case-insensitive substring test, lowercased with the default
            // locale.
            VPLog.getInstance().logDefault(TAG, "Do nothing. Voiceping device:" + Build.MODEL)
            return
        }

        //the bluetooth headset is whitelisted probably, so ignore the keyevent
        // unless the bluetooth headset is being used for recording.
        if (voiceProcessorState.isBluetoothHeadsetConnected
            && !voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
            // If the Bluetooth headset is also the recording input, both flags are true and the
            // key event falls through to normal handling.
            LOGD(TAG, "Bluetooth is in whitelist -> ignore")
            return
        }


        // 0 is kept only on the key-less path, which returns before keyCode is read.
        var keyCode = 0
        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
        // Key-less intents are handled only while a wired headset is the recording input;
        // otherwise they are dropped without touching isKeyDown.
        if (keyEvent == null) {
            VPLog.getInstance().logDefault(TAG, "EXTRA_KEY_EVENT is null")
            // without a key event, every second intent is dropped; 'isKeyDown' implements that filter.

            if (!voiceProcessorState.isWiredHeadsetConnectedForRecording) {
                VPLog.getInstance().logDefault(TAG, "Wired headset is not connected for recording. Ignore this intent.")
                return
            }

            VPLog.getInstance().logDefault(TAG, "isKeyDown:$isKeyDown")

            // pressed while down, and then released while up
            if (isKeyDown) {
                // The wired check above holds here, so decorateMediaButtonEvent always sets the
                // wired-headset variant, which is posted directly.
                val mediaButtonEvent = MediaButtonEvent()
                // based on what is configured in wired headset and bluetooth headset, which one to force ptt.
                decorateMediaButtonEvent(mediaButtonEvent)
                //post to eventbus
                EventBus.getDefault().post(mediaButtonEvent.earphoneEvent)

                VPLog.getInstance().logDefault(TAG, "Sending (assumed) keyDown pressed")
            }
            // Trace: true posts and becomes false; the next key-less intent posts nothing and
            // restores true.
            isKeyDown = !isKeyDown
            return
        } else {
            keyCode = keyEvent.keyCode
            VPLog.getInstance().logDefault(TAG, "Media button action:" + keyEvent.action + " key code:" + keyCode)
        }

        //ignore a 'start talking' action shortly after a channel change
        val action = fromKeyCodeToAction(keyCode)
        // This check runs for key-down and key-up alike, before the action filter below.
        if (action == ACTION_START_TALKING) {
            val deltaFromLastNextChannel = System.currentTimeMillis() - lastNextChannelTimeStamp
            if (deltaFromLastNextChannel < MULTI_ACTION_BUTTON_TIME) {
                VPLog.getInstance().logDefault(TAG, "ACTION_START_TALKING action is ignored. Delta:$deltaFromLastNextChannel")
                return
            }

            val deltaFromLastPrevChannel = System.currentTimeMillis() - lastPreviousChannelTimeStamp
            if (deltaFromLastPrevChannel < MULTI_ACTION_BUTTON_TIME) {
                VPLog.getInstance().logDefault(TAG, "ACTION_START_TALKING action is ignored. Delta:$deltaFromLastPrevChannel")
                return
            }
        }

        val mediaButtonEvent = MediaButtonEvent()

        //action is key up
        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
            // Key-down events skip this block and reach the dispatch with mediaButtonEvent as
            // freshly constructed, so each press is acted on at release.
            VPLog.getInstance().logDefault(TAG, "Action is: $action")

            when (action) {
                ACTION_UNKNOWN -> LOGD(TAG, "Action unknown")
                ACTION_START_STOP_TALKING -> {
                    LOGD(TAG, "Action start/stop")
                    mediaButtonEvent.earphoneEvent = EarphoneEvent()
                }
                ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC -> {
                    LOGD(TAG, "Action start/stop only use phone mic")
                    mediaButtonEvent.earphoneEvent = EarphoneEvent(MediaButtonReceiver.Companion.ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC)
                }
                ACTION_REPLAY -> {
                    LOGD(TAG, "Action replay")
                    mediaButtonEvent.replayEvent = ReplayEvent()
                }
                ACTION_PREV_CHANNEL -> {
                    LOGD(TAG, "Action prev")
                    mediaButtonEvent.changePTTTargetEvent = ChangePTTTargetEvent(false)
                    // Timestamps are taken at release, so the 300 ms window counts from the key-up
                    // of the channel change.
                    lastPreviousChannelTimeStamp = System.currentTimeMillis()
                }
                ACTION_NEXT_CHANNEL -> {
                    LOGD(TAG, "Action next")
                    mediaButtonEvent.changePTTTargetEvent = ChangePTTTargetEvent(true)
                    lastNextChannelTimeStamp = System.currentTimeMillis()
                }
                ACTION_START_TALKING -> {
                    // When the helper reports that Bluetooth device type connected, the play key
                    // is ignored and nothing is posted.
                    if (BluetoothHelper.getInstance().isConnectedToVoisChatOrInricoBt) {
                        VPLog.getInstance().logDefault(TAG, "VoisChat/Inrico is connected. Ignore this action.")
                        return
                    } else {
                        LOGD(TAG, "Action start talking")
                        mediaButtonEvent.earphoneEvent = EarphoneEvent(MediaButtonReceiver.Companion.ACTION_START_TALKING)
                    }
                }

                ACTION_STOP_TALKING -> {
                    LOGD(TAG, "Action stop talking")
                    mediaButtonEvent.earphoneEvent = EarphoneEvent(MediaButtonReceiver.Companion.ACTION_STOP_TALKING)
                }

                // HEADSETHOOK and PLAY_PAUSE both land here; the posted variant follows the
                // recording input, not the key. Example: PLAY_PAUSE while the wired headset
                // records yields the wired-headset variant.
                ACTION_START_STOP_TALKING_BLUETOOTH_HEADSET, ACTION_START_STOP_TALKING_WIRED_HEADSET -> {
                    //while a call is not idle, the headset button goes to the call manager
                    if (VpCallHelper.isVpCallAvailable() && !JitCallManager.isIdle()) {
                        JitCallManager.headsetButtonPressed()
                        return
                    }

                    decorateMediaButtonEvent(mediaButtonEvent)
                }
            }
        }

        //handle this event
        if (mediaButtonEvent.getEvent() == null) {
            VPLog.getInstance().logDefault(TAG, "MediaButtonEvent is null. Do nothing.")
        } else {
            val value = mediaButtonEvent.getEvent()
            // getEvent names which of the three fields to post; any other name posts nothing.
            when (value) {
                "ReplayEvent" -> EventBus.getDefault().post(mediaButtonEvent.replayEvent)
                "ChangePTTTargetEvent" -> EventBus.getDefault().post(mediaButtonEvent.changePTTTargetEvent)
                "EarphoneEvent" -> EventBus.getDefault().post(mediaButtonEvent.earphoneEvent)
            }
        }
    }

    /**
     * based on what is configured in audio input channel, this method can determine, which 'forced' PTT operation this
     * components to transmit to event bus.
     * @param mediaButtonEvent
     */
    private fun decorateMediaButtonEvent(mediaButtonEvent: MediaButtonEvent) {
        // Wired is checked first, so when both headsets report recording the wired variant wins.
        if (voiceProcessorState.isWiredHeadsetConnectedForRecording) {
            mediaButtonEvent.earphoneEvent = EarphoneEvent(MediaButtonReceiver.Companion.ACTION_START_STOP_TALKING_WIRED_HEADSET)
        } else if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
            mediaButtonEvent.earphoneEvent = EarphoneEvent(MediaButtonReceiver.Companion.ACTION_START_STOP_TALKING_BLUETOOTH_HEADSET)
        } else {
            // -1 matches none of the ACTION_ constants, marking a press with no recording headset.
            mediaButtonEvent.earphoneEvent = EarphoneEvent(-1)
            VPLog.getInstance().logDefault(TAG, "MediaButton detected. But wired and BT headset not connected for recording")
        }
    }

    /**
     * Key codes outside these seven map to ACTION_UNKNOWN.
     */
    private fun fromKeyCodeToAction(keycode: Int): Int {
        return when (keycode) {
            KeyEvent.KEYCODE_HEADSETHOOK -> ACTION_START_STOP_TALKING_WIRED_HEADSET
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> ACTION_START_STOP_TALKING_BLUETOOTH_HEADSET
            KeyEvent.KEYCODE_MEDIA_RECORD -> ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC
            KeyEvent.KEYCODE_MEDIA_NEXT -> ACTION_NEXT_CHANNEL
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> ACTION_PREV_CHANNEL
            KeyEvent.KEYCODE_MEDIA_PLAY -> ACTION_START_TALKING
            KeyEvent.KEYCODE_MEDIA_PAUSE -> ACTION_STOP_TALKING
            else -> ACTION_UNKNOWN
        }
    }
}
