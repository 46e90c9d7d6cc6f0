/*
 * Provides the hold-to-talk voice area, the text message box and the media attach button for one
 * target channel or user, whose id and type come from the fragment arguments. Touches and hardware
 * key events go through handleStartRecord and handleStopRecord to the host BaseActivity, which
 * does the recording. VoiceEvents from EventBus then move the UI between idle, preparing and
 * recording through onStateChange. The progress wheel stops recording through the parent when the
 * maximum duration runs out. Text, image and video messages are passed to VoicePingProcessor. The
 * fragment registers with EventBus in onAttach and unregisters in onDetach, so handlers run only
 * while it is attached.
 */
package com.garderio.voiceping.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.MainImageActivity
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VideoActivity
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.dialog.AttachMediaDialog
import com.garderio.voiceping.event.CancelHoldButtonEvent
import com.garderio.voiceping.event.ErrorRecordEvent
import com.garderio.voiceping.event.OnKeyEvent
import com.garderio.voiceping.event.RequestForFocusEvent
import com.garderio.voiceping.event.ScreenOffEvent
import com.garderio.voiceping.event.ScreenResizedEvent
import com.garderio.voiceping.event.SosFinishedModeEvent
import com.garderio.voiceping.event.SosReceivedModeEvent
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.ToastShower
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.vp.PTTTextWatcher
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.ConnectionState
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import com.garderio.voiceping.widget.VPProgressWheel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class VoiceFragment : Hilt_VoiceFragment(), View.OnTouchListener, AttachMediaDialog.AttachMediaListener {

    companion object{
        /**
         * Stores both values in the arguments Bundle so they survive fragment recreation; onCreate
         * reads them back. For example, newInstance(t, 42) gives targetId 42 and type t.
         */
        @JvmStatic
        fun newInstance(type: Int, id: Int): VoiceFragment {
            val fragment = VoiceFragment()
            val args = Bundle()
            args.putInt(EXTRA_ID, id)
            args.putInt(EXTRA_TYPE, type)
            fragment.arguments = args
            return fragment
        }

        /**
         * An indicator of voice state that show idle.
         */
        const val VOICE_IDLE = 0

        /**
         * An indicator of voice state that show in record
         */
        const val VOICE_RECORD = 1

        /**
         * An indicator of voice state that show processing.
         */
        const val VOICE_PREPARING = 2

        private const val EXTRA_ID = "id"
        private const val EXTRA_TYPE = "type"

        private const val TAG = "VoiceFragment"

        /**
         * A press counts as long enough only when the gap from release to press is strictly
         * greater than this; a gap of exactly 1000 ms still counts as too short.
         */
        private const val MIN_RECORD_INTERVAL_MILLIS = 1000L
        /**
         * Caps how many too-short toasts are shown in a row; a long enough press resets the count
         * to 0.
         */
        private const val MAX_TIMES_TO_SHOW_TOAST = 5
        /**
         * Passed as the second argument of toastShower.show for the too-short warning.
         */
        private const val TOAST_DURATION = 2

        /**
         * onActivityResult matches these codes: 1 and 2 take the image path, 3 and 4 take the
         * video path.
         */
        const val REQUEST_CODE_TAKE_IMAGE = 1
        const val REQUEST_CODE_PICK_IMAGE = 2
        const val REQUEST_CODE_RECORD_VIDEO = 3
        const val REQUEST_CODE_PICK_VIDEO = 4
    }

    /**
     * Each fragment's own target, read from its arguments in onCreate; every handler below reads
     * these values.
     */
    var targetId : Int = 0
    /**
     * Compared with ChannelType.Group_type.type to decide whether group rules apply (mute state
     * and broadcaster check).
     */
    var type : Int = 0

    @Inject
    lateinit var pttTextWatcher : PTTTextWatcher

    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    @Inject
    lateinit var defaultChannelTrigger : DefaultChannelTrigger
    /**
     * Set true when the input gains focus; set false when it loses focus or the keyboard is hidden
     * through handleHideKeyboard.
     */
    var isKeyboardShowing : Boolean = false


    private lateinit var textInstruction: TextView
    private lateinit var imageInside: ImageView
    private lateinit var progressWheel: VPProgressWheel
    /**
     * Built once in onViewCreated and passed to progressWheel.start and continueAnimation;
     * hideProgressWheel removes it from the wheel again.
     */
    private var progressWheelCompleteListener: VPProgressWheel.OnCompleteListener? = null

    /**
     * text edit to input text message
     */
    private lateinit var mETInput: EditText
    private lateinit var mIVHideKeyboard: ImageView
    private lateinit var mIVAttchImg: ImageView
    private lateinit var mIVSendText: ImageView
    /**
     * Set in onAttach and cleared in onDetach. Recording calls go through it, so they must run
     * only while the fragment is attached.
     */
    private var mParent: BaseActivity? = null
    /**
     * onStateChange does nothing when asked for the state already stored here.
     */
    var voiceCurrentState: Int = VOICE_IDLE
    /**
     * Counts the too-short toasts shown since the last long enough press.
     */
    private var mToastCount: Int = 0

    private lateinit var btRecord: ImageView
    private lateinit var mIvMuteIcon : ImageView

    private lateinit var mRlTextInput: RelativeLayout
    private lateinit var mRLVoiceInput: RelativeLayout
    private lateinit var mPasteBtn : TextView

    private lateinit var anim : Animation

    /**
     * Field to decide if Text message is enable. Actual type is boolean.
     */
    private val ENABLE_TEXT_MESSAGE: Boolean = UserDataHelper.getEnableTextMessage()

    /**
     * Read once when the fragment is built; decides whether the voice area is enabled and gets the
     * touch listener in onViewCreated.
     */
    private val ENABLE_RECORD_VIA_VOICE_FRAGMENT: Boolean = UserDataHelper.getPrefEnableRecordViaVoiceFragment()

    /**
     * Becomes true only when a recording started by this fragment succeeds; handleStopRecord
     * clears it and releases the pressed look of the button.
     */
    var mIsRecording = false

    /**
     * Wall-clock times taken at ACTION_DOWN and ACTION_UP; checkToShowToastIfMessageIsTooShort
     * compares their difference.
     */
    private var mActionDownTimeStamp: Long = 0
    private var mActionUpTimeStamp: Long = 0

    @Inject
    lateinit var toastShower: ToastShower

    var channelAdapter: DBChannelAdapter? = null
    var userAdapter: DBUserAdapter? = null

    /**
     * Scheduled on a background thread each time the input gains focus, delayed by the same-PTT
     * expiration time. It clears BaseActivity.isTyping only if the field is still focused and
     * empty when it runs.
     */
    private val autoTextIdleRunnable = Runnable {
        if (mETInput.text != null && mETInput.text.toString() == "" && mETInput.isFocused) {
            BaseActivity.isTyping = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, targetId and type keep their default of 0.
        arguments?.let {
            targetId = it.getInt(EXTRA_ID)
            type = it.getInt(EXTRA_TYPE)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_voice, container, false)
    }

    /**
     * Sets the theme, finds the views, wires the listeners, then builds the database adapters. The
     * adapters use mParent, which onAttach has already set by the time the view is created. The
     * record background and the instruction text depend on the current connection state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (UserDataHelper.isUsingDarkMode()) {
            requireActivity().setTheme(R.style.ThemeBlack)
        } else {
            requireActivity().setTheme(R.style.ThemeOriginal)
        }

        mRlTextInput = view.findViewById(R.id.fm_voice_rl_text_input) as RelativeLayout
        mRLVoiceInput = view.findViewById(R.id.fm_voice_rl_voice_input) as RelativeLayout
        mIvMuteIcon = view.findViewById(R.id.iv_mute_group) as ImageView
        // When the preference is off, the voice area stays disabled and gets no touch listener
        // here.
        mRLVoiceInput.isEnabled = ENABLE_RECORD_VIA_VOICE_FRAGMENT
        if (ENABLE_RECORD_VIA_VOICE_FRAGMENT) {
            mRLVoiceInput.setOnTouchListener(this)
        }

        btRecord = view.findViewById<View>(R.id.bt_record) as ImageView
        setupRecordButtonBackground()

        imageInside = view.findViewById<View>(R.id.image_inside) as ImageView

        mPasteBtn = view.findViewById<TextView>(R.id.paste_tv)
        mPasteBtn.visibility = View.GONE
        progressWheel = view.findViewById<View>(R.id.redOverlay) as VPProgressWheel
        anim = AnimationUtils.loadAnimation(
            requireActivity(),
            R.anim.rotate_indefinitely
        )
        textInstruction = view.findViewById(R.id.text_instruction) as TextView
        setupInstructionText()

        mETInput = view.findViewById<View>(R.id.fm_voice_et_input) as EditText
        mETInput.setHint(R.string.type_a_text_message)
        // Every key on the input first calls defaultChannelTrigger.start(). Only an Enter
        // ACTION_DOWN sends the text and consumes the event. Every other key returns false, so the
        // EditText still handles normal typing.
        mETInput.setOnKeyListener { v, keyCode, event ->
            defaultChannelTrigger.start()
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                handleSendText()
                return@setOnKeyListener true
            }
            false
        }
        mIVHideKeyboard = view.findViewById<View>(R.id.fm_voice_iv_hide_keyboard) as ImageView
        mIVSendText = view.findViewById<View>(R.id.fm_voice_iv_send_text) as ImageView
        mIVAttchImg = view.findViewById<View>(R.id.fm_voice_iv_attach) as ImageView


        mIVHideKeyboard.setOnClickListener { handleHideKeyboard() }
        mIVSendText.setOnClickListener { handleSendText() }
        // The attach button is wired only when the camera is enabled; otherwise it is removed from
        // the layout. The ScreenResizedEvent handler repeats the same check when it restores the
        // button.
        if (UserDataHelper.getEnableCamera()) {
            mIVAttchImg.setOnClickListener { v -> handleAttachImg(v) }
        } else {
            mIVAttchImg.visibility = View.GONE
        }


        if (!ENABLE_TEXT_MESSAGE) {
            mRlTextInput.visibility = View.GONE
        }
        btRecord.isEnabled = true

        // mParent!! depends on onAttach having run before onViewCreated.
        userAdapter = DBUserAdapter(mParent as Context)
        channelAdapter = DBChannelAdapter(mParent!!.applicationContext)

        onStateChange(VOICE_IDLE)

        // On focus gain it stamps lastPTTActiveTime and schedules autoTextIdleRunnable. isTyping
        // is true only while the field is focused and holds text, so losing focus always clears
        // it. defaultChannelTrigger.start() runs on both gain and loss.
        mETInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
                Utils.runOnDefaultBackgroundThread(
                    autoTextIdleRunnable,
                    UserDataHelper.getPrefSamePttExpirationTime().toLong()
                )
            }
            BaseActivity.isTyping = hasFocus && this.mETInput.getText().length > 0
            isKeyboardShowing = hasFocus
            defaultChannelTrigger.start()
        }

        // Called by the wheel when it finishes the maxRecordingTime run. It stops the recording
        // with MAX_RECORD_DURATION, and does nothing once mParent has been cleared.
        progressWheelCompleteListener =
            VPProgressWheel.OnCompleteListener {
                mParent?.stopRecording(StopRecordingTrigger.MAX_RECORD_DURATION)
            }

    }

    /**
     * Applies only to group channels. When muted or left, it hides the record button, shows the
     * mute icon, disables the text controls and switches the hint. Other channel types only log
     * the current PTT target.
     */
    private fun updateMuteState() {
        if (type == ChannelType.Group_type.type){
            val muted = UserDataHelper.isChannelMutedOrLeft(targetId)
            mIvMuteIcon.visibility = if (muted) View.VISIBLE else View.INVISIBLE
            btRecord.visibility = if (muted) View.INVISIBLE else View.VISIBLE
            mRlTextInput.isEnabled = !muted
            mIVAttchImg.isEnabled = !muted
            mIVSendText.isEnabled = !muted
            mETInput.isEnabled = !muted
            if(muted){
                mETInput.hint = VoiceOverApplication.getStringResource(R.string.ptt_to_join_this_group)
            }else{
                mETInput.hint = VoiceOverApplication.getStringResource(R.string.type_a_text_message)
            }
        }
        LogUtils.LOGV(TAG, "PTT target:" + CurrentChannelManager.getPttTargetId() + " channel:" + CurrentChannelManager.getPttTargetChannelType())
    }

    private fun isGroup() : Boolean{
        return type == ChannelType.Group_type.type
    }

    /**
     * Mute state may change while the fragment is paused, so it is re-read on every resume.
     */
    override fun onResume() {
        super.onResume()
        updateMuteState()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Handles only RESULT_OK; any other result is just logged. Images are read with the
     * "EXTRA_FILE_PATH" key. Video path and thumbnail are read with the literal string keys shown,
     * so the sending activity must use exactly those strings. data!! expects an Intent to come
     * back with the OK result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_IMAGE || requestCode == REQUEST_CODE_PICK_IMAGE) {
                val filePath = data!!.getStringExtra("EXTRA_FILE_PATH")
                VPLog.getInstance().logDefault(TAG, "onActivityResult image: $filePath")
                doUploadPhoto(filePath)
            }else if (requestCode == REQUEST_CODE_RECORD_VIDEO || requestCode == REQUEST_CODE_PICK_VIDEO){
                val filePath = data!!.getStringExtra("VideoActivity.EXTRA_FILE_PATH")
                val thumbnailPath = data.getStringExtra("VideoActivity.EXTRA_THUMBNAIL_FILE_PATH")
                VPLog.getInstance().logDefault(TAG, "onActivityResult video path: " + filePath)
                VPLog.getInstance().logDefault(TAG, "onActivityResult video thumbnail path: " + thumbnailPath)
                uploadVideo(filePath, thumbnailPath)
            }
        } else {
            VPLog.getInstance().logDefault("ImageMsg", "VoiceFragment onActivityResult request: $requestCode result: $resultCode")
        }
    }

    /**
     * ACTION_DOWN starts recording for this fragment's own target and then stores the press time.
     * ACTION_UP right after an SOS stops through the parent directly, which leaves mIsRecording,
     * the button state, the release time and the too-short check untouched. Any other ACTION_UP
     * goes through handleStopRecord and the too-short check. All other actions return false and do
     * nothing here.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            handleStartRecord(targetId, type)
            mActionDownTimeStamp = System.currentTimeMillis()
            return true
        } else if (event.action == MotionEvent.ACTION_UP) {
            if (Utils.justSentSos()){
                mParent!!.stopRecording(StopRecordingTrigger.VP_RECORD_SCREEN)
            }else{
                VPLog.getInstance().logDefault(TAG, "MotionEvent.ACTION_UP")
                handleStopRecord(StopRecordingTrigger.VP_RECORD_SCREEN)
                mActionUpTimeStamp = System.currentTimeMillis()
                checkToShowToastIfMessageIsTooShort()
            }
            return true
        }
        return false
    }


    /**
     * Adds the text watcher only when the input view already exists, as happens on re-attach. The
     * EventBus register here pairs with the unregister in onDetach; greenrobot EventBus throws if
     * the same subscriber registers twice.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mParent = activity as BaseActivity
        if (this::mETInput.isInitialized){
            mETInput.addTextChangedListener(pttTextWatcher)
        }
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Undoes the work of onAttach and onViewCreated: it stops event delivery, drops the parent and
     * removes the focus listener and text watcher from the input.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
        mParent = null
        mETInput.onFocusChangeListener = null
        mETInput.removeTextChangedListener(pttTextWatcher)

    }

    /**
     * Ignores history events and any event whose channel type and target differ from this
     * fragment's. IDLE_DISCONNECTED acts only while recording: it returns the UI to idle, then
     * stops with WS_DISCONNECTED. MUTED and UNMUTED refresh the mute UI only when the processor is
     * not recording, so the record UI is not hidden in the middle of a recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VoiceEvent) {
        if (!event.isHistory) {
            if (event.channelType == type && event.target == targetId) {
                when (event.voiceState) {
                    VoiceEvent.VoiceState.PREPARE_RECORD -> onStateChange(VOICE_PREPARING)
                    VoiceEvent.VoiceState.STOP_RECORD -> onStateChange(VOICE_IDLE)
                    VoiceEvent.VoiceState.START_RECORD -> onStateChange(VOICE_RECORD)
                    VoiceEvent.VoiceState.IDLE_DISCONNECTED -> if (voiceCurrentState == VOICE_RECORD) {
                        onStateChange(VOICE_IDLE)
                        handleStopRecord(StopRecordingTrigger.WS_DISCONNECTED)
                    }
                    VoiceEvent.VoiceState.MUTED,
                    VoiceEvent.VoiceState.UNMUTED ->{
                        if (!voicePingProcessor.isRecording) {
                            updateMuteState()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Stops any recording with LOGGED_OUT, then passes a new UnauthorizedEvent(true, 0) straight
     * to the host activity's own handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UnauthorizedEvent?) {

        VPLog.getInstance().logDefault("logout", "Duplicate login, stop if is recording")
        handleStopRecord(StopRecordingTrigger.LOGGED_OUT)
        activity?.let {
            (it as BaseActivity).onEventMainThread(UnauthorizedEvent(true, 0))
        }
    }

    /**
     * Builds a synthetic ACTION_UP at (0, 0), with an event time 100 ms after its down time, and
     * dispatches it to the voice area. This runs the release path of onTouch (stop plus the
     * too-short check), but only if the touch listener is set on that view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CancelHoldButtonEvent?) {
        val motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_UP, 0f, 0f, 0)
        VPLog.getInstance().logDefault(TAG, "Force cancelling hold button")
        mRLVoiceInput.dispatchTouchEvent(motionEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WebSocketEvent) {
        // Only these two connection states refresh the UI. Both helpers read
        // WebSocketClientManager.isConnected() rather than the event itself.
        if (event.connectionState == ConnectionState.CONNECTED_CLEAN_SELECTED
            || event.connectionState == ConnectionState.TOTAL_DISCONNECTED
        ) {
            setupRecordButtonBackground()
            setupInstructionText()
        }
    }

    /**
     * Returns early when the state is unchanged. IDLE restores the connection-based background,
     * shows text input according to the flag, stops and hides the wheel and re-checks mute. RECORD
     * sets the touch listener again and starts the wheel for maxRecordingTime. PREPARING shows the
     * wheel without starting it. Any other value is stored but changes nothing on screen.
     */
    fun onStateChange(state: Int) {
        if (voiceCurrentState == state) {
            return
        }
        voiceCurrentState = state
        when (state) {
            VOICE_IDLE -> {
                LogUtils.LOGI(TAG, "VOICE_IDLE")

                setupRecordButtonBackground()
                if (ENABLE_TEXT_MESSAGE) {
                    mRlTextInput.visibility = View.VISIBLE
                } else {
                    mRlTextInput.visibility = View.GONE
                }
                mIVSendText.isEnabled = ENABLE_TEXT_MESSAGE
                btRecord.clearAnimation()
                btRecord.visibility = View.VISIBLE
                hideProgressWheel()
                imageInside.visibility = View.GONE
                setupInstructionText()
                updateMuteState()
            }

            VOICE_RECORD -> {
                LogUtils.LOGV(TAG, "VOICE_RECORD")

                mRLVoiceInput.setBackgroundResource(R.drawable.background_rounded_rectangle_white)
                mRLVoiceInput.setOnTouchListener(this)
                btRecord.visibility = View.INVISIBLE
                btRecord.clearAnimation()
                progressWheel.visibility = View.VISIBLE
                progressWheel.start(voicePingProcessor.maxRecordingTime, progressWheelCompleteListener)
                imageInside.setImageResource(R.drawable.mic)
                imageInside.visibility = View.VISIBLE
                textInstruction.visibility = View.GONE
                mIVSendText.isEnabled = false
            }

            VOICE_PREPARING -> {
                LogUtils.LOGI(TAG, "VOICE_PREPARING")

                mRLVoiceInput.setBackgroundResource(R.drawable.background_rounded_rectangle_preparing)
                btRecord.visibility = View.INVISIBLE
                btRecord.clearAnimation()
                progressWheel.visibility = View.VISIBLE
                imageInside.setImageResource(R.drawable.mic)
                imageInside.visibility = View.VISIBLE
                textInstruction.visibility = View.GONE
                mIVSendText.isEnabled = false
            }
        }
    }

    /**
     * Removes the completion listener before stopping, so the idle wheel no longer holds the
     * callback that stops recording.
     */
    private fun hideProgressWheel() {
        progressWheel.setListenner(null)
        progressWheel.stop()
        progressWheel.visibility = View.INVISIBLE
    }

    /**
     * Resumes the wheel from the given start with the same maximum and listener, then switches the
     * UI to the recording state.
     */
    fun continueAnimation(start: Long) {
        progressWheel.continueAnimation(
            start,
            voicePingProcessor.maxRecordingTime,
            progressWheelCompleteListener
        )
        onStateChange(VOICE_RECORD)
    }

    /**
     * Resets only the UI to idle; mIsRecording and the pressed look of the button are not changed
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ErrorRecordEvent?) {
        onStateChange(VOICE_IDLE)
    }

    /**
     * Devices whose lowercased model or manufacturer contains the checked name keep recording when
     * the screen goes off. On all other devices, recording stops with SCREEN_OFF only if the
     * processor reports recording or preparing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScreenOffEvent?) {
        if (Build.MODEL.lowercase(Locale.getDefault()).contains("inrico") || Build.MANUFACTURER.lowercase(
                Locale.getDefault()
            ).contains("inrico")
        ) {
            Log.d(TAG, "Inrico device. Shouldn't stop record.")
            return
        }

        if (VoiceProcessorState.getInstance().isRecording() || VoiceProcessorState.getInstance()
                .isPreparingToRecord()
        ) {
            handleStopRecord(StopRecordingTrigger.SCREEN_OFF)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(onKeyEvent: OnKeyEvent) {
        val composedId = UserDataHelper.getPTTTargetComposedID()
        VPLog.getInstance().logDefault("WrongPerson", "VoiceFragment onEventMainThread composedId: $composedId")
        val targetChannel = CurrentChannelManager.getChannelTypeAndIdFromComposedID(composedId!!)
        // Value 1 starts recording and value 2 stops with KEY_UP; any other value is ignored.
        if (onKeyEvent.event == 1) {
            val parent = mParent!!
            // Returns early when the parent reports it is recording or preparing to record.
            // Otherwise the key press goes on to start a recording.
            if ((parent.isRecording || parent.isPreparingToRecord)) {
                return
            }
            VPLog.getInstance().logDefault("WrongPerson", "VoiceFragment onEventMainThread id: $targetId type: $type")
            if (targetChannel != null && targetChannel.size == 2) {
                handleStartRecord(targetChannel[1].toInt(), targetChannel[0].toInt())
            } else {
                handleStartRecord(targetId, type)
            }
        } else if (onKeyEvent.event == 2) {
            VPLog.getInstance().logDefault(TAG, "Key Up detected, thus change state to VOICE_IDLE.")
            handleStopRecord(StopRecordingTrigger.KEY_UP)
        }
    }


    /**
     * this method for gain focus.
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RequestForFocusEvent?) {
        // Getting focus fires the input's focus listener, which stamps lastPTTActiveTime and
        // schedules the idle check.
        mETInput.requestFocus()
    }

    /**
     * A height difference above 400 is treated as the keyboard being open: the voice area and
     * attach button are hidden and the hide-keyboard button is shown. For example, 500 hides them,
     * while 400 restores them. INVISIBLE keeps the attach button's space in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScreenResizedEvent) {
        val screenDiff = event.getHeightDiff()
        if (screenDiff > 400) {
            mIVHideKeyboard.visibility = View.VISIBLE
            mRLVoiceInput.visibility = View.GONE
            mIVAttchImg.visibility = View.INVISIBLE
        } else {
            mIVHideKeyboard.visibility = View.GONE
            mRLVoiceInput.visibility = View.VISIBLE
            if (UserDataHelper.getEnableCamera()) {
                mIVAttchImg.visibility = View.VISIBLE
            } else {
                mIVAttchImg.visibility = View.GONE
            }
        }
    }

    /**
     * If the parent refuses to start, a STOP_RECORD VoiceEvent for the same destination is sent
     * through the processor, so matching listeners, including this fragment when the target
     * matches, go back to idle.
     */
    private fun handleStartRecord(destinationId: Int, channelType: Int) {
        VPLog.getInstance().logDefault(TAG, "Record from screen")
        if (mParent!!.startRecording(destinationId, channelType, RecordingTrigger.VP_RECORD_SCREEN)) {
            mIsRecording = true
            btRecord.isPressed = true
        } else {
            voicePingProcessor.notifyStateChange(VoiceEvent(VoiceEvent.VoiceState.STOP_RECORD, destinationId, channelType, false))
        }
    }

    /**
     * Always forwards the stop to the parent, even when this fragment did not start the recording
     * (screen off, key up, logout). It does nothing once the fragment is detached.
     */
    fun handleStopRecord(stopRecordingTrigger: StopRecordingTrigger) {
        if (mIsRecording) {
            mIsRecording = false
            btRecord.isPressed = false
        }
        mParent?.stopRecording(stopRecordingTrigger)
    }

    fun handleHideKeyboard() {
        Utils.hideSoftKeyboard(activity, mETInput)
        isKeyboardShowing = false
    }

    /**
     * Group messages are allowed only from a broadcaster of that channel. The input is cleared
     * only after a non-blank text has been handed to sendTextMessage.
     */
    fun handleSendText() {
        if (type == ChannelType.Group_type.type) {
            if (!channelAdapter!!.isBroadcaster(UserDataHelper.getUserId(), targetId)) {
                toastShower.show(R.string.only_broadcaster_can_send_message_to_this_channel)
                return
            }
        }
        val text = mETInput.text.toString()
        // When Utils.isTextBlank returns true, the empty-message toast is shown. The text is
        // only sent and cleared when it returns false.
        if (Utils.isTextBlank(text)) {
            toastShower.show(R.string.empty_message_error)
        } else {
           sendTextMessage(targetId, type, text)
            mETInput.setText("")
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. If any permission is refused, a toast is
     * shown; when all are granted, the attach flow runs again from the start.
     */
    private val readMediaPermissionCallback: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()){
        if (it.containsValue(false)){
            toastShower.show("Permission denied", 0)
        }else{
            handleAttachImg(mIVAttchImg)
        }
    }

    /**
     * The checks run in this order: media permissions, broadcaster rights in groups, device lock,
     * then the camera. Each failed check returns early, and only a full pass stamps
     * lastPTTActiveTime. A locked device gets a dialog whose positive button opens the home screen
     * in a new task.
     */
    fun handleAttachImg(view: View) {
        val activity = activity

        if (activity != null && !activity.isFinishing) {
            val permissionList = PermissionHelper.getAttachMediaPermissionList()
            if (PermissionHelper.showPermissionIfNeeded(activity, permissionList, readMediaPermissionCallback)){
                //Only proceed if all permissions are already granted
                return
            }

            if (type == ChannelType.Group_type.type) {
                if (!channelAdapter!!.isBroadcaster(UserDataHelper.getUserId(), targetId)) {
                    toastShower.show(R.string.only_broadcaster_can_send_message_to_this_channel)
                    return
                }
            }
            if (Utils.isDeviceLocked(view.context) ) {
                val dialogBuilder = AlertDialog.Builder(view.context)
                dialogBuilder.setMessage(R.string.camera_unlock_key)
                dialogBuilder.setPositiveButton(R.string.unlock_key) { dialog, which ->
                    dialog.dismiss()
                    val startMain = Intent(Intent.ACTION_MAIN)
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(startMain)
                }
                dialogBuilder.setNegativeButton(R.string.cancel) { dialog, i -> dialog.dismiss() }
                dialogBuilder.show()
                return
            } else {
                // With a camera, the attach dialog appears only after camera permission is
                // granted; otherwise permission is requested and the user must tap again. Without
                // a camera, the photo gallery opens directly.
                if (Utils.hasCamera(activity)) {
                    if (PermissionHelper.isCameraPermissionGranted(requireActivity() as Context)){
                        val attachMediaDialog = AttachMediaDialog(activity, this@VoiceFragment)
                        attachMediaDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        attachMediaDialog.show()
                    }else{
                        PermissionHelper.requestCameraPermission(requireActivity())
                    }
                } else {
                    onPhotoGalleryClicked()
                }
            }
            voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
        }
    }

    /**
     * Example: a press at 1000 and a release at 2500 give 1500 > 1000, so the count resets. A
     * release at 1800 gives 800, so a toast is shown, the count goes up and the UI goes idle.
     * After five short presses in a row, neither the toast nor the idle call happens here.
     */
    private fun checkToShowToastIfMessageIsTooShort() {
        if (mActionUpTimeStamp - mActionDownTimeStamp > MIN_RECORD_INTERVAL_MILLIS) {
            mToastCount = 0
        } else {
            if (mToastCount < MAX_TIMES_TO_SHOW_TOAST) {
                toastShower.show( R.string.notify_when_message_is_too_short, TOAST_DURATION)
                mToastCount++
                onStateChange(VOICE_IDLE)
            }
        }
    }

    /**
     * Sends the chosen image to this fragment's own target, not the current PTT target.
     */
    private fun doUploadPhoto(filePath: String?) {
        VPLog.getInstance().logDefault("ImageMsg", "VoiceFragment uploadImage file: $filePath")
        uploadImage(targetId, type, filePath)
    }

    /**
     * Same as doUploadPhoto for video: it adds the thumbnail path and uses this fragment's target
     * and type.
     */
    private fun uploadVideo(filePath: String?, thumbnailPath: String?) {
        VPLog.getInstance().logDefault(TAG, "Video message: uploadVideo file: " + filePath)
        uploadVideo(targetId, type, filePath, thumbnailPath)
    }

    /**
     * Each of the four attach callbacks returns early when detached. Otherwise it launches with
     * the request code that onActivityResult expects and stamps lastPTTActiveTime. The video
     * intents also carry type and targetId.
     */
    override fun onPhotoCameraClicked() {
        if (activity == null) {
            return
        }
        startActivityForResult(MainImageActivity.getPhotoCameraIntent(requireActivity()), REQUEST_CODE_TAKE_IMAGE)
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
    }

    override fun onVideoCameraClicked() {
        if (activity == null) {
            return
        }
        startActivityForResult(VideoActivity.getVideoCameraIntent(requireActivity(), type, targetId), REQUEST_CODE_RECORD_VIDEO)
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
    }

    override fun onPhotoGalleryClicked() {
        if (activity == null) {
            return
        }
        startActivityForResult(MainImageActivity.getPhotoGalleryIntent(requireActivity()), REQUEST_CODE_PICK_IMAGE)
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
    }

    override fun onVideoGalleryClicked() {
        if (activity == null) {
            return
        }
        startActivityForResult(VideoActivity.getVideoGalleryIntent(requireActivity(), type, targetId), REQUEST_CODE_PICK_VIDEO)
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
    }

    /**
     * Red when connected and grey otherwise. adjustButtonDueToSos also sets these two backgrounds,
     * but from SOS mode alone, without checking the connection.
     */
    private fun setupRecordButtonBackground() {
        if (WebSocketClientManager.isConnected())
            mRLVoiceInput.setBackgroundResource(R.drawable.background_rounded_rectangle_red)
        else
            mRLVoiceInput.setBackgroundResource(R.drawable.backgroup_rounded_rectangle_grey)
    }

    /**
     * Shown only when all three hold: connected, no first PTT sent yet, and
     * Utils.isPublicChannel().
     */
    private fun setupInstructionText() {
        val showInstruction = WebSocketClientManager.isConnected() && !UserDataHelper.isFirstPttSent() && Utils.isPublicChannel()
        textInstruction.visibility = if (showInstruction) View.VISIBLE else View.GONE
    }

    /**
     * Both SOS events call the same method, which reads the current mode, so the two events may
     * arrive in any order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SosReceivedModeEvent?) {
        adjustButtonDueToSos()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SosFinishedModeEvent?) {
        adjustButtonDueToSos()
    }

    private fun adjustButtonDueToSos() {
        VPLog.getInstance().logDefault(TAG, "sosModeEvent: ${Utils.isInSosMode()}" )
        if (Utils.isInSosMode()){
            mRLVoiceInput.setBackgroundResource(R.drawable.backgroup_rounded_rectangle_grey)
        }else{
            mRLVoiceInput.setBackgroundResource(R.drawable.background_rounded_rectangle_red)
        }
    }

    /**
     * Left to right, focus moves attach, input, send. A false return lets the caller handle focus
     * on any other view.
     */
    fun onDpadRightClicked(currentFocus: View): Boolean {
        when (currentFocus.id) {
            R.id.fm_voice_et_input -> {
                mIVSendText.requestFocus()
                return true
            }
            R.id.fm_voice_iv_attach -> {
                mETInput.requestFocus()
                return true
            }
        }
        return false
    }

    /**
     * Mirror of onDpadRightClicked; a null focus returns false.
     */
    fun onDpadLeftClicked(currentFocus: View?): Boolean {
        if (currentFocus == null) {
            return false
        }
        when (currentFocus.id) {
            R.id.fm_voice_et_input -> {
                mIVAttchImg.requestFocus()
                return true
            }
            R.id.fm_voice_iv_send_text -> {
                mETInput.requestFocus()
                return true
            }
        }
        return false
    }

    /**
     * Only the text input reacts: center sends its text, just as Enter does.
     */
    fun onDpadCenterClicked(currentFocus: View?): Boolean {
        if (currentFocus == null) {
            return false
        }
        if (currentFocus.id == R.id.fm_voice_et_input) {
            handleSendText()
            return true
        }
        return false
    }

    /**
     * These three wrappers pass the receiver and channel type on to VoicePingProcessor unchanged.
     */
    private fun uploadImage(receiverId: Int, channelType: Int, filePath: String?) {
        voicePingProcessor.uploadImage(receiverId, channelType, filePath)
    }

    private fun uploadVideo(receiverId: Int, channelType: Int, filePath: String?, thumbnailPath: String?) {
        voicePingProcessor.uploadVideo(receiverId, channelType, filePath, thumbnailPath)
    }

    private fun sendTextMessage(receiverID: Int, channelType: Int, message: String) {
        voicePingProcessor.sendTextMessage(receiverID, channelType, message)
    }

}
