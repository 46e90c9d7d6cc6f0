/*
 * Plays received voice frames by decoding each codec frame to 16-bit PCM and streaming it into an
 * AudioTrack. All work on the track runs on one background HandlerThread: the public methods only
 * post numbered messages, and the handler callback creates, starts, writes, pauses, releases or
 * rebuilds the track. Most failures, including a short write or a missing track, end in a rebuild
 * of the track. The time recorded by start() and the durations passed to updateDuration() schedule
 * an automatic stop. Static helpers choose the audio mode and stream type and change the volume.
 */
package com.garderio.voiceping.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.codec.Codec;
import com.garderio.voiceping.codec.CodecSelector;
import com.garderio.voiceping.event.VolumeEvent;
import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.PhoneCallHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VPHelper;
import com.garderio.voiceping.vp.PlayerUIUpdater;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;

import org.greenrobot.eventbus.EventBus;

public class Player {
    private static final String TAG = "Player";
    /**
     * One codec instance is shared by every Player and is only used from each player's handler
     * thread, inside PLAY.
     */
    private static final Codec codec = CodecSelector.getInstance();
    public static final int INIT = 0;
    public static final int START = 1;
    public static final int PLAY = 2;
    public static final int STOP = 3;
    public static final int DESTROY = 4;
    public static final int END = 5;
    public static final int STOP_PLAYING_AFTER_A_TIME = 6;
    public static final int SPEAKER_MODE_CHANGE = 7;
    public static final int RESET_AUDIO_TRACK = 8;

    private HandlerThread playerThread;
    private Handler playerHandler;
    /**
     * Receives a copy of every PLAY message whose frame was decoded, after the write. It is
     * created after INIT is queued, so the handler checks it for null.
     */
    PlayerUIUpdater uiUpdater;
    /**
     * The code of the last message the player thread handled. It is written on that thread and
     * read by start() on the caller's thread, so it does not count messages still in the queue.
     */
    int currentState;

    private AudioTrack mAudioTrack;
    private final VoicePingProcessor voicePingProcessor;
    /**
     * Set by start() and cleared by a STOP whose arg1 is 0. updateDuration() measures elapsed
     * playback from it, and 0 means no start is recorded.
     */
    long mStartTalkingTime = 0;
    /**
     * Used twice: as the limit for joining the player thread in destroy(), and as the longest gap
     * since the last full write before isPlaying() reports false.
     */
    public static final int PLAYER_UNRESPONSIVE_TIMEOUT = 3500;


    private static final int CUT_BELOW_FREQ_IN_mHz = 100 * 1000;
    private static final int CUT_ABOVE_FREQ_IN_mHz = 4 * 1000 * 1000;
    /**
     * The payload of the last PLAY message. It is set to null by STOP, DESTROY and the timed stop.
     * isPlaying() and SPEAKER_MODE_CHANGE use it to tell whether playback is under way.
     */
    private byte[] mCurrentPlayingPlayload;
    /**
     * Stays -1 until the first complete write, so isPlaying() sees a huge gap and returns false
     * until then.
     */
    private long lastCorrectWrittenBytesTimeStamp = -1;

    public Player(VoicePingProcessor voicePingProcessor) {

        this.voicePingProcessor = voicePingProcessor;
        init();
    }


    private void init() {
        // Background priority keeps decoding off the caller's thread. The Looper exists only after
        // start(), so start() must come before the Handler is built.
        playerThread = new HandlerThread("Player", Process.THREAD_PRIORITY_BACKGROUND);
        playerThread.start();

        playerHandler = new Handler(playerThread.getLooper(), new Handler.Callback() {
            // Holds FRAME_SIZE 16-bit samples. It is reused for every PLAY and touched only on the
            // player thread. volumeBoostRecord works in place, so the reassignment keeps the same
            // array.
            byte[] pcmFrame = new byte[AudioParams.FRAME_SIZE * 2];

            @Override
            public boolean handleMessage(Message msg) {
                // Recorded before the switch, so codes that no case handles are stored here too.
                currentState = msg.what;
                LogUtils.LOGV(TAG, "Player WHAT:" + currentState);
                switch (msg.what) {
                    case INIT: {
                        // May be null during a phone call or while the microphone is in use. Later
                        // START, PLAY and STOP messages then see null and try a rebuild.
                        mAudioTrack = initAudioTrack();
                        return true;
                    }
                    case START: {
                        try {
                            if (mAudioTrack == null) {
                                // The rebuild already calls play() on any new track, so there is
                                // nothing left to do here.
                                resetAudioTrack();
                                return true;
                            }
                            mAudioTrack.play();
                        } catch (Exception e) {
                            VPLog.getInstance().logDefault(TAG, "START Exception: " + e.getMessage());
                            resetAudioTrack();
                        }
                        return true;
                    }
                    case PLAY: {
                        try {
                            byte[] fr = (byte[]) msg.obj;
                            mCurrentPlayingPlayload = fr;
                            // A local copy, so the checks and the write use the same track even if
                            // the field is replaced.
                            AudioTrack audioTrack = mAudioTrack;
                            if (audioTrack == null) {
                                resetAudioTrack();
                                return true;
                            }
                            // A positive result means a frame was decoded. The whole pcmFrame
                            // buffer is then boosted and written, whatever its length.
                            int ds = codec.decode(fr, pcmFrame);
                            if (ds > 0) {
                                if (UserDataHelper.isBoostVolume()) {
                                    // 17 dB is a linear factor of 10^(17/20), about 7.08. A sample
                                    // of 1000 becomes 7079, and a sample of 5000 would be 35397,
                                    // so it is clamped to 32767.
                                    pcmFrame = volumeBoostRecord(17, pcmFrame, pcmFrame.length);
                                }

                                // In stream mode, write() returns the number of bytes accepted, or
                                // a negative error code. Anything short of the full buffer is
                                // treated as a broken track.
                                int wb = audioTrack.write(pcmFrame, 0, pcmFrame.length);

                                if (wb != pcmFrame.length) {
                                    VPLog.getInstance().logDefault(TAG, "wb:" + wb + " .restarting");
                                    resetAudioTrack();
                                } else {
                                    LogUtils.LOGV("", "wb:" + wb);
                                    // This is the heartbeat that isPlaying() compares against
                                    // PLAYER_UNRESPONSIVE_TIMEOUT.
                                    lastCorrectWrittenBytesTimeStamp = System.currentTimeMillis();
                                }
                                if (uiUpdater != null) {
                                    // The Looper recycles msg once this callback returns, so a
                                    // copy is sent on to the UI updater.
                                    uiUpdater.sendMessage(Message.obtain(msg));
                                }
                            } else {
                                VPLog.getInstance().logDefault(TAG, "Play <=0 ds:" + ds);
                            }
                        } catch (Exception e) {
                            VPLog.getInstance().logDefault(TAG, "Play exception:" + e.getMessage());
                            resetAudioTrack();
                        }
                        return true;
                    }
                    case STOP: {
                        try {
                            AudioTrack audioTrack = mAudioTrack;
                            if (audioTrack == null) {
                                resetAudioTrack();
                                return true;
                            }
                            // flush() only discards queued audio while the track is paused or
                            // stopped, so pause() must come first.
                            audioTrack.pause();
                            audioTrack.flush();
                            mCurrentPlayingPlayload = null;
                            LogUtils.LOGI(TAG, "STOP mCurrentPlayingPlayload = null");
                            // Cleared so that the next updateDuration() measures from a fresh
                            // start. A STOP queued by start() keeps the start time it recorded.
                            if (msg.arg1 == 0) {
                                mStartTalkingTime = 0;
                            }
                        } catch (Exception e) {
                            VPLog.getInstance().logDefault(TAG, "STOP Exception: " + e.getMessage());
                            resetAudioTrack();
                            return false;
                        }
                        return true;
                    }
                    case DESTROY: {
                        try {
                            AudioTrack audioTrack = mAudioTrack;

                            if (audioTrack != null)
                                audioTrack.release();
                            mCurrentPlayingPlayload = null;
                            mAudioTrack = null;
                        } catch (Exception e) {
                            VPLog.getInstance().logDefault(TAG, "DESTROY Exception: " + e.getMessage());
                            return false;
                        }
                        return true;
                    }
                    case STOP_PLAYING_AFTER_A_TIME: {
                        LogUtils.LOGI("sampleuser", "Player trigger STOP_PLAYING_AFTER_A_TIME");
                        // Drops any queued PLAY frames and queues a STOP whose arg1 is 0, so the
                        // start time is cleared as well.
                        forceStop();
                        mCurrentPlayingPlayload = null;
                        LogUtils.LOGI(TAG, "STOP_PLAYING_AFTER_A_TIME mCurrentPlayingPlayload = null");
                        return true;
                    }
                    case SPEAKER_MODE_CHANGE: {
                        try {
                            // Builds a new track so that the current speaker mode's stream type
                            // and audio mode take effect.
                            resetAudioTrack();
                            if (mCurrentPlayingPlayload != null) {
                                // The copied message keeps this message's obj, so the frame
                                // replayed is whatever the sender attached. The saved payload only
                                // decides whether a replay happens.
                                play(Message.obtain(msg));
                            }
                        } catch (Exception e) {
                            VPLog.getInstance().logDefault(TAG, "SPEAKER_MODE_CHANGE Exception: " + e.getMessage());
                            resetAudioTrack();
                            return false;
                        }
                        return true;
                    }
                    case RESET_AUDIO_TRACK: {
                        resetAudioTrack();
                        return true;
                    }
                }
                return false;
            }

            // The handler's own rebuild, run directly on the player thread; it is different from
            // the public method that queues one. Errors while releasing are ignored so that a new
            // track is still attempted. The new track is started at once, and it stays null if
            // initAudioTrack refuses.
            private void resetAudioTrack() {
                try {
                    if (mAudioTrack != null) {
                        mAudioTrack.release();
                    }
                    mAudioTrack = null;
                } catch (Exception e1) {
                }

                try {
                    mAudioTrack = initAudioTrack();
                    if (mAudioTrack != null) mAudioTrack.play();
                    VPLog.getInstance().logDefault(TAG, "Player reset and init successfully");
                    return;
                } catch (Exception e) {
                    VPLog.getInstance().logDefault(TAG, "Exception on restart player:" + e.getMessage());
                }
            }
        });
        // Handler messages run in order, so the track is built before any START or PLAY that is
        // posted later.
        playerHandler.sendEmptyMessage(Player.INIT);
        uiUpdater = new PlayerUIUpdater(voicePingProcessor);
        VPLog.getInstance().logDefault(TAG, "Init has been done.");
    }

    public void start() {
        Handler playerHandler = this.playerHandler;
        // If the last handled message was not a STOP, a STOP is queued first so the track is
        // paused and flushed before it restarts. arg1 = 1 makes that STOP keep the start time that
        // is set further down, even though it runs afterwards.
        if (currentState != STOP) {
            if (playerHandler != null) {
                playerHandler.sendMessage(playerHandler.obtainMessage(STOP, 1, 0));
            }
        }
        AudioManager am = (AudioManager) VoiceOverApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        // Asks for focus on the music stream with no listener. The result is only logged.
        int focus = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        String addtion = "";


        // This block only logs diagnostics, and it reads the track field from the caller's thread.
        // Playback does not depend on it.
        if (mAudioTrack != null) {
            int streamType = getStreamType();
            // isStreamMute() exists only from API 23 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isMuted = am.isStreamMute(streamType);
                if (isMuted) {
                    VPLog.getInstance().logDefault(TAG, "Volume is muted!");
                }
                addtion = " isMuted:" + isMuted;
            }
            int vol = am.getStreamVolume(streamType);
            if (vol == 0) {
                Utils.showDebugToast(VoiceOverApplication.getContext(), "Volume is " + vol + "!");
                VPLog.getInstance().logDefault(TAG, "Volume is " + vol + "!");
            }
            VPLog.getInstance().logDefault(TAG, "Focus:" + focus + " vol:" + vol
                    + " maxVol:" + am.getStreamMaxVolume(streamType) + addtion + " streamType:" + streamType + " mode:"
                    + am.getMode() + " boostVol:" + UserDataHelper.isBoostVolume() + " boostVol:" +
                    UserDataHelper.getBoostVolumeValue());
        } else {
            VPLog.getInstance().logDefault(TAG, "audioTrack is null");
        }
        LogUtils.LOGD(TAG, "startPlayer");
        // Recorded after the STOP is queued. That STOP carries arg1 = 1, so it will not clear this
        // value when it runs.
        mStartTalkingTime = System.currentTimeMillis();
        // Queued behind the STOP, so the track is paused and flushed before play() is called
        // again.
        Message msg = Message.obtain();
        msg.what = START;
        if (playerHandler != null) {
            playerHandler.sendMessage(msg);
        }
    }

    private void stop() {
        Handler playerHandler = this.playerHandler;
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(STOP);
        }
    }


    public void forceStop() {
        Handler playerHandler = this.playerHandler;
        if (playerHandler != null)  {
            // Removing queued frames and any pending timed stop ensures that neither runs after
            // the STOP that follows.
            playerHandler.removeMessages(PLAY);
            playerHandler.removeMessages(STOP_PLAYING_AFTER_A_TIME);
        }
        LogUtils.LOGI("sampleuser", "remove STOP_PLAYING_AFTER_A_TIME");
        stop();
    }


    public void play(Message playMsg) {
        // Any message can be passed in, since its code is overwritten. The handler takes ownership
        // of it, so the caller must not reuse it.
        playMsg.what = PLAY;
        Handler playerHandler = this.playerHandler;
        if (playerHandler == null) return;
        playerHandler.sendMessage(playMsg);
    }

    public void destroy() {
        if (playerHandler != null) {
            // Drops all queued work, then asks the player thread to release the track itself.
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler.sendEmptyMessage(DESTROY);
            // Later calls to play, stop or reset see null and do nothing.
            playerHandler = null;
        }
        HandlerThread thread = playerThread;
        if (playerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely() still handles messages already due, such as the DESTROY just
                // queued. quit() drops them, which leaves the release to the code below.
                playerThread.quitSafely();
            } else {
                playerThread.quit();
            }
            playerThread = null;
        }
        // The track is also released here, on the calling thread, once the player thread has ended.
        if (thread != null) {
            try {
                // Waits at most 3.5 seconds. An interrupt is passed back to the caller's thread
                // instead of being swallowed.
                thread.join(PLAYER_UNRESPONSIVE_TIMEOUT);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The release runs here only when no player thread could still be using the track. If
        // DESTROY already ran, the field is null by now.
        if (mAudioTrack != null && (thread == null || !thread.isAlive()))
            mAudioTrack.release();
        mAudioTrack = null;
        if (uiUpdater != null) {
            uiUpdater.destroy();
            uiUpdater = null;
        }
    }


    public void updateDuration(long duration) {

        long delay;
        // With no recorded start, the elapsed time is 0, so the stop is scheduled after the full
        // duration.
        if (mStartTalkingTime == 0) {
            mStartTalkingTime = System.currentTimeMillis();
        }
        long distance = System.currentTimeMillis() - mStartTalkingTime;
        // For example, a start at 10000 ms, a call at 10400 ms and a duration of 3000 give a
        // distance of 400 and a delay of 2600. A negative result is clamped to 0, which means stop
        // now.
        delay = duration - distance;
        LogUtils.LOGD("sampleTag", "start =" + mStartTalkingTime + "distance: " + distance + " duration: " + duration + " delay: " + delay);
        if (delay < 0) {
            delay = 0;
        }
        LogUtils.LOGI("sampleuser", "Player updateDuration call stopPlayingAfterATime");
        stopPlayingAfterATime(delay);
    }

    private void stopPlayingAfterATime(long delay) {
        Handler playerHandler = this.playerHandler;
        if (playerHandler != null) {
            // Only the latest deadline counts, because each call replaces the previous pending
            // stop.
            playerHandler.removeMessages(STOP_PLAYING_AFTER_A_TIME);
            playerHandler.sendEmptyMessageDelayed(STOP_PLAYING_AFTER_A_TIME, delay);
        }
    }

    /**
     * Scales little-endian signed 16-bit samples in place by a gain given in dB, and returns the
     * same array. size must be even and no larger than rawData.length.
     */
    public static byte[] volumeBoostRecord(double DB, byte[] rawData,
                                           int size)
    {
        // size is the size of the data array. i.e., audioData.length
        // 16bit sample size

        for (int cnt = 0; cnt < size; cnt += 2) {
            // The low byte is masked to unsigned and the high byte stays sign-extended. For
            // example, the bytes 0x00 and 0xFF give -256.
            int sIn = (rawData[cnt + 0] & 0xFF) | (rawData[cnt + 1] << 8);
            // gain in dB converted to a linear factor (20log)
            float value = ((float) sIn) * ((float) Math.pow(10, DB / 20.0));

            if (value >= Short.MAX_VALUE) {
                rawData[cnt + 0] = (byte) 0xFF;
                rawData[cnt + 1] = 0x7F;// Short.MAX_VALUE;
            } else if (value <= Short.MIN_VALUE) {
                rawData[cnt + 0] = 0x00;
                rawData[cnt + 1] = (byte) 0x80; // Short.MIN_VALUE;
            } else {
                // Adding 0.5 and then truncating toward zero rounds positive values to the nearest
                // integer. -10.7 becomes -10.
                int round = (int) (value + 0.5f);
                rawData[cnt + 0] = (byte) (round & 0xFF);
                rawData[cnt + 1] = (byte) ((round >> 8) & 0xFF);
            }
        }
        return rawData;
    }



    private AudioTrack initAudioTrack() {
        // Returns null instead of throwing. Every handler path that uses the track checks for
        // null.
        if (VoiceProcessorState.getInstance().isInPhoneCall()) {
            VPLog.getInstance().logDefault(TAG, "Init rejected, phone call + mute.");
            return null;
        }
        AudioManager audioManager = Utils.getAudioManager(VoiceOverApplication.getInstance());
        if (MicrophoneUtil.INSTANCE.isMicUsed(audioManager)) {
            VPLog.getInstance().logDefault(TAG, "Init rejected, Mic is used");
            return null;
        }
        int streamType = getStreamType();
        // The audio mode is set before the track is created.
        setMode(getAudioMode());
        VPLog.getInstance().logDefault(TAG, "VP_isSpeakerphoneOn:" + audioManager.isSpeakerphoneOn());
        int buffSize = AudioParams.PLAY_MIN_BUFFER_SIZE;
        LogUtils.LOGI(TAG, "Buffer size:" + buffSize);
        VPLog.getInstance().logDefault(TAG, "Init with streamType:" + streamType);
        // The buffer is the smaller of the minimum play size and one frame in bytes. Stream mode
        // lets each PLAY append one frame.
        return new AudioTrack(streamType,
                AudioParams.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.min(buffSize, AudioParams.FRAME_SIZE * 2), AudioTrack.MODE_STREAM);
    }


    /**
     * Every check must pass: a current payload, a live player thread, a full write within the last
     * 3500 ms, and a track that reports it is playing.
     */
    public boolean isPlaying() {
        if (mCurrentPlayingPlayload == null) {
            LogUtils.LOGV(TAG, "PlayerStatus mCurrentPlayingPlayload is null");
            return false;
        }
        if (!isPlayingThreadAlive()) {
            VPLog.getInstance().logDefault(TAG, "PlayerStatus thread is DEAD");
            return false;
        }
        long currentTimeStamp = System.currentTimeMillis();
        long diff = currentTimeStamp - lastCorrectWrittenBytesTimeStamp;
        if (diff > PLAYER_UNRESPONSIVE_TIMEOUT) {
            VPLog.getInstance().logDefault(TAG, "PlayerStatus no write for > 3500ms. Diff:" + diff);
            return false;
        }
        return (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
    }

    public long getLastCorrectWrittenBytesTimeStamp() {
        return lastCorrectWrittenBytesTimeStamp;
    }

    public boolean isPlayingThreadAlive() {
        // Reads the thread field under this object's lock. No other member takes that lock.
        synchronized (this) {
            if (playerThread == null) return false;
            return playerThread.isAlive();
        }
    }

    public static int getAudioMode() {
        // Speaker mode 0 is the ear-speaker setting. One device model, matched by Build.MODEL,
        // needs in-call mode there.
        if (UserDataHelper.getSpeakerMode() == 0) {
            if (Build.MODEL.equalsIgnoreCase("GS6100")) {
                return AudioManager.MODE_IN_CALL;
            } else {
                return AudioManager.MODE_IN_COMMUNICATION;
            }
        }
        // A connected Bluetooth SCO link also needs communication mode. Otherwise the mode is
        // normal.
        if (BluetoothHelper.getInstance().getScoState() == AudioManager.SCO_AUDIO_STATE_CONNECTED)
            return AudioManager.MODE_IN_COMMUNICATION;
        return AudioManager.MODE_NORMAL;
    }

    public static boolean setMode(int audioMode) {
        // The mode is left alone during a phone call, and false tells the caller that nothing
        // changed.
        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            VPLog.getInstance().logDefault(TAG, "Set mode cancelled. During phone call.");
            return false;
        }
        VPLog.getInstance().logDefault(TAG, "setMode:" + audioMode);
        AudioManager audioManager = Utils.getAudioManager(VoiceOverApplication.getContext());
        audioManager.setMode(audioMode);
        return true;
    }

    /**
     * Ear-speaker mode, a phone call, a wired headset or a Bluetooth headset each select the
     * voice-call stream. Music is used only when none of these apply.
     */
    public static int getStreamType() {
        if (UserDataHelper.getSpeakerMode() == 0) {
            VPLog.getInstance().logDefault(TAG, "STREAM_VOICE_CALL: earSpeakerMode");
            return AudioManager.STREAM_VOICE_CALL;
        }
        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            VPLog.getInstance().logDefault(TAG, "STREAM_VOICE_CALL: havingPhoneCall");
            return AudioManager.STREAM_VOICE_CALL;
        }
        if (VoiceProcessorState.getInstance().isWiredHeadsetConnected()) {
            VPLog.getInstance().logDefault(TAG, "STREAM_VOICE_CALL: isWiredHeadsetConnected");
            return AudioManager.STREAM_VOICE_CALL;
        }

        if (VoiceProcessorState.getInstance().isBluetoothHeadsetConnected()
                || VoiceProcessorState.getInstance().isBluetoothHeadsetConnectedForRecording()) {
            return AudioManager.STREAM_VOICE_CALL;
        }
        VPLog.getInstance().logDefault(TAG, "STREAM_MUSIC: Default");
        return AudioManager.STREAM_MUSIC;
    }

    public static void adjustVolume(Context context, boolean adjustRaise) {
        // Runs off the caller's thread. A VolumeEvent is posted after a raise or a lower attempt,
        // but not when Do Not Disturb stops the change.
        Utils.runOnDefaultBackgroundThread(() -> {
            if (VPHelper.INSTANCE.isDoNotDisturbOn(context)) {
                VPLog.getInstance().logDefault(TAG, "Volume is NOT changed by VP because DnD is on");
                return;
            }

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int type = getStreamType();
            if(adjustRaise) {
                am.adjustStreamVolume(type,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } else {
                // Lowering is refused at volume 1 or below, so this code never takes the volume to
                // 0.
                if(am.getStreamVolume(type) >= 2){
                    am.adjustStreamVolume(type, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                }else{
                    VPLog.getInstance().logDefault(TAG, "Volume is NOT changed by VP, because current volume is 1 or less. Can not modify to 0, to prevent DND exception.");
                }

            }

            VPLog.getInstance().logDefault(TAG, "Volume is changed to:" + am.getStreamVolume(type));
            EventBus.getDefault().post(new VolumeEvent());

        });

    }
    // Sets the current stream's volume to its maximum
    public static void adjustCurrentVolumeStreamToMax(Context context) {
        AudioManager am = Utils.getAudioManager(context);
        try {
            int type = getStreamType();
            // A SecurityException from this call is logged, and then no VolumeEvent is posted.
            am.setStreamVolume(type, am.getStreamMaxVolume(type), AudioManager.FLAG_SHOW_UI);
            VPLog.getInstance().logDefault(TAG, "Volume is changed to max. t:" + type + " c:" + am.getStreamVolume(type));
            EventBus.getDefault().post(new VolumeEvent());
        } catch (SecurityException e) {
            VPLog.getInstance().logDefault(TAG, "Failed to set stream volume. SecurityException: " + e.getMessage());
        }
    }

    public void resetAudioTrack() {
        if (playerHandler != null) {
            // Clears every queued message, including pending frames, stops and the timed stop, so
            // that the rebuild runs next.
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler.sendEmptyMessage(RESET_AUDIO_TRACK);
        }
    }

}
