/*
 * Coordinates push-to-talk voice, text and media messaging between the WebSocket connection, the
 * recorder and the player. Server messages enter through processMessage, which dispatches on
 * MessageType to VoicePlayer, VoiceSender, TextMessageProcessor and the record database. A
 * recording goes through initiateRecording, then startRecording, then beginSendingAndUpdateUI (at
 * once, or later once Bluetooth SCO is ready), and ends in stopRecording. The steps share the
 * VoiceProcessorState singleton, a set of timestamps and triggers, and delayed messages on
 * mProcessorHandler; stopRecording and initiateRecording cancel those messages so that stale
 * timers never act on a new PTT. Outgoing frames are built by MessageHelper and sent through
 * WebSocketClientManager.
 */
package com.garderio.voiceping.vp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.Constants
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.VpAnalytics
import com.garderio.voiceping.asynctask.DownloadOfflineChannelMessageTask
import com.garderio.voiceping.asynctask.DownloadOfflineTask
import com.garderio.voiceping.asynctask.UpdateUnknownUserTask
import com.garderio.voiceping.audio.AudioDurationCalculator
import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.audio.MicrophoneUtil
import com.garderio.voiceping.audio.Player
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.EarphoneEvent
import com.garderio.voiceping.event.ErrorRecordEvent
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.event.PTTEvent
import com.garderio.voiceping.event.PTTTargetUpdateEvent
import com.garderio.voiceping.event.SentReadMessageEvent
import com.garderio.voiceping.event.SpeakerModeEvent
import com.garderio.voiceping.event.UpdateFavoritesEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.KeepWakeUp
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.BroadcastSender
import com.garderio.voiceping.helper.InteractiveTextHelper
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.MessageHelper
import com.garderio.voiceping.helper.NotificationSoundPlayer
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.SaveRecordHelper
import com.garderio.voiceping.helper.ScreenHelper
import com.garderio.voiceping.helper.SosPageHelper
import com.garderio.voiceping.helper.TimingLogHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VibrationHelper
import com.garderio.voiceping.helper.Worker
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Conversation
import com.garderio.voiceping.model.DuplicateLoginModel
import com.garderio.voiceping.model.FavoriteModel
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.model.OfflineModel
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.model.TextMessageIdentification
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.MuteResponse
import com.garderio.voiceping.receiver.ConnectionDebugMonitor
import com.garderio.voiceping.receiver.VpCustomIntentReceiver
import com.garderio.voiceping.repository.GetStopRecordingSound
import com.garderio.voiceping.services.BackgroundSoundPlayer
import com.garderio.voiceping.vp.connection.ConnectionState
import com.garderio.voiceping.vp.connection.VPConnector
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import com.garderio.voiceping.vp.constant.AudioSourceData
import com.garderio.voiceping.vp.constant.MessageType
import com.garderio.voiceping.vp.constant.ProcessorState
import com.garderio.voiceping.vp.tts.TextToSpeechWorker
import com.zenretro.jitcall.JitCallEventListener
import com.zenretro.jitcall.JitCallManager
import com.zenretro.jitcall.util.JitCallPermissionUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the Processor callbacks used by VoiceSender and VoicePlayer, and subscribes to
 * EventBus from the end of init until destroy. Construct it on a thread that can host a Handler:
 * initProcessorHandler binds mProcessorHandler to the constructing thread's looper, and every
 * delayed recording step is delivered there.
 */
class VoicePingProcessor : Processor {

    /**
     * The application instance. It is used for broadcast receiver registration, toasts and logout,
     * so it outlives any Activity.
     */
    private val mContext: Context
    private val voiceSender: VoiceSender
    /**
     * Public so that other components can query playback directly. The processor is passed three
     * times because it serves as several of the player's callback interfaces.
     */
    val voicePlayer: VoicePlayer
    /**
     * Plays the short start and stop tones from AudioUtils.soundResources. Stop tones also play
     * from the handler and from the disconnect path.
     */
    private val fastSoundPlayer: FastSoundPlayer
    /**
     * Filled asynchronously in init. initiateRecording reads getDuration(startSoundId) to delay
     * recording until the start tone has finished.
     */
    private val audioDurationCalculator: AudioDurationCalculator
    /**
     * Reschedules itself every CHECK_INTERVAL ms through Worker once it has been started in init.
     * The loop runs only when the player workaround resource flag is enabled.
     */
    private val checkForAbnormalConversationRunnable: Runnable
    /**
     * Process-wide singleton holding the processor state, the PTT target and headset flags.
     * isRecording and the processorState getter read from it, so other components see the same
     * state.
     */
    private val voiceProcessorState: VoiceProcessorState
    private val mAudioManager: AudioManager
    /**
     * Registered only when initiateRecording has to wait for Bluetooth SCO. stopRecording always
     * tries to unregister it and swallows the error when it was never registered.
     */
    private val mBluetoothAudioStateBroadcastReceiver: BluetoothAudioStateBroadcastReceiver
    private val mBluetoothAudioStateIntentFilter: IntentFilter
    /**
     * Declared nullable but always assigned in init. The null checks in the media helpers
     * therefore never take the else branch here.
     */
    private val mTextMessageProcessor: TextMessageProcessor?
    private val mDBRecordAdapter: DBRecordAdapter
    private val mNotificationSoundPlayer: NotificationSoundPlayer
    private val mVibrationHelper: VibrationHelper
    /**
     * Counts SCO disconnections that came straight from CONNECTING. The receiver resets it on a
     * successful connect or after it restarts Bluetooth.
     */
    private var mBluetoothScoFailedCount: Int = 0

    private val mDBChannelAdapter: DBChannelAdapter
    private val mDBUserAdapter: DBUserAdapter
    private val mDBFavoriteAdapter: DBFavoriteAdapter

    /**
     * Plays one second of silence while recording over a Bluetooth headset on Oreo and above.
     * Released at every stopRecording and restarted once SCO is ready.
     */
    private val backgroundSoundPlayer: BackgroundSoundPlayer
    /**
     * Plays the waiting tone while Bluetooth SCO is not ready. Released as soon as sending begins,
     * when SCO connects, or when recording stops.
     */
    private val waitingBluetoothReadySoundPlayer: BackgroundSoundPlayer

    private val mSosPageHelper: SosPageHelper
    /**
     * Id of the socket that last reached CONNECTED_CLEAN_SELECTED. A connect message is sent only
     * when the incoming socket id differs. It starts at 0, so the first socket with a non-zero id
     * always triggers one.
     */
    private var currentSocketId: Int = 0

    /**
     * Assigned in initProcessorHandler, which init calls before any other setup, so no later
     * member can see it uninitialized.
     */
    private lateinit var mProcessorHandler: Handler

    /**
     * Marks recent PTT activity. It is set to now on playback or messages from the PTT target and
     * when recording stops. startRecording pushes it maxRecordingTime into the future for the
     * length of a recording.
     */
    var lastPTTActiveTime: Long = 0
        set(time) {
            LogUtils.LOGI("ChangePTT", "lastPTTActiveTime is updated")
            field = time
        }
    /**
     * Set only in beginSendingAndUpdateUI, when the start-talking message goes out. pttDuration
     * measures from it for analytics.
     */
    var lastSuccessfulPTT: Long = 0
        private set

    /**
     * Target of the latest successful initiateRecording. stopRecording reports the STOP_RECORD
     * event and the favorite reset against it, even if the PTT target changed in the meantime.
     */
    private var lastPTTTargetId: Int = 0
    private var lastPTTChannelType: Int = 0
    private var lastInitiateRecording: Long = 0
    /**
     * Time of the last AckStart. AckEnd uses it to detect over-long recordings, and canSendMessage
     * refuses a new PTT within 300 ms of it.
     */
    private var lastAckStartReceived: Long = 0
    /**
     * Starts at -1 so that the first Bluetooth side-button press is always further than
     * SPAM_TIME_IN_MILISECONDS from it and is accepted.
     */
    private var lastAcceptedSideButtonAction = -1L
    /**
     * Set in initiateRecording after all checks pass and never cleared. maxRecordingTime and the
     * ACTIVITY_STOPPED filter in stopRecording keep seeing the last trigger until the next
     * recording.
     */
    private var recordingTrigger: RecordingTrigger? = null
    /**
     * Remembered after each stop. canSendMessage uses it to block a Bluetooth restart within 2 s
     * of an auto-stop caused by MAX_RECORD_DURATION.
     */
    private var stopRecordingTrigger: StopRecordingTrigger? = null

    private var lastStopRecordingTimeStamp: Long = 0

    val processorState: ProcessorState
        get() {
            val state = voiceProcessorState.processorState
            return state
        }

    /**
     * For every channel stored in the database, starts a single-channel offline-message fetch on
     * the AsyncTask thread pool. It runs on a background thread after a new socket connects.
     */
    private val downloadOfflineGroupMessageRunnable = Runnable {
        val dbChannelAdapter = DBChannelAdapter(VoiceOverApplication.getInstance())
        val channels = dbChannelAdapter.channels
        for (channel in channels) {
            DownloadOfflineChannelMessageTask.getInstanceToFetchMessageOfSingleChannel(true, channel.id,
                    this, VoiceOverApplication.getContext())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null as Void?)
        }
    }

    /**
     * Invoked as a function. It returns a nullable sound id, and every caller plays nothing when
     * it returns null.
     */
    private val getStopRecordingSound: GetStopRecordingSound = GetStopRecordingSound()

    init {
        mContext = VoiceOverApplication.getInstance()
        // Comes first so that mProcessorHandler exists before VoiceSender, VoicePlayer or any
        // listener is created.
        initProcessorHandler()
        voiceSender = VoiceSender(this)
        voicePlayer = VoicePlayer(this, this, this)
        fastSoundPlayer = FastSoundPlayer(VoiceOverApplication.getContext(), VPLog.getInstance(), AudioUtils.soundResources)
        audioDurationCalculator = AudioDurationCalculator(VPLog.getInstance())
        // Measure the sound durations and warm up the player with a silent start sound
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            // Runs on the IO dispatcher so that measuring every sound resource does not block
            // construction. Until it finishes, initiateRecording may read durations that are not
            // yet filled.
            audioDurationCalculator.generateAudioDuration(AudioUtils.soundResources, mContext)
            AudioUtils.startRecordDelay
            fastSoundPlayer.play(startSoundId, 0f)
        }

        // The catch keeps an exception in checkForAbnormalConversation from ending the loop. The
        // reschedule on the last line always runs, which keeps the check repeating every second.
        checkForAbnormalConversationRunnable = object : Runnable {
            override fun run() {
                try {
                    voicePlayer.checkForAbnormalConversation()
                } catch (e: Exception) {
                    VPLog.getInstance().logDefault(TAG, "AW_BothTalk iterator exception:" + e.message)
                }

                Worker.runWorkaround(this, CHECK_INTERVAL.toLong())
            }
        }
        // Makes sure the connection monitor is initialized
        ConnectionDebugMonitor
        voiceProcessorState = VoiceProcessorState.getInstance()
        // Constructing a processor resets the shared state to idle, whatever an earlier instance
        // left behind.
        voiceProcessorState.processorState = ProcessorState.STATE_IDLE
        mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        mBluetoothAudioStateBroadcastReceiver = BluetoothAudioStateBroadcastReceiver()
        // Matches only SCO audio state changes. The receiver reads EXTRA_SCO_AUDIO_STATE and
        // EXTRA_SCO_AUDIO_PREVIOUS_STATE from these broadcasts.
        mBluetoothAudioStateIntentFilter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)

        // The abnormal-conversation loop starts only when this boolean resource is true. Otherwise
        // the runnable is built but never scheduled.
        if (VoiceOverApplication.getBooleanResource(R.bool.enable_player_workaround_check)) {
            Worker.runWorkaround(checkForAbnormalConversationRunnable, CHECK_INTERVAL.toLong())
        }

        mTextMessageProcessor = TextMessageProcessor(this)
        mDBRecordAdapter = DBRecordAdapter.getInstance()
        mNotificationSoundPlayer = NotificationSoundPlayer.getInstance()
        mVibrationHelper = VibrationHelper.getInstance()
        S3Processor.getInstance()

        mBluetoothScoFailedCount = 0
        mDBChannelAdapter = DBChannelAdapter(VoiceOverApplication.getContext())
        mDBUserAdapter = DBUserAdapter(VoiceOverApplication.getContext())
        mDBFavoriteAdapter = DBFavoriteAdapter(VoiceOverApplication.getContext())

        backgroundSoundPlayer = BackgroundSoundPlayer()
        waitingBluetoothReadySoundPlayer = BackgroundSoundPlayer()

        mSosPageHelper = SosPageHelper(VoiceOverApplication.getContext(), this)

        // Connects the call library to this processor. An incoming call returns the caller's
        // display name and marks the caller as favorite and PTT target. An outgoing call returns
        // the callee's name, or an empty string for unknown ids. A cancelled call sends a text to
        // the callee.
        JitCallManager.setCallEventListener(object : JitCallEventListener {
            override fun onIncomingCall(callerId: Int): String {
                return onIncomingVpCall(callerId)
            }

            override fun onMissedCall(callerId: Int) {
                log("onMissedCall, callerId: $callerId")
            }

            override fun onOutgoingCall(calleeId: Int): String {
                val user = mDBUserAdapter.getUserbyId(calleeId)
                return user?.displayName ?: ""
            }

            override fun onCancelledCall(calleeId: Int) {
                log("onCancelledCall, calleeId: $calleeId")
                val username = VoiceOverApplication.sLoginCredentialHelper.username
                // The last argument marks the text as hidden when it is passed on to
                // TextMessageProcessor.sendTextMessage.
                handleSendTextMessage(calleeId,
                    ChannelType.Private_type.type,
                    "-- you missed a call from $username --",
                    true)
            }
        })

        // Registration comes last, so that onEventBackgroundThread can only run after every field
        // above has been assigned.
        EventBus.getDefault().register(this)
    }

    /**
     * A null event is ignored. Otherwise the event is posted synchronously on EventBus first. A
     * PLAY_AUDIO event from the current PTT target refreshes lastPTTActiveTime. The LED broadcasts
     * are then built and sent on a low-priority worker so that the caller is not delayed.
     */
    fun notifyStateChange(voiceEvent: VoiceEvent?) {
        if (voiceEvent == null) return
        LogUtils.LOGV(TAG, "notifyStateChange state:" + voiceEvent.voiceState)

        EventBus.getDefault().post(voiceEvent)

        if (voiceEvent.voiceState === VoiceEvent.VoiceState.PLAY_AUDIO) {
            if (VoicePlayer.isSameWithPTTTarget(voiceEvent.channelType, voiceEvent.target)) {
                lastPTTActiveTime = System.currentTimeMillis()
            }
        }

        // Broadcast LED intents for the current voice state
        Worker.runLow(Runnable {
            val intents = ArrayList<Intent>()
            when (voiceEvent.voiceState) {
                // PREPARE_RECORD comes from initiateRecording, so the yellow LED lights while the
                // recorder is getting ready.
                VoiceEvent.VoiceState.PREPARE_RECORD -> intents.add(Intent("android.led.ptt.yellow"))

                VoiceEvent.VoiceState.START_RECORD -> {
                    //For broadcast LED intent
                    val targetDisplayName = VPDBHelper.getDisplayName(mDBUserAdapter,
                            mDBChannelAdapter,
                            CurrentChannelManager.getPttTargetChannelType(),
                            CurrentChannelManager.getPttTargetId())
                    val userDisplayName = UserDataHelper.getUser().displayName
                    intents.add(Intent("android.led.ptt.red")
                            .putExtra("from", userDisplayName)
                            .putExtra("to", targetDisplayName)
                            .putExtra("target", targetDisplayName)
                            .putExtra("user_display_name", userDisplayName)
                            .putExtra("type", CurrentChannelManager.getPttTargetChannelType()))

                    intents.add(Intent("com.dfl.redled.on")
                            .putExtra("target", targetDisplayName)
                            .putExtra("user_display_name", userDisplayName))

                    intents.add(Intent("com.intent.redled.on")
                            .putExtra("target", targetDisplayName)
                            .putExtra("user_display_name", userDisplayName))
                }

                // STOP_RECORD and STOP_AUDIO share one set of off intents, so playback ending also
                // turns off the recording LEDs. States not listed send no broadcast.
                VoiceEvent.VoiceState.STOP_RECORD, VoiceEvent.VoiceState.STOP_AUDIO -> {
                    intents.add(Intent("com.dfl.greenled.off"))
                    intents.add(Intent("android.led.ptt.turn_off"))
                    intents.add(Intent("com.dfl.redled.off"))
                    intents.add(Intent("com.intent.redled.off"))
                    intents.add(Intent("com.intent.greenled.off"))
                }

                else -> {
                }
            }

            val size = intents.size
            for (i in 0 until size) {
                VoiceOverApplication.getContext().sendBroadcast(intents[i])
            }
        })
    }

    /**
     * The state goes to idle only when neither recording nor preparing to record. Stopping
     * playback during a PTT would otherwise make isRecording false and break canSendMessage and
     * the handler checks.
     */
    fun stopPlayingMessage(isRemoveMessage: Boolean) {
        VPLog.getInstance().logDefault("Pause", "VoicePingProcessor stopPlayingMessage isRemove: $isRemoveMessage")
        if (!voiceProcessorState.isRecording && !voiceProcessorState.isPreparingToRecord) {
            voiceProcessorState.processorState = ProcessorState.STATE_IDLE
        }
        voicePlayer.stopPlayingMessage(isRemoveMessage)
    }

    /**
     * Unlike stopPlayingMessage, this sets idle unconditionally. onPhoneCallStateChanged only
     * calls it when playing, and that branch is taken before the recording branch.
     */
    private fun interruptByPhoneCall() {
        VPLog.getInstance().logDefault("PhoneCall", "Processor interruptByPhoneCall")

        voiceProcessorState.processorState = ProcessorState.STATE_IDLE
        voicePlayer.interruptByPhoneCall()
    }

    fun interruptByUserPause() {
        voiceProcessorState.processorState = ProcessorState.STATE_IDLE
        voicePlayer.interruptByUserPause()
    }

    /**
     * Ignores null, then stamps lastReceivingTime, which startRecording uses for its 500 ms
     * collision check. After the type switch, any message from the PTT target outside a muted
     * channel refreshes lastPTTActiveTime. Audio messages and self-sent StartTalking messages
     * return early and skip that refresh.
     */
    fun processMessage(receivedMessage: Message?) {
        if (receivedMessage == null) return
        receivedMessage.lastReceivingTime = System.currentTimeMillis()
        when (MessageType.intToMessageType(receivedMessage.messageType)) {
            MessageType.DuplicateLogin -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: DuplicateLogin.")
                try {
                    // Only the first component of the parsed model is compared, as the session
                    // token. A different token logs this device out, and the same token keeps the
                    // session.
                    val token = Gson().fromJson(receivedMessage.content, DuplicateLoginModel::class.java)
                            .component1()
                    if (UserDataHelper.getToken() == token) {
                        VPLog.getInstance().logDefault(TAG, "NOT logged out. same token.")
                    } else {
                        VPLog.getInstance().logDefault(TAG, "Logged out. Incoming token differs from the current one.")
                        Utils.logout(mContext)
                    }
                } catch (e: Exception) {
                    // When the content does not parse, the code decides by whether a login just
                    // happened. Only a session that is not fresh logs out.
                    VPLog.getInstance().logDefault(TAG, "Error parse DuplicateLogin model. content:" +
                            receivedMessage.content + ". Will use old logic: justLogin")
                    if (!Utils.justLogin()) {
                        // Not a fresh login, so this session logs out
                        Utils.logout(mContext)
                    }
                }
            }
            MessageType.Text -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: Text." + " S:" + receivedMessage.senderUserId +
                        " T:" + receivedMessage.targetId +
                        " ct:" + receivedMessage.channelType)
                VPLog.getInstance().logDefault("textMessage", "Receive text: " + receivedMessage.toStringWithType())
                // Text messages follow the same last-talker and alert steps as live StartTalking
                // messages before TextMessageProcessor takes over.
                updateLastTalkingPersonIfNeed(receivedMessage)
                vibrateOrPlayAlertSoundWhenNewMessageComingIfNeed(receivedMessage)
                mTextMessageProcessor?.onReceiveTextMessage(receivedMessage)
            }
            MessageType.ack_text -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: ack_text. id:" + receivedMessage.ackIds +
                        " S:" + receivedMessage.senderUserId +
                        " T:" + receivedMessage.targetId +
                        " ct:" + receivedMessage.channelType)
                mTextMessageProcessor?.onReceiveAckText(receivedMessage)
            }
            MessageType.AckStart -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: AckStart.")
                // The timestamp is taken before VoiceSender is notified. canSendMessage then
                // blocks a new PTT for 300 ms and AckEnd measures recording length from here.
                lastAckStartReceived = System.currentTimeMillis()
                voiceSender.onAck(receivedMessage.receiveChannelId, receivedMessage.channelType)

                LogUtils.LOGV(TAG, "AW_BothTalk ACK Start is received")
            }

            MessageType.ACK_START_FAIL -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: ACK_START_FAIL.")
                // The stop is unsaved and forced, so no analytics are logged. The alerts below
                // then tell the user that the send failed.
                stopRecording(false, true, StopRecordingTrigger.ACK_FAIL)
                VPLog.getInstance().logDefault(TAG, "Stop recording, because ACK fail")
                VPLog.getInstance().logDefault(TAG, "Cannot send message because receives ACK_START_FAIL")
                VibrationHelper.getInstance().vibrateForAlertMessage(1000)
                NotificationSoundPlayer.getInstance().playSound(3)

                Utils.showToast(VoiceOverApplication.getContext(),
                        VoiceOverApplication.getStringResource(R.string.ack_fail_message),
                        Toast.LENGTH_LONG)
                voiceSender.onAckFail()

                // Playback resumes only when no live message holds the player. The queued
                // conversation is tried first, and stopRecordAndPlayBiggestId is the fallback when
                // the queue is empty.
                if (!voicePlayer.isPlayingLiveMessage) {
                    if (!voicePlayer.playQueuedConversationIfAny()) {
                        voicePlayer.stopRecordAndPlayBiggestId()
                    }
                } else {
                    VPLog.getInstance().logDefault(TAG, "VOICE_PLAY from resuming failed ACK")
                }
            }

            MessageType.StartTalking -> {
                KeepWakeUp.wake(mContext, VPLog.getInstance())
                if (!receivedMessage.fromHistory && receivedMessage.errorType == 0) {
                    VPLog.getInstance().logDefault(TAG, "DataUsage: StartTalking." +
                            " S:" + receivedMessage.senderUserId +
                            " T:" + receivedMessage.targetId + " currentPTT:" + UserDataHelper.getPTTTargetComposedID())
                }
                // Stored before the self-check, so startRecording always compares against the
                // newest StartTalking. It skips the comparison itself when the sender is this
                // user.
                lastStartTalkingMessage = receivedMessage
                // Own live messages stop here. They neither play, alert nor refresh
                // lastPTTActiveTime below.
                if (!needToBeProcessed(receivedMessage)) return
                updateLastTalkingPersonIfNeed(receivedMessage)
                vibrateOrPlayAlertSoundWhenNewMessageComingIfNeed(receivedMessage)
                voicePlayer.startTalking(receivedMessage)

                val senderOrChannelId: Int
                senderOrChannelId = if (receivedMessage.channelType == ChannelType.Private_type.type) {
                    receivedMessage.senderUserId
                } else {
                    receivedMessage.receiveChannelId
                }

                // Senders missing from the local DB are looked up through the API in the
                // background. The flag tells the task whether the message was private.
                if (mDBUserAdapter.getUserbyId(receivedMessage.senderUserId) == null) {
                    VPLog.getInstance().logDefault(TAG, "Search for the unknown user through API, because sender's id is not on DB. Id:" + receivedMessage.senderUserId)
                    UpdateUnknownUserTask(receivedMessage.channelType == ChannelType.Private_type.type)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receivedMessage.senderUserId)
                }

                // An unknown group id triggers a full contact sync instead of a single lookup.
                if (receivedMessage.channelType == ChannelType.Group_type.type && mDBChannelAdapter.getChannelById(receivedMessage.receiveChannelId) == null) {
                    VPLog.getInstance().logDefault(TAG, "Syncing contacts, because channel's id is not on DB. Id:" + receivedMessage.receiveChannelId)
                    JobManager.getInstance().syncContacts()
                }

                // The app is brought to the foreground only when the receive-message-when option
                // equals 3.
                if (UserDataHelper.getReceiveMessageWhenOption() == 3) {
                    ScreenHelper.bringToForegroundIfNecessary()
                }
            }

            MessageType.StopTalking -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: StopTalking." +
                        " Ack:" + receivedMessage.ackIds +
                        " S:" + receivedMessage.senderUserId +
                        " receiver:" + receivedMessage.receiveId +
                        " ct:" + receivedMessage.channelType +
                        " C:" + receivedMessage.receiveChannelId)
                voicePlayer.stopTalking(receivedMessage)
            }

            MessageType.Audio -> {
                if (receivedMessage.errorType == 0) {
                    VPLog.getInstance().logDefault("", "DataUsage: Audio." +
                            " S:" + receivedMessage.senderUserId +
                            " T:" + receivedMessage.receiveChannelId +
                            " ct:" + receivedMessage.channelType)
                }
                voicePlayer.onAudioMessage(receivedMessage)
                // Returns instead of breaking out of the switch, so audio frames never reach the
                // lastPTTActiveTime refresh at the end.
                return
            }

            MessageType.Offline_message -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: Offline_message. " + receivedMessage.offlineMessage)
                // Parsing and DB lookups for offline messages run on a background thread, off the
                // socket callback thread.
                Utils.runOnDefaultBackgroundThread(Runnable {
                    val arrayListType = object : TypeToken<List<OfflineModel>>() {

                    }.type
                    val gson = Gson()
                    var list: MutableList<OfflineModel> = ArrayList()
                    try {
                        // The payload may be a JSON array or a single object. If the array parse
                        // throws, the single-object parse fills the list. If both fail, the list
                        // stays empty and only the download step can still run.
                        list = gson.fromJson(receivedMessage.offlineMessage, arrayListType)
                    } catch (e: Exception) {
                        try {
                            val item = gson.fromJson(receivedMessage.offlineMessage, OfflineModel::class.java)
                            list.add(item!!)
                        } catch (e2: Exception) {
                            VPLog.getInstance().logDefault(TAG, e.message)
                        }
                    }

                    // Fetch unknown private senders before downloading the messages
                    for (model in list) {

                        // Fetches only private senders that are unknown to the DB and are not this
                        // user, so group traffic and own echoes cause no lookups.
                        if (mDBUserAdapter.getUserbyId(model.from) == null &&
                                model.channel_type == ChannelType.Private_type.type &&
                                UserDataHelper.getUserId() != model.from) {

                            VPLog.getInstance().logDefault(TAG, "Receive message from unknown userId:" + model.from)
                            val task = UpdateUnknownUserTask(model.channel_type == ChannelType.Private_type.type)
                            // AsyncTask.executeOnExecutor must be called on the main thread, so
                            // only the execute call is posted there from this background runnable.
                            Utils.runOnMainThread {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model.from)
                            }
                        }
                    }

                    // Downloading needs the preference to be on. On success the callback
                    // acknowledges the unread payload, posts the unread counts, refreshes recents,
                    // tries autoplay and hands stored alert messages to PageAlertProcessor.
                    if (UserDataHelper.getPrefEnableDownloadOfflineMessage()) {
                        DownloadOfflineTask(receivedMessage, this) { success, unreadCount, unreadGroupCount, unreadInfo ->
                            if (success) {
                                val json = Gson().toJson(unreadInfo)
                                VPLog.getInstance().logDefault(TAG, "autoReplay DownloadOfflineTask onFinish payload: $json")

                                // The whole unreadInfo object goes as the ack-ids string.
                                // sendAckReceiveMessage drops it for group messages and for an
                                // empty string.
                                sendAckReceiveMessage(receivedMessage.receiveChannelId, receivedMessage.senderUserId, receivedMessage.channelType, json)

                                notifyStateChange(VoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE, unreadCount, unreadGroupCount, false))

                                VPLog.getInstance().logDefault(TAG, "vp_partial processMessage DownloadOfflineTask finish, notify update Recent")
                                RecentUserManager.getInstance().notifyRefreshRecent()

                                var userId: Int = -1
                                var channelId: Int = -1
                                if (receivedMessage.channelType == ChannelType.Private_type.type) {
                                    userId = receivedMessage.senderUserId
                                } else {
                                    channelId = receivedMessage.receiveChannelId
                                }
                                // Autoplay runs before the alert check. It plays only when
                                // canAutoPlayOfflineMessage finds the device neither recording nor
                                // playing.
                                autoPlayIfNeed()
                                if (mDBRecordAdapter.hasAlertMessage()) {
                                    VPLog.getInstance().logDefault(TAG, "vp_paging processMessage DownloadOfflineTask onFinish has alert message")
                                    PageAlertProcessor.getInstance().handleAlertOfflineMessage()
                                } else {
                                    VPLog.getInstance().logDefault(TAG, "vp_paging processMessage DownloadOfflineTask onFinish no alert message")
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list)
                    }
                })
            }

            MessageType.AckEnd -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: AckEnd. Id:" + receivedMessage.ackIds +
                        " S:" + receivedMessage.senderUserId +
                        " C:" + receivedMessage.receiveChannelId)
                // An AckEnd that arrives while still recording, more than maxRecordingTime after
                // the last AckStart, means the server ended an over-long PTT. For example, with a
                // 60000 ms limit and AckStart at t, an AckEnd at t+61000 stops recording. With no
                // trigger set the limit is 0, so any positive gap stops.
                if (isRecording && System.currentTimeMillis() - lastAckStartReceived > maxRecordingTime) {
                    VPLog.getInstance().logDefault(TAG, "Unlimited recording detected and caught by server. Local do auto stop recording.")
                    stopRecording(StopRecordingTrigger.ACK_END)
                }

                // The local record is matched to the server id before VoiceSender and the
                // queued-playback step run.
                VoiceSenderHelper.updateModelWithLocalId(receivedMessage.ackIds)
                voiceSender.onAckEnd(receivedMessage.ackIds)
                voicePlayer.playQueuedConversationIfAny()
            }

            MessageType.Delete_channel, MessageType.Update_channel -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: Update_channel/Delete_channel.")
                JobManager.getInstance().syncContacts()
            }

            MessageType.Update_user, MessageType.Delete_user -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: Update_user/Delete_user.")
                JobManager.getInstance().syncContacts()
            }

            MessageType.delivered_message -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: delivered_message." +
                        " S:" + receivedMessage.senderUserId +
                        " T:" + receivedMessage.targetId +
                        " ct:" + receivedMessage.channelType)
                VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage delivered")
                // Null or empty ack ids are ignored. A value starting with "[" is a JSON array of
                // ids, and anything else is one id.
                if (receivedMessage.ackIds != null && receivedMessage.ackIds.length > 0) {
                    VPLog.getInstance().logDefault(TAG, " testing delivered ack id ${receivedMessage.ackIds}")
                    try {
                        if (receivedMessage.ackIds.startsWith("[")) {
                            val listType = object : TypeToken<List<String>>() {

                            }.type
                            val selectList: List<String> = Gson().fromJson(receivedMessage.ackIds, listType)
                            // Each listed id is reported to VoiceSender and its record gets
                            // sendStep 3. Records already at 4, the value read_message sets, keep
                            // it.
                            selectList.forEach {
                                voiceSender.onDeliveredMessage(it)
                                val record: RecordModel? = mDBRecordAdapter.getRecordbyId(it)
                                if (record != null && record.sendStep != 4) {
                                    record.sendStep = 3
                                    mDBRecordAdapter.updateRecord(record)
                                    VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage delivered update")
                                }
                            }
                        } else {
                            // The single-id path updates the record only and does not call
                            // voiceSender.onDeliveredMessage.
                            val record: RecordModel? = mDBRecordAdapter.getRecordbyId(receivedMessage.ackIds)
                            if (record != null && record.sendStep != 4) {
                                record.sendStep = 3
                                mDBRecordAdapter.updateRecord(record)
                                VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage delivered update")
                            }
                        }
                        // Posted after either path, even when no record changed. A parse error
                        // skips the post and is reported through notifyException.
                        EventBus.getDefault().post(NewRecordEvent(null))
                    } catch (e: Exception) {
                        Utils.notifyException(e, "VoicePingProcessor processmessage delivered_message Exception: $e with message: ${e.message}")
                    }
                }
            }

            MessageType.read_message -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: read_message." +
                        " S:" + receivedMessage.senderUserId +
                        " T:" + receivedMessage.targetId +
                        " ct:" + receivedMessage.channelType)
                VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage read: " + receivedMessage.ackIds)
                // Read receipts carry one id. The record is moved to sendStep 4, and the
                // NewRecordEvent is posted only when the step actually changed.
                if (receivedMessage.ackIds != null && receivedMessage.ackIds.length > 0) {
                    val record: RecordModel? = mDBRecordAdapter.getRecordbyId(receivedMessage.ackIds)
                    if (record != null && record.sendStep != 4) {
                        record.sendStep = 4
                        mDBRecordAdapter.updateRecord(record)
                        EventBus.getDefault().post(NewRecordEvent(null))
                        VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage read update and notify")

                    } else {
                        VPLog.getInstance().logDefault("ImageRead", "VoicePingProcessor processMessage read null or read alr")
                    }

                }
            }

            MessageType.UNAUTHORIZED_GROUP -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: UNAUTHORIZED_GROUP.")
                // Same unsaved, forced stop as ACK_START_FAIL. The contact sync then refreshes
                // which groups are still allowed.
                stopRecording(false, true, StopRecordingTrigger.UNAUTHORIZED_GROUP)
                NotificationSoundPlayer.getInstance().playSound(3)

                Utils.showToast(VoiceOverApplication.getContext(), VoiceOverApplication.getStringResource(R.string.unauthorized_group))
                JobManager.getInstance().syncContacts()
            }

            MessageType.interactive_text -> {
                VPLog.getInstance().logDefault(TAG, "DataUsage: interactive_text." +
                        " S:" + receivedMessage.senderUserId +
                        " T:" + receivedMessage.targetId +
                        " ct:" + receivedMessage.channelType)
                val gson = Gson()

                val interactiveTextModel: TextMessageIdentification = gson.fromJson(receivedMessage.content, TextMessageIdentification::class.java)

                // Interactive texts are saved only when live, since history messages already exist
                // locally. Both cases open the interactive screen and play the message as a
                // one-message conversation.
                if (!receivedMessage.fromHistory) {
                    SaveRecordHelper.getInstance().saveInteractiveText(receivedMessage, interactiveTextModel.message_id)
                }

                InteractiveTextHelper.setData(interactiveTextModel.message_id)
                InteractiveTextHelper.openInteractiveScreenIfAllowed(VoiceOverApplication.getContext())
                val conversation = Conversation()
                conversation.startTalking(receivedMessage)
                voicePlayer.playConversation(conversation)
            }
            MessageType.connection_is_clean -> {
            }
            MessageType.Status -> VPLog.getInstance().logDefault(TAG, "DataUsage: unspecified usage from server: Status")
            else -> VPLog.getInstance().logDefault(TAG, "DataUsage: unspecified message sent by server. Message type is: " + receivedMessage.messageType)
        }

        // VoicePlayer decides whether the message matches the current PTT target. Muted channels
        // never count as PTT activity.
        if (VoicePlayer.isSameWithPTTTarget(receivedMessage) && !VoicePlayer.isFromMutedChannel(receivedMessage)) {
            lastPTTActiveTime = System.currentTimeMillis()
        }
    }

    /**
     * Live messages only. For a group the channel id is stored as the last talker, for private
     * chats the sender id, together with the arrival time.
     */
    private fun updateLastTalkingPersonIfNeed(receivedMessage: Message) {
        if (!receivedMessage.fromHistory) {
            voiceProcessorState.setLastTalkingPerson(receivedMessage.channelType,
                    if (receivedMessage.channelType == ChannelType.Group_type.type) receivedMessage.receiveChannelId
                    else receivedMessage.senderUserId)
            voiceProcessorState.setCurrentIncomingTimestamp(System.currentTimeMillis())
        }
    }

    /**
     * History messages never alert. StartTalking with contentType 1 also returns early. Only
     * StartTalking and Text reach the condition check, so other types never vibrate or ring here.
     */
    private fun vibrateOrPlayAlertSoundWhenNewMessageComingIfNeed(receivedMessage: Message) {
        if (receivedMessage.fromHistory) {
            VPLog.getInstance().logDefault("Vibrate", "Processor vibrateOrPlayAlertSoundWhenNewMessageComingIfNeed msg from history -> return")
            return
        }
        if (receivedMessage.messageType == MessageType.StartTalking.getType()) {
            if (receivedMessage.contentType == 1) { //startTalking text
                VPLog.getInstance().logDefault("Vibrate", "Processor vibrateOrPlayAlertSoundWhenNewMessageComingIfNeed msg startTalking text -> return")
                return
            }
            vibrateAndPlayAfterCheckCondition(receivedMessage)

        } else if (receivedMessage.messageType == MessageType.Text.getType()) {
            vibrateAndPlayAfterCheckCondition(receivedMessage)
        }

    }

    /**
     * Muted or left groups get no alert at all. Otherwise vibration and the alert sound are
     * decided independently by VoiceProcessorState, so either, both or neither may fire.
     */
    private fun vibrateAndPlayAfterCheckCondition(message: Message) {
        if (message.channelType == ChannelType.Group_type.type &&
                UserDataHelper.isChannelMutedOrLeft(message.receiveChannelId)) {
            VPLog.getInstance().logDefault("Vibrate", "Processor vibrateAndPlayAfterCheckCondition group is muted -> no vibrate, no sound")
            return
        }

        if (voiceProcessorState.needToVibrateWhenNewMessageComing()) {
            mVibrationHelper.vibrateForNewMessageComing()
            LogUtils.LOGI("Vibrate", "Processor vibrateAndPlayAfterCheckCondition msg startTalking audio need vibrate -> vibrate")
        } else {
            LogUtils.LOGI("Vibrate", "Processor vibrateAndPlayAfterCheckCondition msg startTalking audio no need vibrate -> no vibrate")
        }

        if (voiceProcessorState.needToPlayAlertSoundWhenNewMessageComing(message)) {
            mNotificationSoundPlayer.playSound(2)
        }
    }

    /**
     * Newest StartTalking received, including this user's own. Only startRecording reads it.
     */
    private var lastStartTalkingMessage: Message? = null
    /**
     * Rejects only messages sent by the current user. Every other StartTalking is processed.
     */
    private fun needToBeProcessed(receivedMessage: Message): Boolean {
        if (receivedMessage.senderUserId == UserDataHelper.getUserId()) {
            VPLog.getInstance().logDefault(TAG, "Do nothing for startTalking-self-live-message")
            return false
        }
        return true
    }

    fun setChannelTypeAndId(channelType: Int, receiverId: Int) {
        voiceProcessorState.setChannelTypeAndId(channelType, receiverId)
    }

    /**
     * Runs at the end of initiateRecording. It extends lastPTTActiveTime by the recording limit
     * and returns if already RECORDING. It refuses when the PTT target spoke within the last 500
     * ms, then starts sending, stops conflicting playback and schedules the group unmute.
     */
    private fun startRecording(receiverId: Int, channelType: Int) {
        VPLog.getInstance().logDefault(TAG, "AW_DefaultChannel schedule set to cancel because start recording")
        // Set before the RECORDING check, so even a redundant call pushes PTT activity
        // maxRecordingTime into the future.
        lastPTTActiveTime = System.currentTimeMillis() + maxRecordingTime.toLong()

        VPLog.getInstance().logDefault(TAG, "StartRecording state: " + voiceProcessorState.processorState)

        if (voiceProcessorState.processorState === ProcessorState.STATE_RECORDING) return

        voiceProcessorState.setPTTTarget(receiverId, channelType)

        // Collision guard. If someone else's StartTalking for the same target arrived 500 ms or
        // less ago, the PTT is refused. For example, received at 10000 and now 10400 gives delta
        // 400, so recording stops with LATE_SENDING. At 10600 it proceeds.
        if (lastStartTalkingMessage != null && lastStartTalkingMessage!!.senderUserId != UserDataHelper.getUserId()) {
            if (VoicePlayer.isSameWithPTTTarget(lastStartTalkingMessage)) {
                val currentTimeMillis = System.currentTimeMillis()
                val delta = currentTimeMillis - lastStartTalkingMessage!!.lastReceivingTime

                if (delta <= 500) {
                    VPLog.getInstance().logDefault(TAG, "NOT continue recording, because received message from: " +
                            lastStartTalkingMessage!!.senderUserId + " delta:" + delta)
                    Utils.notifyErrorSending()
                    stopRecording(false, true, StopRecordingTrigger.LATE_SENDING)

                    return
                } else {
                    VPLog.getInstance().logDefault(TAG, "Last startTalking is from:" + lastStartTalkingMessage!!.senderUserId + " delta:" + delta)
                }
            } else {
                VPLog.getInstance().logDefault(TAG, "Not double checked, as it is not same PTT target")
            }
        }

        // Using BluetoothHelper to safely start Bluetooth SCO
        if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording && UserDataHelper.isBluetoothPriority()) {
            BluetoothHelper.getInstance().safelyStartBluetoothSco()
        }

        // Without an SCO wait the start-talking message goes out now. Otherwise the public
        // beginSendingAndUpdateUI has to be called later, and the SCO timeout stops recording if
        // it never is.
        if (!isNeedToEnsureRecorderFullyReady(recordingTrigger)) {
            beginSendingAndUpdateUI()
        }

        Utils.runOnDefaultBackgroundThread(Runnable {
            RecentUserManager.getInstance().updateTimestamp(receiverId, channelType)
        })

        // TTS and history playback always stop for a PTT. A live message keeps playing only when
        // it comes from the same target being recorded to.
        if (voicePlayer.isPlayingTTSMessage) {
            VPLog.getInstance().logDefault(TAG, "AW_Player stop playing TTS history message, because is currently recording a message")
            stopPlayingMessage(true)
        }

        if (voicePlayer.isPlayingHistoryMessage) {
            VPLog.getInstance().logDefault(TAG, "AW_Player stop playing history message, because is currently recording a message")
            stopPlayingMessage(true)
        } else if (voicePlayer.isPlayingLiveMessage) {
            if (!voicePlayer.isPlayingSameMessageTarget(receiverId, channelType)) {
                VPLog.getInstance().logDefault(TAG, "AW_Player stop playing live message, because is currently recording a message that has different channel target")
                stopPlayingMessage(false)
            } else {
                VPLog.getInstance().logDefault(TAG, "AW_Player is NOT stopping playing live message, because it is currently playing live message from the same target")
            }
        }

        // Stopped in every case, so m4a playback never overlaps the recording.
        voicePlayer.stopPlayingM4a()
        voiceProcessorState.setCurrentOutgoingTimestamp(System.currentTimeMillis())

        // After one second, a group that is still being recorded to and is muted gets unmuted,
        // with an UNMUTED event. A PTT released within that second leaves the mute as it was.
        if (channelType == ChannelType.Group_type.type) {
            Utils.runOnDefaultBackgroundThread(Runnable {
                if (isRecording && UserDataHelper.isChannelMuted(receiverId)) {
                    UserDataHelper.setChannelMuted(receiverId, false)
                    notifyStateChange(VoiceEvent(VoiceEvent.VoiceState.UNMUTED, receiverId, ChannelType.Group_type.type, false))
                }
            }, 1000)
        }
    }

    /**
     * Ignores ACTIVITY_STOPPED while the recording came from the side button, SOS or a Bluetooth
     * PTT button. Otherwise it logs analytics for saved stops and plays the stop tone if
     * recording. It cancels pending timers, stops the sender, posts STOP_RECORD, resets the
     * favorite, goes idle, resumes queued playback and releases audio resources.
     */
    fun stopRecording(isSaved: Boolean, isForceStop: Boolean, stopRecordingTrigger: StopRecordingTrigger) {
        if (stopRecordingTrigger === StopRecordingTrigger.ACTIVITY_STOPPED &&
                recordingTrigger === RecordingTrigger.PHONE_SIDE_BUTTON) {
            VPLog.getInstance().logDefault(TAG, "StopRecording from ACTIVITY_STOPPED is ignored, because user possibly still hold intent-button (PHONE_SIDE_BUTTON)")
            return
        } else if (stopRecordingTrigger === StopRecordingTrigger.ACTIVITY_STOPPED &&
                recordingTrigger === RecordingTrigger.SOS_BUTTON) {
            VPLog.getInstance().logDefault(TAG, "StopRecording from ACTIVITY_STOPPED is ignored, because the user possibly still recording PTT (SOS_BUTTON)")
            return
        } else if (stopRecordingTrigger === StopRecordingTrigger.ACTIVITY_STOPPED &&
                recordingTrigger === RecordingTrigger.BLUETOOTH_PTT_BUTTON) {
            VPLog.getInstance().logDefault(TAG, "StopRecording from ACTIVITY_STOPPED is ignored, because the user possibly still recording PTT (BLUETOOTH_PTT_BUTTON)")
            return
        }

        VPLog.getInstance().logDefault(TAG, "StopRecording. " + voiceProcessorState.processorState)
        setStopRecordingTrigger(stopRecordingTrigger)

        // Analytics are skipped for unsaved stops and for teardown, logout and unauthorized-group
        // stops. pttDuration is read before lastPTTActiveTime and the state change below.
        if (isSaved && stopRecordingTrigger !== StopRecordingTrigger.DESTROYED && stopRecordingTrigger !== StopRecordingTrigger.LOGGED_OUT && stopRecordingTrigger !== StopRecordingTrigger.UNAUTHORIZED_GROUP) {
            VpAnalytics.logPttIfNeeded("send_first_ptt", pttDuration)
        }

        // Sent as a message rather than played inline, so the handler decides on its own thread
        // whether a Bluetooth headset suppresses the tone.
        if (voiceProcessorState.isRecording) {
            mProcessorHandler.sendEmptyMessage(PLAY_STOP_RECORDING_TONE_IF_NEED)
        }

        // Every timer a pending recording could fire is cancelled: the max-duration stop, the
        // start notify, the global-mute release and the SCO timeout. DELAYED_STOP_RECORDING is
        // left queued.
        mProcessorHandler.removeCallbacks(stopEarphoneRecording)
        mProcessorHandler.removeMessages(START_RECORDING_AFTER_PLAYING_START_SOUND)
        mProcessorHandler.removeMessages(DISABLE_GLOBAL_MUTE_IF_NEED)
        mProcessorHandler.removeMessages(STOP_RECORDING_BT_SCO_TOO_LONG)
        mProcessorHandler.removeMessages(WHAT_START_RECORD_NOTIFY)

        voiceSender.stopSending(isForceStop)

        // Uses the target saved by initiateRecording, so the event matches the recording even if
        // the PTT target changed since.
        val event = VoiceEvent(VoiceEvent.VoiceState.STOP_RECORD, lastPTTTargetId, lastPTTChannelType, false)
        notifyStateChange(event)

        //update favorite
        Utils.runOnDefaultBackgroundThread(Runnable {
            val favoriteModel = FavoriteModel.fromVoiceEvent(event)
            LogUtils.LOGV(TAG, "is on favoriteModel. Name:" + favoriteModel.name + " state from:" + favoriteModel.currentFavoriteState)

            favoriteModel.currentFavoriteState = 0
            mDBFavoriteAdapter.updateRecord(favoriteModel)
        })

        // Goes idle before queued conversations are started below, so isRecording is false by
        // then.
        voiceProcessorState.processorState = ProcessorState.STATE_IDLE
        if (!voicePlayer.isPlaying) {
            //if there is conversation in the queue, play it.
            LogUtils.LOGV(TAG, "AW_BothTalk Voice state changed to idle because it is not playing any message")
            //play the queued conversation if any
            voicePlayer.playQueuedConversationIfAny()
        }
        LogUtils.LOGV(TAG, "AW_DefaultChannel schedule after finish recording")
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException.
            // Registration happens only in the SCO wait path, hence the swallowed exception.
            mContext.unregisterReceiver(mBluetoothAudioStateBroadcastReceiver)
        } catch (ignored: Exception) {
        }

        backgroundSoundPlayer.releaseMediaPlayer()

        VPLog.getInstance().logDefault(TAG, "StopRecording process done")
        lastStopRecordingTimeStamp = System.currentTimeMillis()

        waitingBluetoothReadySoundPlayer.releaseMediaPlayer()
        // Replaces the future value set by startRecording with the real end time.
        lastPTTActiveTime = System.currentTimeMillis()
    }

    /**
     * Queues a stop on mProcessorHandler after delayInMilis. initiateRecording removes
     * DELAYED_STOP_RECORDING, so a new PTT cancels a pending delayed stop.
     */
    fun stopRecording(stopRecordingTrigger: StopRecordingTrigger?, delayInMilis: Int) {
        val message = android.os.Message.obtain()
        message.what = DELAYED_STOP_RECORDING
        message.obj = stopRecordingTrigger
        mProcessorHandler.sendMessageDelayed(message, delayInMilis.toLong())
    }

    /**
     * Stops recording after a short delay when recording through a Bluetooth headset
     * (unless the trigger is the headset button or a VoisChat/Inrico device), otherwise immediately.
     */
    fun stopRecording(stopRecordingTrigger: StopRecordingTrigger) {
        if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording &&
                stopRecordingTrigger !== StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON &&
                !BluetoothHelper.getInstance().isConnectedToVoisChatOrInricoBt) {
            VPLog.getInstance().logDefault(TAG, "StopRecording delayed for: " + DELAY_STOP_RECORDING_FOR_BLUETOOTH_IN_MILIS + "ms")
            // Posted on a separate main-looper Handler, not on mProcessorHandler, so the
            // removeMessages calls in stopRecording and initiateRecording do not cancel it.
            Handler(Looper.getMainLooper()).postDelayed({ stopRecording(true, false, stopRecordingTrigger) },
                    DELAY_STOP_RECORDING_FOR_BLUETOOTH_IN_MILIS.toLong())
        } else {
            VPLog.getInstance().logDefault(TAG, "StopRecording immediately")
            stopRecording(true, false, stopRecordingTrigger)
        }
    }

    @JvmOverloads
    fun playHistoryMessage(message: Message, isForceStop: Boolean, recordModel: RecordModel?, markMessageAsRead: Boolean = true) {
        //Can not play any thing if live message is playing
        if (voicePlayer.isPlayingLiveMessage) {
            VPLog.getInstance().logDefault(TAG, "playHistoryMessage terminated, currently playing live message.")
            return
        }
        VPLog.getInstance().logDefault(TAG, "playHistoryMessage messageId: ${message.ackIds}")

        if (isForceStop && voicePlayer.isPlaying) {
            stopPlayingMessage(true)
            TimingLogHelper.addSplit("stopPlaying message because is force stop")
        }

        // Only unread records from other users change. receiveStep becomes 9, a read receipt is
        // sent for private chats only, and an unread-change event is posted.
        if (recordModel != null && !recordModel.isRead) {
            val isMyMessage = recordModel.fromUser == UserDataHelper.getUserId()
            if (!isMyMessage && markMessageAsRead) {
                recordModel.receiveStep = 9
                if (message.channelType == ChannelType.Private_type.type) {
                    sendReadMessage(message.receiveChannelId, message.senderUserId, message.channelType, message.ackIds)
                }
                mDBRecordAdapter.updateRecord(recordModel)
                EventBus.getDefault().post(getUnreadChangeVoiceEvent(message))
            }
        }
        TimingLogHelper.addSplit("event send")
        // Set after the unread event was built, so that event carries the caller's original flag.
        // onStopPlaying skips the read receipt for history messages, so none is sent twice.
        message.fromHistory = true

        val conversation = Conversation()
        conversation.startTalking(message)
        voicePlayer.playConversation(conversation)
    }

    /**
     * Group events are keyed by channel id and carry the sender separately. Private events are
     * keyed by the sender id.
     */
    private fun getUnreadChangeVoiceEvent(message: Message): VoiceEvent {
        val event: VoiceEvent
        if (message.channelType == ChannelType.Group_type.type) {
            event = VoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE, message.receiveChannelId, message.channelType, message.fromHistory)
            event.setSenderId(message.senderUserId)
        } else {
            event = VoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE, message.senderUserId, message.channelType, message.fromHistory)
        }
        return event
    }

    fun destroy() {
        VPLog.getInstance().logDefault(TAG, "Destroying VoicePingProcessor")
        // Unregisters first, so no WebSocketEvent can start work during teardown.
        // stopRecording(DESTROYED) still goes through the Bluetooth delay check.
        EventBus.getDefault().unregister(this)
        stopRecording(StopRecordingTrigger.DESTROYED)
        // Stopping the workers ends the abnormal-conversation loop, which otherwise reschedules
        // itself forever.
        Worker.stopAll()
        voicePlayer.destroy()
        voiceSender.destroy()
        TextToSpeechWorker.getInstance().destroy()
        S3Processor.getInstance().onDestroy()
        fastSoundPlayer.release()
        try {
            backgroundSoundPlayer.releaseMediaPlayer()
        } catch (ignored: Exception) {
        }

    }

    /**
     * Resends a stored voice message. The pending record gets fresh timestamps and sendStep 6, the
     * sender is started with mode 2, and the stored payload is queued under the same ack id.
     */
    fun sendOfflineMessage(message: Message) {
        //update timestamp and status
        val pendingRecord = DBRecordAdapter.getInstance().getRecordbyId(message.ackIds)
        if (pendingRecord != null) {
            val currentTimeMillis = System.currentTimeMillis()
            pendingRecord.lastUpdateTimestamp = currentTimeMillis
            pendingRecord.timestamp = currentTimeMillis
            pendingRecord.sendStep = 6
            DBRecordAdapter.getInstance().updateRecord(pendingRecord)
        }

        // Groups are addressed by channel id and private chats by receiveId. For private messages,
        // receiveChannelId is not the destination here.
        val receiverId = if (message.channelType == ChannelType.Group_type.type)
            message.receiveChannelId
        else
            message.receiveId
        voiceSender.startSending(UserDataHelper.getUserId(), receiverId,
                message.channelType, 2)

        voiceSender.putOfflineData(message.payload, message.ackIds)
    }

    /**
     * Null or empty ids are skipped. One id is wrapped into a JSON array, for example abc becomes
     * ["abc"], the same shape the delivered_message handler parses.
     */
    fun sendDeliveredMessage(receivedMessage: Message) {
        if (receivedMessage.ackIds != null && receivedMessage.ackIds.length > 0) {
            val list: MutableList<String> = ArrayList()
            list.add(receivedMessage.ackIds)
            val s = Gson().toJson(list)
            sendAckReceiveMessage(receivedMessage.receiveChannelId, receivedMessage.senderUserId, receivedMessage.channelType, s)
        }
    }

    /**
     * Adapts a stored record to the Message fields the overload above reads: record id as ack id,
     * toUser as channel id, fromUser as sender.
     */
    fun sendDeliveredMessage(model: RecordModel) {
        val receivedMessage = Message()
        receivedMessage.ackIds = model.getId()
        receivedMessage.receiveChannelId = model.getToUser()
        receivedMessage.senderUserId = model.getFromUser()
        receivedMessage.channelType = model.getType()
        sendDeliveredMessage(receivedMessage)
    }

    /**
     * Sends the read receipt once a live message finishes playing. Multi-part texts wait for their
     * last part, history messages are skipped, and image and muted-text messages never send one.
     * Text messages also update their unread state in the DB.
     */
    override fun onStopPlaying(playingConversation: Conversation?) {
        if (playingConversation == null) return
        if (playingConversation.message == null) return
        val msg = playingConversation.message

        val msgLog = if (msg == null) "null"
        else " from history: " + msg.fromHistory +
                " play next: " + msg.playNext +
                " subsequent: " + msg.needToPlaySubsequentMessage +
                " last item: " + msg.isLastItemInList
        VPLog.getInstance().logDefault(TAG, "onStopPlaying msg: $msgLog")

        if (msg!= null && msg.needToPlaySubsequentMessage &&
            !msg.isLastItemInList) // not the end of bucket text message so don't send readmessage yet
            return
        if (msg!= null && msg.fromHistory) // message from history no need send again
            return

        if (!RecordModel.isImageMessage(msg) &&
                !msg.isMutedText) { // image message will send read when open, muted message also won't send anything
            sendReadMessage(msg.receiveChannelId, msg.senderUserId, msg.channelType, msg.ackIds)
        }

        EventBus.getDefault().post(NewRecordEvent(null))
        // The whole message is serialized to JSON only for this log line.
        VPLog.getInstance().logDefault("SyncText", "VoicePingProcesscor onStopPlaying sent read, post new record event, play sound. Message: ${Gson().toJson(msg)}")
        if (msg.contentType == 1) {
            VPLog.getInstance().logDefault("SyncText", "VoicePingProcessor onStopPlaying update unread text message")
            mDBRecordAdapter.updateUnreadTextMessage(msg.ackIds, this)
        }
    }

    /**
     * A null message from MessageHelper is only logged. Nothing is queued for retry.
     */
    override fun sendStopRecordMessage(senderId: Int, receiverId: Int, channelType: Int) {
        val message = MessageHelper.getInstance().createStopRecordMessage(senderId, receiverId, channelType)
        if (message != null) {
            WebSocketClientManager.send(message)
        } else {
            VPLog.getInstance().logDefault(TAG, "Stop ACK not sent, message NULL")
        }
    }

    /**
     * Each call sends one audio frame. Null results are dropped and logged.
     */
    override fun sendVoiceMessage(senderId: Int, receiverId: Int, channelType: Int, length: Int, payload: ByteArray) {
        val voiceMessage = MessageHelper.getInstance().createAudioMessage(senderId, receiverId, channelType, payload, length)
        if (voiceMessage != null) {
            VPLog.getInstance().logDefault("WS", "t:3 S:" + senderId + " T:" + receiverId + " C:" + channelType)
            WebSocketClientManager.send(voiceMessage)
        } else {
            VPLog.getInstance().logDefault(TAG, "audio message is null")
        }
    }

    /**
     * Private twin of sendDeliveredMessage: the same single-id JSON array, sent as an ack-receive
     * message.
     */
    private fun sendAckReceivedMessage(receivedMessage: Message) {
        if (receivedMessage.ackIds != null && receivedMessage.ackIds.length > 0) {
            val list: MutableList<String> = ArrayList()
            list.add(receivedMessage.ackIds)
            val s = Gson().toJson(list)
            sendAckReceiveMessage(receivedMessage.receiveChannelId, receivedMessage.senderUserId, receivedMessage.channelType, s)
        }
    }

    /**
     * Same field mapping as sendDeliveredMessage(RecordModel).
     */
    fun sendAckReceivedMessage(model: RecordModel) {
        val receivedMessage = Message()
        receivedMessage.ackIds = model.getId()
        receivedMessage.receiveChannelId = model.getToUser()
        receivedMessage.senderUserId = model.getFromUser()
        receivedMessage.channelType = model.getType()
        sendAckReceivedMessage(receivedMessage)
    }

    fun sendReadMessageWithNoAck(senderId: Int, receiverId: Int) {
        val message = MessageHelper.getInstance().createReadMessage(senderId, receiverId)
        WebSocketClientManager.send(message)
    }

    fun sendDeliveredMessageWithNoAck(senderId: Int, receiverId: Int) {
        val message = MessageHelper.getInstance().createDeliveredMessage(senderId, receiverId)
        WebSocketClientManager.send(message)
    }

    /**
     * Empty ack ids are skipped as well. The log key joins the four arguments with underscores,
     * for example 5_7_1_["abc"] for sender 5, receiver 7, type 1.
     */
    override fun sendAckReceiveMessage(senderId: Int, receiverId: Int, channelType: Int, ackIds: String) {

        // Group messages are not acknowledged
        if (!TextUtils.isEmpty(ackIds) && channelType != ChannelType.Group_type.getType()) {
            val ackReceiveMessage = MessageHelper.getInstance().createAckReceiveMessage(senderId, receiverId, channelType, ackIds)
            WebSocketClientManager.send(ackReceiveMessage)

            val logMessage = senderId.toString() + "_" + receiverId + "_" + channelType + "_" + ackIds
            VPLog.getInstance().logDefault(TAG, "sendAckReceiveMessage $logMessage")

        } else {
            VPLog.getInstance().logDefault(TAG, "sendAckReceiveMessage NOT done. ackId:$ackIds channelType:$channelType")
        }
    }

    override fun sendStartRecordMessage(senderId: Int, receiverId: Int, channelType: Int, timeStamp: Long) {
        VPLog.getInstance().logDefault("WS", "t:1 S:" + senderId + " T:" + receiverId + " C:" + channelType)
        val startRecordMessage = MessageHelper.getInstance().createStartRecordMessage(senderId, receiverId, channelType, timeStamp)
        WebSocketClientManager.send(startRecordMessage)
    }

    /**
     * sendFrom is not passed to the builder. SentReadMessageEvent is posted right after the send,
     * whether or not the socket delivers it.
     */
    override fun sendReadMessage(sendFrom: Int, sendTo: Int, channelType: Int, ackIds: String) {
        val message = MessageHelper.getInstance().createReadMessage(sendTo, channelType, ackIds)
        WebSocketClientManager.send(message)
        EventBus.getDefault().post(SentReadMessageEvent(ackIds))
    }

    override fun sendConnectionMessage(senderId: Int) {
        val connectMessage = MessageHelper.getInstance().createConnectMessage(senderId)
        WebSocketClientManager.send(connectMessage)
    }

    override fun sendTextMessage(senderId: Int, receiverId: Int, channelType: Int, message: String) {

        val textMessage = MessageHelper.getInstance().createTextMessageForSending(channelType,
                senderId, receiverId, message)
        WebSocketClientManager.send(textMessage)
        VPLog.getInstance().logDefault("AutoStar","processor sendTextMessage sender: $senderId receiver: $receiverId channel: $channelType")
    }

    fun isConnected(): Boolean {
        return WebSocketClientManager.isConnected()
    }

    /**
     * Runs on an EventBus background thread. A total disconnect stops any recording. On a newly
     * selected clean socket, one connect message is sent per socket id, and group offline messages
     * are fetched.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: WebSocketEvent) {
        when (event.connectionState) {
            ConnectionState.TOTAL_DISCONNECTED -> if (isRecording) {
                stopRecording(true, true, StopRecordingTrigger.WS_DISCONNECTED)

                // Played directly because the socket is gone.
                val nullableSoundID = getStopRecordingSound()
                nullableSoundID?.let {
                    fastSoundPlayer.play(it, AudioUtils.getVolume())
                }
            }
            ConnectionState.CONNECTED_CLEAN_SELECTED -> {
                // The connect message is sent only once per socket
                if (event.socketId != currentSocketId) {
                    val bs = MessageHelper.getInstance().createConnectMessage(UserDataHelper.getUserId())
                    WebSocketClientManager.send(bs)

                    // Skipped on the first connection after login, and when offline download is
                    // disabled.
                    if (UserDataHelper.getPrefEnableDownloadOfflineMessage() && !UserDataHelper.isFirstConnectAfterLoggingIn()) {
                        Utils.runOnDefaultBackgroundThread(downloadOfflineGroupMessageRunnable)
                    }
                }

                // Updated on every clean-selected event, so repeated events for the same socket
                // send nothing more.
                currentSocketId = event.socketId
            }
            else -> {
            }
        }
    }

    /**
     * Headset recording uses the headset boost setting and other recording uses the normal boost.
     * Each is 0 when its toggle is off. The Int preference is widened to Double for
     * VoiceSender.initRecorder.
     */
    private fun getBoostValue(): Double {
        val boostValue = if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording ||
            voiceProcessorState.isWiredHeadsetConnectedForRecording) {
            // Get the headsets boost value, if the headsets boost enabled
            if (UserDataHelper.isNeedToBoostHeadsetsRecordVolume()) {
                UserDataHelper.getBoostHeadsetsRecordValue()
            } else {
                // In this case, headsets is connected but the boost headsets is disabled
                0
            }
        } else {
            // No headsets is available: we get the normal boost value, when boost enabled
            if (UserDataHelper.isBoostRecord()) {
                UserDataHelper.getBoostRecordVolumeValue()
            } else {
                0
            }
        }
        return boostValue.toDouble()
    }

    /**
     * True only on Oreo and above, with scoState not equal to 1 and a Bluetooth headset button
     * trigger. Any other trigger, an older OS, or scoState 1 starts sending without waiting for
     * SCO.
     */
    private fun isNeedToEnsureRecorderFullyReady(recordingTrigger: RecordingTrigger?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }

        if (BluetoothHelper.getInstance().scoState == 1) {
            return false
        }
        return recordingTrigger === RecordingTrigger.BLUETOOTH_HEADSET_BUTTON
    }

    private fun playStartRecordSound() {
        // A start-sound setting of 15 plays nothing. initiateRecording uses the same value to
        // treat the tone duration as 0.
        if (UserDataHelper.getStartRecordingSound() == 15) {
            return
        }
        fastSoundPlayer.play(startSoundId, AudioUtils.getVolume())
    }

    /**
     * Resolved on every read, so a changed start-sound preference applies to the next PTT without
     * rebuilding anything.
     */
    private val startSoundId: Int
        get() = NotificationSoundPlayer.getResSoundID(UserDataHelper.getStartRecordingSound(), 0, false)

    private fun setRecordingTrigger(trigger: RecordingTrigger) {
        VPLog.getInstance().logDefault(TAG, "StartRecording triggered from:" + trigger)
        recordingTrigger = trigger
    }

    private fun setStopRecordingTrigger(trigger: StopRecordingTrigger) {
        VPLog.getInstance().logDefault(TAG, "StopRecording triggered from:$trigger")
        stopRecordingTrigger = trigger
    }

    /**
     * Limit in ms for the current trigger, chosen from per-trigger preferences. It is 0 before any
     * recording, since recordingTrigger is then null.
     */
    val maxRecordingTime: Long
        get() = when (recordingTrigger) {
            null -> 0
            RecordingTrigger.BLUETOOTH_HEADSET_BUTTON -> UserDataHelper.getPrefMaxRecordDurationBluetooth()
            RecordingTrigger.KEYCODE_HEADSET_HOOK, RecordingTrigger.WIRED_HEADSET_BUTTON -> UserDataHelper.getPrefMaxRecordDurationWiredHeadset()
            RecordingTrigger.SOS_BUTTON -> UserDataHelper.getPrefMaxRecordDurationSos()
            else -> UserDataHelper.getPrefMaxRecordDuration()
        }.toLong()

    /**
     * Time since lastSuccessfulPTT, clamped to the limit. With a limit of 30000: 12000 ms elapsed
     * gives 12000, 45000 gives 30000, and a negative gap gives 0. A limit below 1 always gives 0.
     */
    private val pttDuration: Long
        get() {
            val recordTime = System.currentTimeMillis() - lastSuccessfulPTT
            val maxRecordingTime = maxRecordingTime

            return when {
                maxRecordingTime < 1 -> 0
                recordTime > maxRecordingTime -> maxRecordingTime
                recordTime < 0 -> 0
                else -> recordTime
            }
        }

    private fun handleStartRecordJob() {
        // The target array holds the channel type at index 0 and the id at index 1. A null target
        // does nothing.
        val targetInfo: IntArray = Utils.getChannelTypeAndIdOfPttTarget() ?: return
        val targetId = targetInfo[1]
        val channelType = targetInfo[0]
        startRecording(targetId, channelType)
    }

    private fun sendStartTalkingMessage() {
        val pttTargetInfo = Utils.getChannelTypeAndIdOfPttTarget()
        if (pttTargetInfo == null) {
            VPLog.getInstance().logDefault(TAG, "Can't record. PTT is NULL")
            return
        }

        // Mode 1 marks a live PTT, while sendOfflineMessage uses 2.
        voiceSender.startSending(UserDataHelper.getUserId(), pttTargetInfo[1], pttTargetInfo[0], 1, false)
    }

    /**
     * Marks the point where sending really starts. It sends start-talking, arms the max-duration
     * auto-stop, sets RECORDING and clears the SCO timeout. lastSuccessfulPTT is stamped last,
     * after the state change.
     */
    fun beginSendingAndUpdateUI() {
        waitingBluetoothReadySoundPlayer.releaseMediaPlayer()

        sendStartTalkingMessage()
        VPLog.getInstance().logDefault(TAG, "Start talking has been sent.")
        // If the PTT is not stopped first, stopEarphoneRecording ends it after maxRecordingTime
        // with MAX_RECORD_DURATION. stopRecording removes this callback.
        mProcessorHandler.postDelayed(stopEarphoneRecording, maxRecordingTime)

        voiceProcessorState.processorState = ProcessorState.STATE_RECORDING
        // Recording has started, so the SCO timeout is no longer needed
        mProcessorHandler.removeMessages(STOP_RECORDING_BT_SCO_TOO_LONG)
        lastSuccessfulPTT = System.currentTimeMillis()
    }

    // Called once Bluetooth SCO is connected
    fun playStartSoundAfterBluetoothRecordFullyReady() {
        // Below Oreo, initiateRecording already played the start tone, so this would play it
        // twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        log("Play start sound. SCO is connected.")
        playStartRecordSound()
        waitingBluetoothReadySoundPlayer.releaseMediaPlayer()
        backgroundSoundPlayer.releaseMediaPlayer()
        // Restarts the silence loop after the waiting tone is released, so Bluetooth audio keeps
        // running for the rest of the recording.
        backgroundSoundPlayer.start(R.raw.silence_1_second)

        mVibrationHelper.vibrateWhenStartRecording()
    }

    /**
     * At most five short-press toasts are shown. A press longer than one second resets the count.
     */
    private var mToastCount = 0
    private var mActionDownTimeStamp: Long = 0
    private var mActionUpTimeStamp: Long = 0

    /**
     * Scheduled by beginSendingAndUpdateUI and removed in stopRecording.
     */
    private val stopEarphoneRecording = Runnable { stopRecording(StopRecordingTrigger.MAX_RECORD_DURATION) }

    /**
     * Plays the first offline message that should be auto played, when not recording or playing.
     */
    private fun autoPlayIfNeed() {
        if (canAutoPlayOfflineMessage()) {
            val record = mDBRecordAdapter.getFirstAutoPlayRecord()
            if (record != null) {
                val receivedMessage = record.toMessage(true)
                // Image records are played without being marked read. Images send their read
                // receipt when opened, so autoplay does not mark them read.
                playHistoryMessage(receivedMessage, false, record, !record.isImageMessage())
            }
        }
    }

    private fun canAutoPlayOfflineMessage(): Boolean {
        return !isRecording && !isPlaying()
    }

    /**
     * True while preparing as well, so duplicate presses during the start-tone delay are rejected.
     */
    val isRecording: Boolean
        get() = voiceProcessorState.isRecording || voiceProcessorState.isPreparingToRecord

    fun isPlaying(): Boolean = voicePlayer.isPlaying

    /**
     * Sends without file or thumbnail paths. isHidden is passed straight to TextMessageProcessor.
     */
    fun handleSendTextMessage(receiverID: Int, channelType: Int, message: String?, isHidden: Boolean) {
        mTextMessageProcessor?.sendTextMessage(receiverID, channelType, message, null, null, isHidden)
    }

    fun playQueuedMessageIfAny() {
        voicePlayer.playQueuedConversationIfAny()
    }

    fun handleSendOfflineTextMessage(model: RecordModel?) {
        mTextMessageProcessor?.sendOfflineTextMessage(model)
    }

    fun handleSendImageMessage(receiverID: Int, channelType: Int, s3ImgKey: String?, filePath: String?) {
        if (mTextMessageProcessor != null) {
            // The image key is turned into message content, and the local file path goes along so
            // the sender can show the image.
            val content = RecordModel.generateImageMessageContent(s3ImgKey)
            VPLog.getInstance().logDefault(TAG, "uploadImage with content: $content")
            mTextMessageProcessor.sendTextMessage(receiverID, channelType, content, filePath, null, false)
        }
    }

    fun handleSendVideoMessage(receiverID: Int, channelType: Int, s3Key: String?, filePath: String?, thumbnailPath: String?) {
        if (mTextMessageProcessor != null) {
            val content = RecordModel.generateVideoMessageContent(s3Key)
            VPLog.getInstance().logDefault(TAG, "uploadVideo with content: $content")
            mTextMessageProcessor.sendTextMessage(receiverID, channelType, content, filePath, thumbnailPath, false)
        }
    }

    /**
     * Replays the last message of the PTT target when idle, or stops a playing history message.
     */
    fun handleReplayEvent() {
        val state = voiceProcessorState.processorState

        when {
            state === ProcessorState.STATE_IDLE -> {
                VPLog.getInstance().logDefault("Replay", "VoicePingProcessor handleReplayEvent state IDLE, PLAY last message")
                // Expects exactly two entries, channel type then target id. Anything else aborts
                // the replay.
                val decomposed = Utils.getChannelTypeAndIdOfPttTarget()

                if (decomposed == null || decomposed.size != 2) {
                    VPLog.getInstance().logDefault("Replay", "VoicePingProcessor handleReplayEvent decomposed length: ${decomposed?.size}")
                    return
                }

                val channelType = decomposed[0]
                val targetUserId = decomposed[1]
                val unreadList = mDBRecordAdapter.getUnreadList(targetUserId, channelType)

                val allMessagesAreRead = unreadList == null || unreadList.isEmpty()
                VPLog.getInstance().logDefault("Replay", "VoicePingProcessor handleReplayEvent allMessagesAreRead: $allMessagesAreRead")
                //now play last message
                val model = mDBRecordAdapter.getLastRecordModel(targetUserId, channelType, allMessagesAreRead)

                val isFromHistory = !allMessagesAreRead
                if (model != null) {
                    val message = model.toMessage(isFromHistory)
                    playHistoryMessage(message, true, model)
                }

            }
            // Only non-live playback can be stopped by replay. A live message, recording, or
            // preparing state does nothing.
            state === ProcessorState.STATE_PLAYING &&
                    !voicePlayer.isPlayingLiveMessage -> {
                VPLog.getInstance().logDefault("Replay", "VoicePingProcessor handleReplayEvent state PLAYING, history mesasge -> STOP PLAYING")
                stopPlayingMessage(true)
            }
            else -> VPLog.getInstance().logDefault("Replay", "VoicePingProcessor handleReplayEvent state: $state having live: ${voicePlayer.isPlayingLiveMessage} -> DO NOTHING")
        }
    }

    fun downloadImageFromS3(modelId: String?, s3ImageKey: String?) {
        mTextMessageProcessor?.downloadImage(modelId, s3ImageKey)
    }

    fun uploadImage(receiverId: Int, channelType: Int, filePath: String?) {
        if (mTextMessageProcessor != null) {
            mTextMessageProcessor.uploadImage(receiverId, channelType, filePath)
        } else {
            VPLog.getInstance().logDefault(TAG, "Text message processor is null. Cannot upload image.")
        }
    }

    fun uploadVideo(receiverId: Int, channelType: Int, filePath: String?, thumbnailPath: String?) {
        if (mTextMessageProcessor != null) {
            mTextMessageProcessor.uploadVideo(receiverId, channelType, filePath, thumbnailPath)
        } else {
            VPLog.getInstance().logDefault(TAG, "Text message processor is null. Cannot upload video.")
        }
    }

    /**
     * Stores the mode before anything else. Mode 0 vibrates for 500 ms. The UI event is posted
     * both before and after the player applies the new mode, so screens refresh on both sides of
     * the switch.
     */
    fun switchSpeakerMode(needToPlaySound: Boolean, spkMode: Int) {
        UserDataHelper.setSpeakerMode(spkMode)

        if (spkMode == 0) {
            VibrationHelper.getInstance().vibrateForAlertMessage(500)
        }

        if (needToPlaySound) {
            NotificationSoundPlayer.getInstance().playSound(6)
        }

        EventBus.getDefault().post(SpeakerModeEvent(SpeakerModeEvent.ACTION_UPDATE_SPEAKER_MODE_UI))
        VPLog.getInstance().logDefault(TAG, "Speaker: " + Constants.getSpeakerModeName(UserDataHelper.getSpeakerMode()))
        voicePlayer.onSpeakerModeChanged()
        EventBus.getDefault().post(SpeakerModeEvent(SpeakerModeEvent.ACTION_UPDATE_SPEAKER_MODE_UI))
        VPLog.getInstance().logDefault(TAG, "Speaker mode is updated to:$spkMode")
    }


    /**
     * Mode 0 sets only the voice-call stream to maximum. Mode 1 halves both streams with integer
     * division, for example a maximum of 15 gives 7. Mode 2 maximizes both. Other values change
     * nothing. Flags 0 show no system volume UI.
     */
    fun setVolumeForSpeakerMode(spkMode: Int) {
        VPLog.getInstance().logDefault("SpkMode", "VoicePingProcessor setSpeakerMode: " + Constants.getSpeakerModeName(spkMode))

        try {

            val musicMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val voiceCallMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)

            when (spkMode) {
                0 -> mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallMaxVolume, 0)

                1 -> {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicMaxVolume / 2, 0)
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallMaxVolume / 2, 0)
                }

                2 -> {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicMaxVolume, 0)
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallMaxVolume, 0)
                }
            }

        } catch (securityException: SecurityException) {
            VPLog.getInstance().logDefault("SpkMode", "VoicePingProcessor. Failed to set stream volume. SecurityException: " + securityException.message)
        }

    }

    fun onPhoneCallStateChanged(state: String) {
        // Idle is ignored. Any other state stops playback if playing, and otherwise stops an
        // ongoing or preparing recording.
        if (state == TelephonyManager.EXTRA_STATE_IDLE) return
        VPLog.getInstance().logDefault(TAG, "VoicePingProcessor PhoneCallEvent state $state")

        if (isPlaying()) {
            VPLog.getInstance().logDefault(TAG, "VoicePingProcessor PhoneCallEvent isPlaying -> stop playing")
            interruptByPhoneCall()
        } else if (isRecording) {
            VPLog.getInstance().logDefault(TAG, "VoicePingProcessor PhoneCallEvent isRecording -> stop recording")
            stopRecording(StopRecordingTrigger.PHONE_STATE_CHANGED)
        }
    }

    /**
     * The log mentions scheduling an auto switch, but the target change itself is left to
     * VoiceProcessorState.
     */
    fun onChangePttTargetEvent(event: ChangePTTTargetEvent) {
        voiceProcessorState.handleChangePTTTargetEvent(event)
        VPLog.getInstance().logDefault(TAG, "DefaultChannel VoicePingProcessor onChangePttTargetEvent change channel: " +
                (if (event.isNextIsTarget()) "next" else "prev") +
                " channel, schedule auto switch")

    }

    val isPlayingLiveMessage: Boolean
        get() = voicePlayer.isPlayingLiveMessage

    /**
     * Checks in order: socket connection (a failure triggers a reconnect), user, target,
     * private-initiation rule and group broadcaster right. SOS returns true at that point. Other
     * sends also need no phone call, a free microphone, no recent Bluetooth auto-stop, no
     * recording in progress, no self target, 300 ms since AckStart, the screen rule, and the
     * player's approval.
     */
    fun canSendMessage(channelId: Int, channelType: Int, isSOS: Boolean): Boolean {
        if (!WebSocketClientManager.isConnected()) {
            Utils.showToast(VoiceOverApplication.getContext(), "Cannot send message because ws is disconnected")
            VPLog.getInstance().logDefault(TAG, "Cannot send message because ws is disconnected")
            VPLog.getInstance().logDefault(TAG, "Reconnect to recover connection.")
            VPConnector.checkAndReconnectIfNeedAsync()

            Utils.notifyErrorSending()
            return false
        }
        VPLog.getInstance().logDefault(TAG, "App is connected. Can record.")
        if (UserDataHelper.getUser() == null) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because user is null")
            return false
        }

        // Refused only when both id and type are -1.
        if (CurrentChannelManager.getPttTargetId() == -1 && CurrentChannelManager.getPttTargetChannelType() == -1) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because PTT target and channel type = -1")
            return false
        }

        // With private initiation disabled, private PTT is allowed only to users who have sent
        // this user a private record before.
        if (!UserDataHelper.getPrefEnablePrivatePttInitiation()
                && channelType == ChannelType.Private_type.type
                && !mDBRecordAdapter.hasPrivateRecordFrom(channelId)) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because ENABLE_PRIVATE_PTT_INITIALIZATION" +
                    " = false AND user never receive PTT from target:" + channelId)
            return false
        }

        val userId = UserDataHelper.getUserId()
        // Checked before the SOS shortcut, so SOS to a group still requires broadcaster rights.
        if (channelType == ChannelType.Group_type.type && !mDBChannelAdapter.isBroadcaster(userId, channelId)) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because user is not broadcaster of channelId:$channelId")
            Utils.notifyErrorSendingWithToast(mContext, R.string.only_broadcaster_can_send_message_to_this_channel)
            return false
        }

        if (isSOS) {
            VPLog.getInstance().logDefault(TAG, "Can send message. SOS.")
            return true
        }

        if (voiceProcessorState.isInPhoneCall) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because in phone call")
            return false
        }

        if (MicrophoneUtil.isMicUsed(mAudioManager)) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message. Mic is being used by other app")
            return false
        }

        // Blocks a Bluetooth PTT within 2000 ms of an auto-stop by the time limit. For example, an
        // auto-stop at 9000 and a new press at 10500 is refused.
        if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording &&
                System.currentTimeMillis() - lastStopRecordingTimeStamp < 2000 && stopRecordingTrigger === StopRecordingTrigger.MAX_RECORD_DURATION) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because VP prevent double start recording.")
            return false
        }

        if (isRecording) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because already on " + voiceProcessorState.processorState)
            return false
        }
        if (channelType == ChannelType.Private_type.type && channelId == UserDataHelper.getUserId()) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because self-target")
            Utils.notifyErrorSendingWithToast(VoiceOverApplication.getContext(), R.string.can_not_self_ptt)
            return false
        }

        // For example, AckStart at 1000 and a press at 1200 gives a gap of 200, which is refused.
        // At 1300 the check passes.
        val timeGapAfterAckStart = System.currentTimeMillis() - lastAckStartReceived
        if (timeGapAfterAckStart < 300) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because lastAck:" + timeGapAfterAckStart)
            return false
        }

        if (UserDataHelper.getPTTOnlyWhenScreenOn() && !VoiceOverApplication.getInstance().isScreenOn) {
            VPLog.getInstance().logDefault(TAG, "Cannot send message because screen is OFF and ptt_only_when_screen_is_on:" +
                    UserDataHelper.getPTTOnlyWhenScreenOn())
            return false
        }

        return voicePlayer.canSendMessage(channelId, channelType)
    }

    /**
     * Uses the current PTT target from CurrentChannelManager with SOS off. This is the overload
     * initiateRecording calls.
     */
    fun canSendMessage(): Boolean {
        return canSendMessage(CurrentChannelManager.getPttTargetId(),
                              CurrentChannelManager.getPttTargetChannelType(),
                              isSOS = false
        )
    }

    /**
     * Combines the given id with the channel type of the current PTT target.
     */
    fun canSendMessage(channelId: Int): Boolean {
        return canSendMessage(channelId, CurrentChannelManager.getPttTargetChannelType(), false)
    }

    fun canSendMessage(channelId: Int, channelType: Int): Boolean {
        return canSendMessage(channelId, channelType, false)
    }

    /**
     * Fetches the offline messages of a group, or requests them with a connect message for private chats.
     * @param id the id of the target to fetch for
     */
    fun fetchOfflineMessage(id: Int, channelType: Int) {
        // Groups download only when offline download is enabled. Otherwise nothing happens.
        if (channelType == ChannelType.Group_type.type) {
            if (UserDataHelper.getPrefEnableDownloadOfflineMessage()) {
                VPLog.getInstance().logDefault(TAG, "DataUsage: fetching offline message to get a complete one. MessageID $id")
                DownloadOfflineChannelMessageTask.getInstanceToFetchMessageOfSingleChannel(false, id, this, VoiceOverApplication.getContext())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null as Void?)
            }
        } else {
            // For private chats a connect message is sent instead, whatever the download
            // preference.
            sendConnectionMessage(UserDataHelper.getUserId())
        }

    }

    fun fetchOfflineMessage(conversation: Conversation) {
        val message = conversation.message
        // Uses the message's targetId and channel type.
        fetchOfflineMessage(message.targetId, message.channelType)
    }

    /**
     * mActionDownTimeStamp is set at start and mActionUpTimeStamp at stop. For example, down 1000
     * and up 1800 is 800 ms, so a toast shows while fewer than five were shown. Up at 2500 resets
     * the count instead.
     */
    private fun checkToShowToastIfMessageIsTooShort() {
        if (mActionUpTimeStamp - mActionDownTimeStamp > 1000) {
            mToastCount = 0
        } else if (mToastCount < 5) {
            Utils.showToast(mContext, R.string.hold_media_button_for_1s_to_start_recording, 2)
            mToastCount++
        }
    }

    /**
     * Leaves the current PTT group if joined, or rejoins it if left.
     * @return true when the group is being left
     */
    fun switchCurrentPTTMuteStatusIfGroup(context: Context?): Boolean {
        if (CurrentChannelManager.getPttTargetChannelType() == ChannelType.Group_type.type) {
            val pttTargetId = CurrentChannelManager.getPttTargetId()
            // isLeaving is the inverse of the current left state, so each call toggles. Non-group
            // targets return false and change nothing.
            val isLeaving = !UserDataHelper.isChannelLeft(pttTargetId)
            leaveOrJoinGroup(context, pttTargetId, isLeaving, null)
            return isLeaving
        }
        return false
    }

    /**
     * Leaves or rejoins a group. Returns false when the group is already in the requested state or unknown.
     */
    fun leaveOrJoinGroup(context: Context?, groupId: Int, isLeaving: Boolean, callback: retrofit.Callback<MuteResponse>?): Boolean {
        // Returns false when the group is already in the requested state or missing from the DB.
        if (UserDataHelper.isChannelLeft(groupId) == isLeaving) {
            return false
        }
        val channelById = mDBChannelAdapter.getChannelById(groupId)
        if (channelById != null) {
            // Returns true right after muteGroup is invoked. The callback, possibly null, is
            // passed to JobManager unchanged.
            JobManager.getInstance().muteGroup(context, channelById, isLeaving, callback)
            VPLog.getInstance().logDefault(TAG, "Set mute group: " + channelById.name + " to:" + isLeaving)
            return true
        }
        return false
    }

    fun sendSosPageFromSosPageButton(isOnScreenButton: Boolean) {
        mSosPageHelper.sendSosPageFromSosPageButton(isOnScreenButton)
    }

    fun sendSosPageFromPttButton() {
        mSosPageHelper.sendSosPageFromPttButton()
    }

    fun cancelDelayedSosPageIfNeeded() {
        mSosPageHelper.cancelDelayedSosPage()
    }

    /**
     * Only the exact text "SOS" takes the SOS path. It bypasses several canSendMessage checks, is
     * refused right after another SOS, and records the SOS time and sender username before the
     * text is sent.
     */
    fun sendTextMessage(receiverID: Int, channelType: Int, message: String): Boolean {
        if (!canSendMessage(receiverID, channelType, message == "SOS")) {
            Utils.notifyErrorSending()
            return false
        }
        if (message == "SOS") {
            if (Utils.justSentSos()) {
                Utils.showToast(VoiceOverApplication.getContext(),
                        "You've just sent an SOS.\nPlease wait one minute before sending another SOS.")
                return false
            }
            BaseActivity.sTimeSosIsSent = System.currentTimeMillis()
            UserDataHelper.setPagingSenderUsername(VoiceOverApplication.sLoginCredentialHelper.username)
        }
        handleSendTextMessage(receiverID, channelType, message, false)
        return true
    }

    /**
     * Inner class so it can read the processor's state and failure counter. The two extras default
     * to -1 when missing.
     */
    inner class BluetoothAudioStateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val prevBluetoothScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1)

            val currentBluetoothScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            logBluetooth("currentBluetoothScoState: " + Utils.getBluetoothScoStateName(currentBluetoothScoState) + ", state: " + voiceProcessorState.processorState + ", prevState: " + prevBluetoothScoState)

            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == currentBluetoothScoState) {

                // With Bluetooth priority, a connected SCO link whose audio route is off restarts
                // Bluetooth instead of continuing. The failure count is then not reset.
                if (UserDataHelper.isBluetoothPriority() && !mAudioManager.isBluetoothScoOn) {
                    logBluetooth("SCO connected, but OFF. Restarting BT.")
                    BluetoothHelper.getInstance().restartBluetooth()
                    return
                }
                Player.setMode(3)
                mBluetoothScoFailedCount = 0
            } else if (currentBluetoothScoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                logBluetooth("BluetoothAudioStateBroadcastReceiver, onReceive: Audio state disconnected")
                // Only a disconnect coming straight from CONNECTING counts as a failure. With
                // Bluetooth priority the second failure plays sound 7 and restarts Bluetooth.
                // Without priority the count only resets on a later connect.
                if (prevBluetoothScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                    mBluetoothScoFailedCount += 1
                    logBluetooth("BT reconnection failed. Count:$mBluetoothScoFailedCount")
                    if (UserDataHelper.isBluetoothPriority() && mBluetoothScoFailedCount > 1) {
                        NotificationSoundPlayer.getInstance().playSound(7)
                        BluetoothHelper.getInstance().restartBluetooth()
                        mBluetoothScoFailedCount = 0
                    }
                }
            }
        }

        private fun logBluetooth(message: String?) {
            VPLog.getInstance().logDefault(TAG, "[Bluetooth] $message")
        }
    }

    /**
     * Maps headset and button actions to start or stop. Most actions toggle on isRecording, which
     * includes preparing. Action 5 only stops. Action 9 toggles on voiceProcessorState.isRecording
     * and throttles Bluetooth presses. Unknown actions toggle with OTHER_BUTTON.
     */
    fun processEarPhone(event: EarphoneEvent) {

        when (event.action) {
            1 -> {
                VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING")
                if (isRecording) {
                    VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING handle stop recording")
                    // The stop trigger follows the current headset, so a Bluetooth stop takes the
                    // no-delay path in stopRecording.
                    if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
                        stopRecording(StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON)
                    } else {
                        stopRecording(StopRecordingTrigger.WIRED_HEADSET_BUTTON)
                    }
                } else {
                    VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING handle start recording")
                    // Starting needs the button-PTT setting. Stopping does not, so a recording can
                    // always be ended from the button.
                    if (UserDataHelper.isUsingBTButtonToPTT(mContext)) {
                        if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
                            initiateRecording(RecordingTrigger.BLUETOOTH_HEADSET_BUTTON)
                        } else {
                            initiateRecording(RecordingTrigger.WIRED_HEADSET_BUTTON)
                        }
                    }
                }
            }

            6 -> {
                VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC")

                if (isRecording) {
                    VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC handle stop recording")
                    stopRecording(StopRecordingTrigger.TAP_TO_TALK)
                    // The release time is recorded before the toast check, which compares it with
                    // the press time stored when recording began.
                    mActionUpTimeStamp = System.currentTimeMillis()

                    checkToShowToastIfMessageIsTooShort()
                } else {

                    // A second press within 500 ms is treated as a too short recording
                    if (System.currentTimeMillis() - VpCustomIntentReceiver.pttPressTimestamp < 500) {
                        stopRecording(StopRecordingTrigger.SHORT_RECORD_DURATION)
                        return
                    }

                    // The press time is stored only for accepted starts, and it drives the 500 ms
                    // short-press check on the next press.
                    VpCustomIntentReceiver.pttPressTimestamp = System.currentTimeMillis()
                    VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING_ONLY_USE_PHONE_MIC handle start recording")
                    initiateRecording(RecordingTrigger.TAP_TO_TALK_APP)
                    mActionDownTimeStamp = System.currentTimeMillis()
                }
            }

            8 -> {
                if (isRecording) {
                    VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone ACTION_START_STOP_TALKING_WIRED_HEADSET handle stop recording")
                    stopRecording(StopRecordingTrigger.WIRED_HEADSET_BUTTON)
                } else {
                    initiateRecording(RecordingTrigger.WIRED_HEADSET_BUTTON)
                }
            }
            // Starts as MEDIA_PLAY but stops as BLUETOOTH_HEADSET_BUTTON, which skips the
            // Bluetooth stop delay.
            4 -> if (isRecording) {
                stopRecording(StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON)
            } else {
                initiateRecording(RecordingTrigger.MEDIA_PLAY)
            }

            5 -> stopRecording(StopRecordingTrigger.MEDIA_PAUSE)

            9 -> {
                if (VoiceProcessorState.getInstance().isBluetoothHeadsetConnected) {
                    // For example, a press accepted at 5000 and the next at 5800 gives delta 800,
                    // within 1000 ms, so it is rejected. lastAcceptedSideButtonAction stays at
                    // 5000.
                    val timeGapAfterLastAttempt = System.currentTimeMillis() - lastAcceptedSideButtonAction
                    if (timeGapAfterLastAttempt <= SPAM_TIME_IN_MILISECONDS) {
                        Utils.showDebugToast(VoiceOverApplication.getContext(), "Please try record 1 second later")
                        NotificationSoundPlayer.getInstance().playSound(3)
                        VPLog.getInstance().logDefault(TAG, "Bluetooth Spam protection. Last attempt:" +
                                lastAcceptedSideButtonAction + " delta:" + timeGapAfterLastAttempt)
                        return
                    }
                }
                lastAcceptedSideButtonAction = System.currentTimeMillis()
                if (voiceProcessorState.isRecording) {
                    stopRecording(StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON)
                } else {
                    if (UserDataHelper.isUsingBTButtonToPTT(mContext)) {
                        initiateRecording(RecordingTrigger.BLUETOOTH_HEADSET_BUTTON)
                    }
                }
            }

            else -> {
                VPLog.getInstance().logDefault(TAG, "VPProcessor processEarPhone action: " + event.action)
                if (isRecording) {
                    stopRecording(StopRecordingTrigger.OTHER_BUTTON)
                } else {
                    initiateRecording(RecordingTrigger.OTHER_BUTTON)
                }
            }
        }

    }

    /**
     * initiateRecording with current VP target
     */
    fun initiateRecording(recordingTrigger: RecordingTrigger): Boolean {
        // Compares the stored preference ids with CurrentChannelManager.getPTTTarget(). On a
        // mismatch it posts PTTTargetUpdateEvent and records to getPTTTarget()'s values.
        val targetId = CurrentChannelManager.getPttTargetId()
        val channelType = CurrentChannelManager.getPttTargetChannelType()

        val pttTarget = CurrentChannelManager.getPTTTarget()

        if (targetId != pttTarget.id || channelType != pttTarget.type) {
            VPLog.getInstance().logDefault(TAG, "Different target. Current:" + pttTarget.type + "_" + pttTarget.id
                    + ". Pref:" + channelType + "_" + targetId)
            EventBus.getDefault().post(PTTTargetUpdateEvent())
        }

        return initiateRecording(pttTarget.id, pttTarget.type, recordingTrigger)
    }

    /**
     * init audioRecording for sending, the further sending handled by VoiceSender
     * @param targetId : the id of target to send audio message to
     * @param channelType: the channel type of target to send audio message to
     * @param recordingTrigger: the cause for it to initiate recording
     */
    fun initiateRecording(targetId: Int, channelType: Int, recordingTrigger: RecordingTrigger): Boolean {

        VPLog.getInstance().logDefault(TAG, "initiateRecording sco:" + mAudioManager.isBluetoothScoOn)

        KeepWakeUp.wake(mContext, VPLog.getInstance())

        EventBus.getDefault().post(PTTEvent(recordingTrigger))

        // Cleared before the checks, so a timer left from an earlier attempt cannot stop this new
        // PTT.
        mProcessorHandler.removeMessages(STOP_RECORDING_BT_SCO_TOO_LONG)
        mProcessorHandler.removeMessages(DELAYED_STOP_RECORDING)

        VPConnector.checkAndReconnectIfNeedAsync()

        // All refusals return before any state changes, so a failed attempt leaves the processor
        // idle.
        if (!canSendMessage()) {
            return false
        }

        val isMicOn = PermissionHelper.isMicPermissionGranted(VoiceOverApplication.getContext())
        if (!isMicOn) {
            // In the foreground an error event asks for the permission. In the background the
            // focus screen is opened with a request flag when overlays are allowed, otherwise a
            // toast is shown. Every path reports health status 2.
            if (VoiceOverApplication.getInstance().isAppInForeground) {
                EventBus.getDefault().post(ErrorRecordEvent(R.string.enable_mic_permission))
            } else {

                if (JitCallPermissionUtil.isOverlaySystemAllowed(VoiceOverApplication.getContext())) {
                    val intent = Bundle()
                    intent.putBoolean("extras_request_mic_permission", true)
                    Utils.goToFocusScreen(intent)
                } else {
                    Utils.showToast(VoiceOverApplication.getContext(), R.string.open_vp_and_check_mic_permission)
                }
            }
            Utils.notifyErrorSending()
            BroadcastSender.sendHealthStatus(mContext, 2, "Mic permission is not granted.")

            return false
        }

        if (recordingTrigger == RecordingTrigger.BLUETOOTH_HEADSET_BUTTON) {
            // The Bluetooth button is refused on API 19 to 25, which is above JELLY_BEAN_MR2 (18)
            // and below O (26).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                VPLog.getInstance().logDefault(TAG, "This OS is not supporting BT button action.")
                return false
            }

            if (!UserDataHelper.isUsingBTButtonToPTT(mContext)) {
                VPLog.getInstance().logDefault(TAG, "isUsingBTButtonToPTT:" + UserDataHelper.isUsingBTButtonToPTT(mContext))
                return false
            }
        }

        // From here isRecording is true, so duplicate presses are rejected until stopRecording
        // resets the state.
        voiceProcessorState.processorState = ProcessorState.STATE_PREPARING_TO_RECORD
        lastInitiateRecording = System.currentTimeMillis()

        val needToEnsureRecorderFullyReady = isNeedToEnsureRecorderFullyReady(recordingTrigger)
        if (needToEnsureRecorderFullyReady) {
            // The receiver watches SCO state while waiting. The timeout, 3000 ms before Oreo and
            // 10000 ms after, stops the PTT if sending never begins.
            mContext.registerReceiver(mBluetoothAudioStateBroadcastReceiver, mBluetoothAudioStateIntentFilter)
            mProcessorHandler.sendEmptyMessageDelayed(STOP_RECORDING_BT_SCO_TOO_LONG, BLUETOOTH_SCO_TIMEOUT.toLong())

            // On Oreo and above the start sound is played once SCO is connected
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                playStartRecordSound()
            }

        } else {
            playStartRecordSound()
        }

        VPLog.getInstance().logDefault(TAG, "DefaultChannel schedule set to cancel because initiate recording")

        // Posted before the trigger is stored, so subscribers see PREPARE_RECORD and the yellow
        // LED lights during the start delay.
        notifyStateChange(VoiceEvent(VoiceEvent.VoiceState.PREPARE_RECORD, targetId, channelType, false))
        // Set before startRecording and beginSendingAndUpdateUI, so maxRecordingTime there uses
        // this trigger's limit.
        setRecordingTrigger(recordingTrigger)

        voiceProcessorState.setPTTTarget(targetId, channelType)
        // Global mute is released only if the PTT lasts 3000 ms. stopRecording removes this
        // message, so shorter presses keep global mute on.
        mProcessorHandler.sendEmptyMessageDelayed(DISABLE_GLOBAL_MUTE_IF_NEED, MIN_PTT_DURATION_TO_DISABLE_GLOBAL_MUTE.toLong())


        //Handle special case for Android Oreo ( API26 )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {

            // Play silence in the background
            backgroundSoundPlayer.start(R.raw.silence_1_second)
        }

        // Play the waiting sound while Bluetooth is getting ready
        if (needToEnsureRecorderFullyReady) {
            waitingBluetoothReadySoundPlayer.start(R.raw.bluetooth_oreo_waiting_to_be_fully_ready)
        }

        // Wired and Bluetooth headsets always use DEFAULT. A stored preference that maps to
        // UNKNOWN is replaced with DEFAULT. Otherwise the stored source is used.
        val audioSourceFromPref = when {
            mAudioManager.isWiredHeadsetOn -> AudioSourceData.DEFAULT.audioSourceValue
            voiceProcessorState.isBluetoothHeadsetConnectedForRecording -> AudioSourceData.DEFAULT.audioSourceValue
            AudioSourceData.findAudioSourceName(UserDataHelper.getCurrentAudioSourceForRecording()) == AudioSourceData.UNKNOWN.audioSourceName -> {
                VPLog.getInstance().logDefault(TAG, "Overriding invalid value from pref AudioSource:" + UserDataHelper.getCurrentAudioSourceForRecording() + " to DEFAULT")
                AudioSourceData.DEFAULT.audioSourceValue
            }
            else -> UserDataHelper.getCurrentAudioSourceForRecording()
        }
        VPLog.getInstance().logDefault(TAG, "AudioSource:" + AudioSourceData.findAudioSourceName(audioSourceFromPref))

        // Delay the recording until the start sound has been played
        val audioDuration = if (UserDataHelper.getStartRecordingSound() == 15)
            0 else {
            audioDurationCalculator.getDuration(startSoundId)
            }
        VPLog.getInstance().logDefault(TAG, "StartRecord audioDuration:$audioDuration")

        // The extra delay applies only when a start tone plays. Bluetooth uses its own external
        // delay setting. For example, a 400 ms tone plus a 150 ms delay gives 550 ms.
        val savedDelay = if (audioDuration == 0)
            0
        else
            when {
                voiceProcessorState.isBluetoothHeadsetConnectedForRecording -> {
                    UserDataHelper.getExternalBluetoothStartRecordDelay()
                        .also {
                            VPLog.getInstance().logDefault(TAG, "StartRecord delay from Bluetooth:$it")
                    }
                }

                else -> UserDataHelper.getStartRecordDelay().toInt()
                }

        val totalDelay = audioDuration + savedDelay
        // uptimeMillis is the clock Handler.sendEmptyMessageAtTime expects, so the recorder and
        // the START_RECORD notify share the same ready time.
        val readyTime = SystemClock.uptimeMillis() + totalDelay
        val voiceCut = AudioUtils.haveVoiceCut
        VPLog.getInstance().logDefault(TAG, "Total StartRecord delay:$totalDelay. " +
                "Time:$readyTime voiceCut:$voiceCut" +
                " needToEnsureRecorderFullyReady:$needToEnsureRecorderFullyReady")

        voiceSender.initRecorder(getBoostValue(), needToEnsureRecorderFullyReady, audioSourceFromPref, readyTime, voiceCut)

        if (!needToEnsureRecorderFullyReady) {
            // When waiting for SCO, no START_RECORD notify is scheduled here. The handler checks
            // at fire time that recording is still active.
            mProcessorHandler.sendEmptyMessageAtTime(WHAT_START_RECORD_NOTIFY, readyTime)
        }

        lastPTTTargetId = targetId
        lastPTTChannelType = channelType
        // Recording to a group the user has left rejoins it in the background.
        if (channelType == ChannelType.Group_type.type) {
            Utils.runOnDefaultBackgroundThread(Runnable {
                if (UserDataHelper.isChannelLeft(targetId)) {
                    leaveOrJoinGroup(VoiceOverApplication.getContext(), targetId, false, null)
                }
            })
        }
        startRecording(targetId, channelType)
        return true
    }

    private fun initProcessorHandler() {
        // A thread without a looper gets one prepared here, so the no-argument Handler below can
        // bind to the current thread.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        mProcessorHandler = object : Handler() {
            override fun handleMessage(msg: android.os.Message) {
                when (msg.what) {
                    START_RECORDING_AFTER_PLAYING_START_SOUND -> {
                        // No vibration when recording through a Bluetooth headset
                        if (!voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
                            VibrationHelper.getInstance().vibrateWhenStartRecording()
                        }
                        handleStartRecordJob()

                    }

                    // Skipped if the PTT was stopped before the ready time arrived, so no
                    // START_RECORD follows a STOP_RECORD.
                    WHAT_START_RECORD_NOTIFY -> if (isRecording) {
                        val event = VoiceEvent(VoiceEvent.VoiceState.START_RECORD, CurrentChannelManager.getPttTargetId(),
                                CurrentChannelManager.getPttTargetChannelType(), false)
                        notifyStateChange(event)
                    }

                    PLAY_STOP_RECORDING_TONE_IF_NEED -> {
                        // No stop tone while a Bluetooth headset records. The disconnect path in
                        // onEventBackgroundThread plays its own.
                        if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
                            VPLog.getInstance().logDefault(TAG, "Stop sound NOT played, because BT is still connected.")
                        } else {
                            val nullableSoundID = getStopRecordingSound()
                            nullableSoundID?.let {
                                fastSoundPlayer.play(it, AudioUtils.getVolume())
                            }
                        }
                    }

                    DISABLE_GLOBAL_MUTE_IF_NEED -> {
                        VPLog.getInstance().logDefault(TAG, "Global mute is disabled because already PTT for:" + MIN_PTT_DURATION_TO_DISABLE_GLOBAL_MUTE + " ms. " +
                                "State:" + voiceProcessorState.processorState)
                        UserDataHelper.setGlobalMute(false)
                    }

                    // Reached when SCO stayed unready past BLUETOOTH_SCO_TIMEOUT. It warns once,
                    // stops with BLUETOOTH_SCO_TIMEOUT and restarts Bluetooth under Bluetooth
                    // priority.
                    STOP_RECORDING_BT_SCO_TOO_LONG -> {
                        Utils.showToast(mContext, "Bluetooth record time out")
                        NotificationSoundPlayer.getInstance().playSoundOnce(3)
                        stopRecording(StopRecordingTrigger.BLUETOOTH_SCO_TIMEOUT)

                        if (UserDataHelper.isBluetoothPriority()) {
                            BluetoothHelper.getInstance().restartBluetooth()
                        }
                    }

                    DELAYED_STOP_RECORDING -> {
                        // The obj field carries the trigger set by the delayed stopRecording
                        // overload.
                        val trigger = msg.obj as StopRecordingTrigger
                        stopRecording(trigger)
                    }
                }
            }
        }
    }

    /**
     * The message codes share mProcessorHandler, so each must stay distinct. Values 3, 4 and 6 to
     * 9 are in use.
     */
    companion object {
        private val TAG = "VoicePingProcessor"
        private const val CHECK_INTERVAL = 1000 //1 second
        private const val START_RECORDING_AFTER_PLAYING_START_SOUND = 3
        private const val MIN_PTT_DURATION_TO_DISABLE_GLOBAL_MUTE = 3000
        private const val SPAM_TIME_IN_MILISECONDS = 1000L
        private const val DELAY_STOP_RECORDING_FOR_BLUETOOTH_IN_MILIS = 200
        /**
         * Pre-Oreo SCO gets 3000 ms before giving up, Oreo and above 10000 ms.
         */
        private val BLUETOOTH_SCO_TIMEOUT = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 3000 else 10000
        private const val PLAY_STOP_RECORDING_TONE_IF_NEED = 4
        private const val STOP_RECORDING_BT_SCO_TOO_LONG = 6
        private const val DISABLE_GLOBAL_MUTE_IF_NEED = 7
        private const val DELAYED_STOP_RECORDING = 8
        private const val WHAT_START_RECORD_NOTIFY = 9
    }

    /**
     * Sets the caller as private PTT target before the lookup, even for unknown callers. Unknown
     * callers return an empty name. Existing favorites return their name unchanged. Others are
     * saved as favorite, and an UpdateFavoritesEvent refreshes the list.
     */
    private fun onIncomingVpCall(callerId: Int): String {
        log("Vp Call: onIncomingCall from $callerId")
        voiceProcessorState.setPTTTarget(callerId, ChannelType.Private_type.type)

        // Check if the caller is already a favorite
        val caller = mDBUserAdapter.getUserbyId(callerId)
        if (caller == null) {
            log("Vp Call: The user (caller) is null")
            return ""
        } else if (caller.isFavorite) {
            log("Vp Call: The caller is already a favorite")
            return caller.displayName
        }

        // Set the caller to be a favorite
        caller.isFavorite = true
        mDBUserAdapter.update(caller)

        val currentFavoriteState = FavoriteModel(caller, null, ChannelType.Private_type.type)
        mDBFavoriteAdapter.insertFavorite(currentFavoriteState)
        log("Vp Call: Set the caller as a favorite")

        EventBus.getDefault().post(UpdateFavoritesEvent())
        return caller.displayName
    }

    private fun log(message: String) = VPLog.getInstance().logDefault(TAG, message)

    /**
     * True only for group messages whose channel is muted or left. Private messages always give
     * false.
     */
    fun isFromMutedGroup(conversation: Conversation): Boolean {
        val message = conversation.message
        return isFromMutedGroup(message)
    }

    private fun isFromMutedGroup(message: Message): Boolean{
        return message.channelType == ChannelType.Group_type.type &&
                UserDataHelper.isChannelMutedOrLeft(message.receiveChannelId)
    }
}
