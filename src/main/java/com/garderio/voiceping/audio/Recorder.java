/*
 * Captures microphone audio on a dedicated urgent-audio handler thread, encodes it one frame at a
 * time with the shared codec, and hands packages of encoded frames to a listener. startRecording
 * stores its parameters, bumps a session counter and posts an initialize message. Initialize
 * builds the AudioRecord, attaches optional noise suppression, echo cancellation and gain control,
 * then schedules the start message for the requested uptime. Start runs a read-encode loop until
 * stopRecording clears the flag, a newer session begins, the duration cap passes or a read fails,
 * and then releases everything. With a frames counter, encoding waits until a runnable on the
 * default looper sees a steady frame rate and marks the recorder ready.
 */
package com.garderio.voiceping.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.VpAnalytics;
import com.garderio.voiceping.codec.Codec;
import com.garderio.voiceping.codec.CodecSelector;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.vp.VoiceProcessorState;
import com.garderio.voiceping.vp.constant.AudioSourceData;

public class Recorder {
    private static final String TAG = "Recorder";
    /**
     * Runs FramesCounter and its delayed readiness step on the default looper. It is null when
     * startRecording was called without a frames counter.
     */
    private Handler totalFramePerSecondHandler = null;
    /**
     * One codec instance, taken when the class loads and shared by every Recorder.
     */
    private static final Codec codec = CodecSelector.getInstance();

    /**
     * When set, recording starts during initialize and frames that arrive before startTime are
     * read and thrown away. Otherwise recording starts when the scheduled start message runs.
     */
    private boolean haveVoiceCut;
    /**
     * Written by stopRecording from any thread and read by the loop on the recorder thread, so it
     * must be volatile.
     */
    private volatile boolean isRecording = true;
    /**
     * Each startRecording increments this. The loop keeps its own copy and exits once the field
     * changes, so an older loop ends when a new recording begins.
     */
    private volatile int recordingSession;
    private OnVoiceRecordListener onVoiceRecordListener;

    private AudioRecord audioRecord;
    final int FRAMES_COUNTER_INTERVAL = 200;
    private final static int WHAT_INITIALIZE = 1;
    private final static int WHAT_START = 2;
    private final static int WHAT_CLEAN_UP = 3;
    /**
     * Set by startRecording and read later on the recorder thread by the initialize message.
     */
    private int audioSource;
    /**
     * Uptime in SystemClock.uptimeMillis units, because it is passed straight to
     * sendEmptyMessageAtTime.
     */
    private long startTime;

    private final HandlerThread recorderHandlerThread;
    private Handler recorderHandler;
    /**
     * Audio effects created for the current record; _cleanUp releases whichever of them exist.
     */
    NoiseSuppressor ns = null;
    AcousticEchoCanceler acousticEchoCanceler = null;
    AutomaticGainControl agc = null;

    /**
     * Zero skips the volume boost step in the loop.
     */
    double boostValue;
    FramesCounter framesCounter;

    /**
     * Number of frames encoded by the current loop; reset when the start message runs.
     */
    int totalFrame = 0;
    /**
     * Wall-clock time at initialize, used as the base for the maximum-duration check.
     */
    private long mStartRecordingTimestamp;

    /**
     * False while FramesCounter waits for a steady frame rate; the record loop spins without
     * reading until setRecorderReady sets it.
     */
    private volatile boolean isReady = true;

    /**
     * Starts one handler thread per Recorder. Initialize, start and clean-up messages are handled
     * one at a time on it, so a new initialize waits until a running record loop returns.
     */
    public Recorder(OnVoiceRecordListener onVoiceRecordListener) {
        this.onVoiceRecordListener = onVoiceRecordListener;

        recorderHandlerThread = new HandlerThread(TAG, android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        recorderHandlerThread.start();
        recorderHandler = new Handler(recorderHandlerThread.getLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        int whatId = msg.what;
                        switch (whatId) {
                            case WHAT_INITIALIZE:
                                try {
                                    // Builds a mono 16-bit record at the minimum buffer size. If
                                    // this throws, the listener gets the cannot-send error,
                                    // clean-up is queued, and the effects and start scheduling
                                    // below are skipped.
                                    audioRecord = new AudioRecord(audioSource, AudioParams.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioParams.RECORD_MIN_BUFFER_SIZE);

                                } catch (Exception e) {
                                    VPLog.getInstance().logDefault(TAG, "Recorder startRecording EXCEPTION: " + e + " | " + e.getMessage());

                                    if (onVoiceRecordListener != null)
                                        onVoiceRecordListener.onErrorToRecord(R.string.cannot_send_message_now);

                                    cleanUp();
                                    return false;
                                }
                                LogUtils.LOGI("AudioSource", "After init, audio source: " + AudioSourceData.findAudioSourceName(audioRecord.getAudioSource()));
                                try {
                                    // Each effect has its own try block, so a failure while
                                    // creating or enabling one is logged and recording continues
                                    // without it.
                                    if (UserDataHelper.isUseNoiseSuppressor() && NoiseSuppressor
                                            .isAvailable()) {
                                        Log.d("NoiseSuppressor", "enable");
                                        // Creating the effect on the record's session id ties it
                                        // to this record only.
                                        ns = NoiseSuppressor.create(audioRecord
                                                .getAudioSessionId());
                                        if (ns != null) {
                                            try {
                                                ns.setEnabled(true);
                                                LogUtils.LOGI("AudioSource", "Noise Suppressor enable");
                                                VPLog.getInstance().logDefault(TAG, "NS enabled");
                                            } catch (IllegalStateException e) {
                                                LogUtils.LOGI("AudioSource", "Noise Suppressor ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread Noise Suppressor IllegalStateException: " + e
                                                        + " with message: " + e.getMessage());

                                            } catch (Exception e) {
                                                LogUtils.LOGI("AudioSource", "Noise Suppressor ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread Noise Suppressor Exception: " + e
                                                        + " with message: " + e.getMessage());

                                            }

                                        } else {
                                            LogUtils.LOGD("NoiseSuppressor", "ns still be null");
                                        }

                                    } else {
                                        LogUtils.LOGI("AudioSource", "Use NS: " + UserDataHelper.isUseNoiseSuppressor());
                                        LogUtils.LOGI("AudioSource", "NS avai: " + NoiseSuppressor
                                                .isAvailable());
                                    }
                                } catch (Exception e) {
                                    VPLog.getInstance().logDefault("AudioSource", "Noise Suppressor ex: " + e);
                                }
                                try {
                                    boolean isUseAEC = UserDataHelper.isUseAEC() && AcousticEchoCanceler.isAvailable();
                                    VoiceProcessorState voiceProcessorState = VoiceProcessorState.getInstance();
                                    // Despite its name, this flag is true for either a wired or a
                                    // Bluetooth headset.
                                    boolean isWiredHeadsetConnected = voiceProcessorState.isWiredHeadsetConnectedForRecording() || voiceProcessorState.isBluetoothHeadsetConnectedForRecording();
                                    // On the listed device models, echo cancellation is forced off
                                    // whenever a headset of either kind is used for recording,
                                    // even when settings ask for it.
                                    if (isWiredHeadsetConnected && (Build.MODEL.equalsIgnoreCase("sm-a125f") || Build.MODEL.equalsIgnoreCase("SM-A326B")
                                            || Build.MODEL.equalsIgnoreCase("SM-A326BR/DS")
                                            || Build.MODEL.equalsIgnoreCase("SM-A326BR")
                                            || Build.MODEL.equalsIgnoreCase("SM-A326U")
                                            || Build.MODEL.equalsIgnoreCase("SM-A326W")
                                            || Build.MODEL.equalsIgnoreCase("SM-A326U1"))) {

                                        VPLog.getInstance().logDefault(TAG, Build.MODEL + " + Headset / Bluetooth = AEC off");
                                        isUseAEC = false;
                                    }

                                    if (isUseAEC) {
                                        acousticEchoCanceler = AcousticEchoCanceler
                                                .create(audioRecord
                                                        .getAudioSessionId());
                                        if (acousticEchoCanceler != null) {
                                            try {
                                                acousticEchoCanceler.setEnabled(true);
                                                VPLog.getInstance().logDefault(TAG, "AEC enabled");
                                            } catch (IllegalStateException e) {
                                                LogUtils.LOGI("AudioSource", "Acoustic Echo Canceler ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread Acoustic Echo Canceler IllegalStateException: " + e
                                                        + " with message: " + e.getMessage());
                                            } catch (Exception e) {
                                                LogUtils.LOGI("AudioSource", "Acoustic Echo Canceler ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread Acoustic Echo Canceler Exception: " + e
                                                        + " with message: " + e.getMessage());

                                            }
                                        } else {
                                            LogUtils.LOGI("AudioSource", "Acoustic Echo Canceler null");
                                        }
                                    } else {
                                        LogUtils.LOGI("AudioSource", "Use AEC: " + UserDataHelper.isUseAEC());
                                        LogUtils.LOGI("AudioSource", "AEC avai: " + AcousticEchoCanceler.isAvailable());
                                    }
                                } catch (Exception e) {

                                    VPLog.getInstance().logDefault("AudioSource", "Acoustic Echo Canceler ex: " + e);
                                }
                                try {
                                    if (UserDataHelper.isUseAGC() && AutomaticGainControl
                                            .isAvailable()) {
                                        agc = AutomaticGainControl.create(audioRecord.getAudioSessionId());
                                        if (agc != null) {
                                            try {
                                                agc.setEnabled(true);
                                                VPLog.getInstance().logDefault(TAG, "AGC enabled");
                                            } catch (IllegalStateException e) {
                                                LogUtils.LOGI("AudioSource", "AGC ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread AGC IllegalStateException: " + e
                                                        + " with message: " + e.getMessage());
                                            } catch (Exception e) {
                                                LogUtils.LOGI("AudioSource", "AGC ex: " + e);

                                                Utils.notifyException(e, "Recorder record thread AGC Exception: " + e
                                                        + " with message: " + e.getMessage());
                                            }
                                        } else {
                                            LogUtils.LOGI("AudioSource", "AGC null");
                                        }
                                    } else {
                                        LogUtils.LOGI("AudioSource", "isUseAGC: " + UserDataHelper.isUseAGC());
                                        LogUtils.LOGI("AudioSource", "AGC available: " + AutomaticGainControl.isAvailable());
                                    }
                                } catch (Exception e) {
                                    VPLog.getInstance().logDefault("AudioSource", "AGC ex: " + e);
                                }
                                VPLog.getInstance().logDefault(TAG, "Recording source:" + audioRecord.getAudioSource() + " bluetooth:" + Utils.getBluetoothDeviceTypeString() +
                                        " state:" + audioRecord.getState() + " recordingState:" + audioRecord.getRecordingState());

                                // Taken before the wait for startTime, so the maximum-duration
                                // check also counts the time spent waiting to start.
                                mStartRecordingTimestamp = System.currentTimeMillis();
                                // In frames-counter mode the counter is posted now, so it starts
                                // reading frames while the start message is still waiting.
                                if (!isReady) {
                                    totalFramePerSecondHandler.post(framesCounter);
                                }

                                //Wait until startTime then we start record
                                long currentTime = SystemClock.uptimeMillis();
                                // The delay is negative if startTime has already passed. In that
                                // case the start message is sent with a past time and runs as soon
                                // as this message returns, and the drain loop below does not run.
                                long delay = startTime - currentTime;

                                VPLog.getInstance().logDefault(TAG, "Delay: " + delay + " Time:" + startTime + " Current:" + currentTime);
                                // The start message cannot run until this handler call returns,
                                // because the thread handles messages one at a time.
                                recorderHandler.sendEmptyMessageAtTime(WHAT_START, startTime);

                                // With voice cut, the record is started early and frames are
                                // drained until shortly before startTime. For example, with a 200
                                // ms delay and 20 ms frames, count is 200/20 - 1 = 9 frames thrown
                                // away.
                                if (haveVoiceCut) {
                                    if (!handleStartRecord()) {
                                        return false;
                                    }
                                    // Each blocking read returns one frame of audio, so the loop
                                    // uses reads to wait out the delay.
                                    byte[] bluetoothRecordWorkaroundBuffer = new byte[AudioParams.FRAME_SIZE * 2];
                                    int count = (int) (delay / AudioParams.MILLISECOND_PER_FRAME) - 1;
                                    for (int i = 0; i < count; i++) {
                                        audioRecord.read(bluetoothRecordWorkaroundBuffer, 0, AudioParams.FRAME_SIZE * 2);
                                    }
                                    VPLog.getInstance().logDefault(TAG, "Workaround StartRecord sound is finished. loopCount:" + count);

                                }


                                break;
                            case WHAT_START:
                                VPLog.getInstance().logDefault(TAG, "Boost value:" + boostValue);

                                // Without voice cut, the record starts here at startTime; with
                                // voice cut it was already started during initialize.
                                if (!haveVoiceCut && !handleStartRecord()) {
                                    return false;
                                }

                                // Package size is read from settings once per recording.
                                // frameBuffer holds that many fixed ENCODER_SIZE slots.
                                int framesPerPackage = UserDataHelper.getFramesPerPackage();
                                byte[] frameBuffer = new byte[AudioParams.ENCODER_SIZE * framesPerPackage];
                                // One frame of 16-bit mono samples takes two bytes per sample,
                                // hence FRAME_SIZE * 2.
                                byte[] buffer_s = new byte[AudioParams.FRAME_SIZE * 2];
                                byte[] speexBuffer = new byte[AudioParams.FRAME_SIZE * 2];
                                int ePacketFrameIndex = 0;
                                totalFrame = 0;
                                int numOfFrames;
                                // Snapshot compared against the field on every pass, so a later
                                // startRecording ends this loop.
                                int session = recordingSession;

                                VPLog.getInstance().logDefault(TAG, "Entering while-true: " + SystemClock.uptimeMillis()
                                        + " isRecording:" + isRecording + " isReady:" + isReady);
                                while (isRecording && session == recordingSession) {
                                    /**
                                     * HAVE TO WAIT. DON'T START RECORD YET...
                                     */
                                    if (!isReady) {
                                        // The wait spins without sleeping. Each continue re-checks
                                        // isRecording and the session, so a stop still ends the
                                        // loop during the wait.
                                        continue;
                                    }

                                    if (totalFrame == 0) {
                                        VPLog.getInstance().logDefault(TAG, "First frame.");
                                    }

                                    long recordedDuration = System.currentTimeMillis() - mStartRecordingTimestamp;
                                    // Stops the loop once elapsed time goes over the processor's
                                    // maximum recording time plus one second.
                                    if (recordedDuration > VoiceOverApplication.getVoicePingProcessor().getMaxRecordingTime() + 1000) {
                                        isRecording = false;
                                        VPLog.getInstance().logDefault(TAG, "Forced stop recording. Duration max. Duration:" + recordedDuration);
                                        break;
                                    }

                                    // The byte-array read returns a byte count, not a frame count.
                                    // A negative value is an error code and ends the loop.
                                    numOfFrames = audioRecord.read(buffer_s, 0, AudioParams.FRAME_SIZE * 2);
                                    int lengthSpeex = 0;
                                    VPLog.getInstance().logDefault(TAG, "numOfFrames" + numOfFrames);

                                    if (numOfFrames < 0) {
                                        isRecording = false;
                                        VPLog.getInstance().logDefault(TAG, "Recording terminated. State:" + audioRecord.getState());

                                        break;
                                    }

                                    // The boost returns the buffer to encode, and that result
                                    // replaces buffer_s for later frames. It is given the number
                                    // of bytes actually read.
                                    if (boostValue != 0) {
                                        buffer_s = Player.volumeBoostRecord(boostValue, buffer_s,
                                                numOfFrames);
                                    }

                                    lengthSpeex = codec.encode(buffer_s, speexBuffer);
                                    // A failed encode is only logged. Its slot is still copied
                                    // below, so every package keeps fixed-size ENCODER_SIZE slots.
                                    if (lengthSpeex <= 0) {
                                        VPLog.getInstance().logDefault(TAG, "Error recording. Encoder size:" + lengthSpeex);
                                    }
                                    System.arraycopy(speexBuffer, 0, frameBuffer,
                                            ePacketFrameIndex * AudioParams.ENCODER_SIZE,
                                            AudioParams.ENCODER_SIZE);

                                    ePacketFrameIndex++;
                                    // Once the package is full it is sent. For example, with 5
                                    // frames per package, the 5th frame sends 5 * ENCODER_SIZE
                                    // bytes and the index goes back to 0.
                                    if (ePacketFrameIndex == framesPerPackage) {
                                        VPLog.getInstance().logDefault(TAG, "Record index:" + (ePacketFrameIndex - 1));
                                        // The same frameBuffer array is passed each time and then
                                        // overwritten by later frames, so a listener sees stable
                                        // data only during the call.
                                        sendMessage(frameBuffer, 0, ePacketFrameIndex * AudioParams.ENCODER_SIZE);
                                        ePacketFrameIndex = 0;
                                    }
                                    totalFrame++;
                                }
                                // Flushes a partly filled package. For example, 7 frames at 5 per
                                // package sends a second message of 2 * ENCODER_SIZE bytes.
                                if (ePacketFrameIndex > 0) {
                                    VPLog.getInstance().logDefault(TAG, "Record index:" + ePacketFrameIndex);
                                    sendMessage(frameBuffer, 0, ePacketFrameIndex * AudioParams.ENCODER_SIZE);
                                }

                                long recordedDuration = System.currentTimeMillis() - mStartRecordingTimestamp;
                                VPLog.getInstance().logDefault(TAG, "Total frame recorded:" + totalFrame + " duration:" + recordedDuration);
                                // Errors from release are ignored. _cleanUp then releases
                                // the record again.
                                try {
                                    audioRecord.release();
                                } catch (Exception ie) {

                                }
                                // Called directly rather than queued, because this code already
                                // runs on the recorder thread.
                                _cleanUp();

                                break;
                            case WHAT_CLEAN_UP:
                                _cleanUp();
                                break;
                        }
                        return true;
                    }
                });

    }

    /**
     * Starts the record and checks that it really began recording. On either failure it reports a
     * listener error, releases the record, queues clean-up and returns false, and the callers then
     * return without entering the loop.
     */
    private boolean handleStartRecord() {
        try {
            audioRecord.startRecording();
            VPLog.getInstance().logDefault(TAG, "started");
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Recorder startRecording EXCEPTION: " + e + " | " + e.getMessage());
            if (onVoiceRecordListener != null) {
                // The analytics event is logged only when a listener is present, together with the
                // permission error.
                VpAnalytics.logEvent("ptt_failed_mic_permission_denied");
                onVoiceRecordListener.onErrorToRecord(R.string.enable_mic_permission);
            }

            audioRecord.release();

            cleanUp();
            return false;
        }

        VPLog.getInstance().logDefault(TAG, "recordingState:" + audioRecord.getRecordingState());

        // startRecording can return without throwing and still leave the record not recording, so
        // the state is checked separately.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Utils.showToast(VoiceOverApplication.getContext(), "Cannot send message because Mic is being used by another app.");

            if (onVoiceRecordListener != null) {
                onVoiceRecordListener.onErrorToRecord(R.string.mic_used_by_another_app);
            }

            audioRecord.release();

            cleanUp();
            return false;
        }
        return true;
    }

    /**
     * Same as the full overload with voice cut turned off.
     */
    public void startRecording(double boostValue, boolean useFramesCounter, int audioSource, long startTime) {
        startRecording(boostValue, useFramesCounter, audioSource, startTime, false);
    }

    /**
     * Can be called from any thread. It sets plain fields that the recorder thread reads only
     * after the initialize message posted at the end of this method.
     */
    public void startRecording(double boostValue, boolean useFramesCounter, int audioSource, long startTime, boolean haveVoiceCut) {
        this.boostValue = boostValue;
        this.audioSource = audioSource;
        this.startTime = startTime;
        this.haveVoiceCut = haveVoiceCut;
        cleanUp();

        // Incrementing the session makes a loop from an earlier call exit at its next check.
        recordingSession++;
        isRecording = true;

        // Frames-counter mode holds the loop at isReady false until setRecorderReady runs on the
        // default looper.
        if (useFramesCounter) {
            totalFramePerSecondHandler = new Handler(Utils.getDefaultLooper());
            framesCounter = new FramesCounter();
            isReady = false;
        } else {
            totalFramePerSecondHandler = null;
            framesCounter = null;
            isReady = true;
        }

        // Drops any initialize or start messages still queued from an earlier call, so only this
        // call's initialize follows.
        recorderHandler.removeCallbacksAndMessages(null);
        recorderHandler.sendEmptyMessage(WHAT_INITIALIZE);

    }

    /**
     * Forwards the package bytes and length to the listener, and does nothing after destroy has
     * cleared the listener.
     */
    private void sendMessage(byte[] buffer, int offset, int len) {
        if (onVoiceRecordListener != null) {
            onVoiceRecordListener.onRecordMessage(buffer, len);
        }
    }

    /**
     * Only clears the flag. The loop sees it on its next pass, flushes any partial package and
     * releases the record.
     */
    public void stopRecording() {
        LogUtils.LOGV(TAG, "AW_Record stop recording is triggered");
        isRecording = false;

    }

    /**
     * Stops the loop, drops the listener so no more packages or errors are delivered, and ends the
     * thread with quitSafely. quitSafely still handles messages that are already due but discards
     * delayed ones.
     */
    public void destroy() {
        stopRecording();
        onVoiceRecordListener = null;
        recorderHandlerThread.quitSafely();
    }


    /**
     * Removing a pending clean-up first keeps at most one queued. It runs on the recorder thread
     * after the message currently being handled.
     */
    private void cleanUp() {
        recorderHandler.removeMessages(WHAT_CLEAN_UP);
        recorderHandler.sendEmptyMessage(WHAT_CLEAN_UP);
    }

    /**
     * Runs only on the recorder thread, through WHAT_CLEAN_UP or at the end of the record loop. It releases the record and any
     * created effects, and cancels pending frames-counter work on the default looper.
     */
    private void _cleanUp() {

        VPLog.getInstance().logDefault(TAG, "Cleaning up");

        try {
            if (audioRecord != null) {
                audioRecord.release();
            }
        } catch (Exception e) {

        }
        if (ns != null) {
            ns.release();
        }
        if (acousticEchoCanceler != null) {
            acousticEchoCanceler.release();
        }
        if (agc != null) {
            agc.release();
        }
        if (totalFramePerSecondHandler != null)
            totalFramePerSecondHandler.removeCallbacksAndMessages(null);
        VPLog.getInstance().logDefault(TAG, "Cleaning up done");
    }

    /**
     * onRecordMessage receives one package of encoded frames and its byte length. onErrorToRecord
     * receives a string resource id.
     */
    public interface OnVoiceRecordListener {
        void onRecordMessage(byte[] buffer, int len);

        void onErrorToRecord(int stringRes);
    }

    /**
     * Runs on the default looper and reads from the same record as the loop. It waits until at
     * least one second's frames minus one read successfully within a one-second window, then plays
     * the start sound, schedules readiness one second later and drains about a second more audio.
     */
    private class FramesCounter implements Runnable {

        @Override
        public void run() {
            VPLog.getInstance().logDefault(TAG, "FramesCounter: init");
            //WORKAROUND FOR BLUETOOTH: Read a few frames first but with test...
            byte[] buffer_s = new byte[AudioParams.FRAME_SIZE * 2];
            // Integer division. For example, with 20 ms frames this is 50 frames per second, and
            // the threshold is 49.
            int framesPerSec = 1000 / AudioParams.MILLISECOND_PER_FRAME;
            int minimumFramesPerSec = framesPerSec - 1;
            int lastTotalFrameIn1Sec = 0;
            int numOfFrames;
            long startedSec = System.currentTimeMillis();

            while (true) {
                // Exits at once if recording is stopped while waiting for a steady rate.
                if (isRecording) {
                    numOfFrames = audioRecord.read(buffer_s, 0, AudioParams.FRAME_SIZE * 2);
                    VPLog.getInstance().logDefault(TAG, "FramesCounter: numOfFrames:" + numOfFrames + " lastTotalFrameIn1Sec:" + lastTotalFrameIn1Sec + " minimumFramesPerSec:" + minimumFramesPerSec);
                    if (numOfFrames > 0) {
                        lastTotalFrameIn1Sec++;
                    }
                    if (lastTotalFrameIn1Sec >= minimumFramesPerSec) {
                        break;
                    }
                } else {
                    break;
                }
                // When a one-second window passes without enough frames, the count restarts in a
                // new window.
                if (System.currentTimeMillis() - startedSec > 1000) {
                    //Timeout... try again
                    startedSec = System.currentTimeMillis();
                    lastTotalFrameIn1Sec = 0;
                }

            }

            VoiceOverApplication.getVoicePingProcessor().playStartSoundAfterBluetoothRecordFullyReady();
            // The delayed step is posted to this same handler, whose looper is busy running this
            // method, so it cannot run before the drain loop below finishes.
            totalFramePerSecondHandler.postDelayed(this::setRecorderReady, 1000);

            // Drains all but two of one second's frames. With 50 frames per second, that is 48
            // reads.
            for (int i = 0; i < framesPerSec - 2; i++) {
                audioRecord.read(buffer_s, 0, AudioParams.FRAME_SIZE * 2);
            }

        }

        /**
         * Releases the record loop, cancels any pending counter work, begins sending, and
         * immediately sends a START_RECORD event for the current PTT target.
         */
        private void setRecorderReady() {
            VPLog.getInstance().logDefault(TAG, "FramesCounter: Recorder is fully ready.");
            isReady = true; //we can start recording now

            // Null when a later startRecording without a frames counter has cleared the handler.
            if (totalFramePerSecondHandler != null) {
                totalFramePerSecondHandler.removeCallbacksAndMessages(null);
            }

            int targetId = CurrentChannelManager.INSTANCE.getPttTargetId();
            int targetChannelType = CurrentChannelManager.INSTANCE.getPttTargetChannelType();
            VoiceOverApplication.getVoicePingProcessor().beginSendingAndUpdateUI();
            VoiceEvent recordingEvent = new VoiceEvent(VoiceEvent.VoiceState.START_RECORD, targetId, targetChannelType, false);
            //send the event immediately
            VoiceOverApplication.getVoicePingProcessor().notifyStateChange(recordingEvent);

        }
    }

    /**
     * True from construction or startRecording until stopRecording, the duration cap or a failed
     * read clears it.
     */
    public boolean isRecording() {
        return isRecording;
    }

}
