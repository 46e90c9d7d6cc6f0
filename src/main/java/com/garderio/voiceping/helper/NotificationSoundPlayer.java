/*
 * Plays short notification tones for numbered event types. playSound(int), playSoundOnce and
 * playIncomingMessageSound hand the work to a background thread, which calls playSound(type,
 * listener). That method maps the type to a raw resource, in some cases through user preferences
 * and getSoundId_Normal, and picks an audio stream. It then requests transient audio focus, loads
 * the resource into a new MediaPlayer and prepares it; the prepared callback sets the volume and
 * starts playback. The completion and error callbacks notify the caller's listener, give up focus
 * and release the player, and the single shared instance keeps one AudioManager for all of this.
 */
package com.garderio.voiceping.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.AudioUtils;
import com.garderio.voiceping.audio.Player;
import com.garderio.voiceping.vp.VoiceProcessorState;

/**
 * Plays short notification tones through a MediaPlayer.
 */
public class NotificationSoundPlayer {

    public static final String TAG = "NotificationSoundPlayer";

    public static final int MAX_VOLUME = 100;

    /**
     * Passed to getResSoundID as its third argument.
     */
    public static final boolean ALLOW_SILENT_FILE = true;
    public static final boolean NOT_ALLOW_SILENT_FILE = false;

    /**
     * These constants form the type space that playSound switches on. SOUND_SOS_WAIT (15) is also
     * compared against stored preference values, where it means that no tone is played.
     */
    public static final int SOUND_START_RECORDING = 0;
    public static final int SOUND_NEW_MESSAGE = 2;
    public static final int SOUND_ACK_ERROR = 3;
    public static final int SOUND_LIVE_MESSAGE_END = 5;
    public static final int SOUND_SPEAKER_MODE_CHANGED = 6;
    public static final int SOUND_BLUETOOTH_PTT_PROBLEM = 7;
    public static final int SOUND_WEBSOCKET_CONNECTED = 9;
    public static final int SOUND_SOS_SEND = 13;
    public static final int SOUND_SOS_WAIT = 15;
    public static final int SOUND_CHANNEL_CHANGE = 17;

    /**
     * Epoch milliseconds compared by playSoundOnce. Its initial value of 0 makes the first
     * computed delay equal to the current time, so the first call is not skipped.
     */
    public static long sLastTimeStopSoundPlayed = 0;

    private static NotificationSoundPlayer mInstance = null;
    private final Context mContext;
    private AudioManager mAudioManager;
    // Tones hold focus under their own listener, apart from the voice player's.
    private final AudioManager.OnAudioFocusChangeListener toneFocusListener = focusChange -> { };
    /**
     * Set to the started player only when the caller passed a listener, and cleared on each path
     * where that listener is invoked.
     */
    private MediaPlayer mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;

    private NotificationSoundPlayer() {
        mContext = VoiceOverApplication.getInstance();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the constructor
     * takes the application context from VoiceOverApplication.
     */
    public static NotificationSoundPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationSoundPlayer();
        }
        return mInstance;
    }

    /**
     * Plays the tone for the given type on the default background thread.
     *
     * @param type
     */
    public void playSound(final int type) {
        log("playSound Type:" + type);

        // Any exception from playback is swallowed here, so the caller gets no signal; no
        // completion listener is passed.
        Utils.runOnDefaultBackgroundThread(new Runnable() {
            @Override
            public void run() {
                log("playSound, start. Type:" + type);
                try {
                    playSound(type, null);
                } catch (Exception e) {
                }
                log("playSound, finish");
            }
        });
    }


    private static final long DELAY_BETWEEN_IDENTICAL_SOUND_MS = 350L;

    /**
     * Plays the tone on the default background thread, unless the last stop sound was played
     * less than DELAY_BETWEEN_IDENTICAL_SOUND_MS ago.
     *
     * @param type
     */
    public void playSoundOnce(final int type) {

        // Example: if the stored time is 200 ms old, the delay of 200 is below 350 and the call
        // returns without playing; at 400 ms the tone is queued.
        long delay = System.currentTimeMillis() - sLastTimeStopSoundPlayed;
        log("playSoundOnce, delay: " + delay);
        if (delay < DELAY_BETWEEN_IDENTICAL_SOUND_MS) {
            // too soon after the last one, skip this event
            return;
        }

        Utils.runOnDefaultBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    playSound(type, null);
                } catch (Exception e) {
                }
            }
        });

    }

    public void playSound(final int type, final CustomOnCompleteListener customOnCompleteListener) {

        try {
            final int soundID;

            // The output index drives two branches below: 1 or 2 selects the other
            // live-message-end resource, and 2 moves error tones to STREAM_MUSIC.
            int audioOutputIndex = Utils.getAudioOutput();
            log("playNotificationSound audioOutput: " + Utils.getAudioOutputName(audioOutputIndex));

            int audioStreamType = Player.getStreamType();

            if (type == SOUND_WEBSOCKET_CONNECTED) {
                soundID = R.raw.sound_opt_two_beeps;
            } else if (type == SOUND_NEW_MESSAGE) {

                int incomingSoundId = UserDataHelper.getIncomingSound();
                // A stored preference of 15 means no new-message tone; the listener fires at once
                // and nothing is played.
                if (incomingSoundId == SOUND_SOS_WAIT) {
                    if (customOnCompleteListener != null) {
                        customOnCompleteListener.onComplete();
                        mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                    }
                    return;
                }
                // A preference value with no case in getSoundId_Normal falls back to
                // sound_opt_new_message_vol_x3, because the fallback type is SOUND_NEW_MESSAGE.
                soundID = getResSoundID(incomingSoundId, SOUND_NEW_MESSAGE, ALLOW_SILENT_FILE);

            } else if (type == SOUND_SPEAKER_MODE_CHANGED) {
                // 11 is traced through getSoundId_Normal to sound_opt_tingle_beep.
                soundID = getResSoundID(11, SOUND_SPEAKER_MODE_CHANGED, NOT_ALLOW_SILENT_FILE);

            } else if (type == SOUND_LIVE_MESSAGE_END) {
                if (audioOutputIndex == 1
                        || audioOutputIndex == 2) {
                    soundID = R.raw.sound_opt_thumb_flick_bluetooth_no_silent;
                } else {
                    soundID = R.raw.sound_opt_thumb_flick;
                }
            } else if (type == SOUND_START_RECORDING) {
                final int soundId;
                if (VoiceProcessorState.getInstance().isBluetoothHeadsetConnectedForRecording()) {
                    // 16 maps to the resource in getSoundId_Normal's case 16, replacing the user's
                    // stored start sound.
                    soundId = 16;
                } else {
                    soundId = UserDataHelper.getStartRecordingSound();
                }

                if (soundId == SOUND_SOS_WAIT) {
                    if (customOnCompleteListener != null) {
                        customOnCompleteListener.onComplete();
                        mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                    }
                    return;
                }

                // An unmapped preference here falls back to beep_poo_low, since the fallback type
                // is not SOUND_NEW_MESSAGE.
                soundID = getResSoundID(soundId, SOUND_START_RECORDING, ALLOW_SILENT_FILE);

            } else if (type == SOUND_SOS_SEND) {
                soundID = R.raw.engine;

            } else if (type == SOUND_SOS_WAIT) {
                soundID = R.raw.sos_wait_3sec_loudest;

            } else if (type == SOUND_ACK_ERROR
                    || type == SOUND_BLUETOOTH_PTT_PROBLEM) {

                if (audioOutputIndex == 2) {
                    audioStreamType = AudioManager.STREAM_MUSIC;
                }

                soundID = R.raw.sound_sent_time_out_plus_6db;

            } else if (type == SOUND_CHANNEL_CHANGE) {
                soundID = R.raw.sound_opt_typewriter;
            } else {
                // Types with no branch, such as 1 or 4, play nothing but still complete the
                // listener, so callers waiting on it go on.
                if (customOnCompleteListener != null) {
                    customOnCompleteListener.onComplete();
                    mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                }
                return;
            }

            // Each tone gets its own player, which the callbacks below release.
            MediaPlayer mp = new MediaPlayer();

            log("playNotificationSound streamType: " + audioStreamType);

            mp.setAudioStreamType(audioStreamType);

            // A final copy is needed because audioStreamType may be reassigned above and the
            // anonymous listener can only capture effectively final locals.
            final int streamTypeForListener = audioStreamType;


            // Focus is requested before any data is loaded. Any result other than granted, delayed
            // included, takes the default branch: nothing plays, the listener fires and the unused
            // player is released.
            int audioFocusResult = mAudioManager.requestAudioFocus(toneFocusListener, audioStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            switch (audioFocusResult) {
                default:
                    log("Tone NOT Played. Audio focus failed. Result:" + audioFocusResult + " Tone:" + VoiceOverApplication.getContext().getResources().getResourceEntryName(soundID));
                    if (customOnCompleteListener != null) {
                        customOnCompleteListener.onComplete();
                        mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                    }
                    mp.release();
                    return;
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    log("Audio focus success");
                    break;
            }

            try {
                // openRawResourceFd gives a descriptor with an offset and length inside the
                // package. It is closed once setDataSource has taken them, and a failure here also
                // abandons the focus just gained.
                AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(soundID);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } catch (Exception e) {
                log("playNotificationSound, set data source, Error: " + e.getMessage());
                mAudioManager.abandonAudioFocus(toneFocusListener);
                e.printStackTrace();
                if (customOnCompleteListener != null) {
                    customOnCompleteListener.onComplete();
                    mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                }
                mp.release();
                return;
            }

            // Normal end of a tone: notify the caller, give up the transient focus, then release
            // the player.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (customOnCompleteListener != null) {
                        customOnCompleteListener.onComplete();
                        mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                    }

                    log("Play tone:" + VoiceOverApplication.getContext().getResources().getResourceEntryName(soundID) + " completed.");
                    mAudioManager.abandonAudioFocus(toneFocusListener);

                    mp.release();

                }
            });

            // Does the same cleanup as completion and also shows a debug toast with the
            // MediaPlayer error codes.
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    if (customOnCompleteListener != null) {
                        customOnCompleteListener.onComplete();
                        mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
                    }

                    log("Play tone:" + VoiceOverApplication.getContext().getResources().getResourceEntryName(soundID) + " error. what:" + what + " extra:" + extra);
                    Utils.showDebugToast(VoiceOverApplication.getContext(), "Play tone error:" + VoiceOverApplication.getContext().getResources().getResourceEntryName(soundID) + " what:" + what + " extra:" + extra);
                    mAudioManager.abandonAudioFocus(toneFocusListener);
                    mp.release();

                    // returning false lets MediaPlayer also call the completion listener
                    return false;
                }
            });

            // Volume and start are done in the prepared callback, which is registered before
            // prepare() is called below.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {
                        // Example: with a stored level of 1 the scale is 25 × 2 = 50; on the
                        // quieter device path it is 6.25 × 2 = 12.5. The percentage is then turned
                        // into a player scalar by AudioUtils.
                        float toneVolumeScalePercent = 25;

                        // the start recording tone is played quieter on VoisChat / Inrico bluetooth devices
                        if (type == SOUND_START_RECORDING &&
                                BluetoothHelper.getInstance().isConnectedToVoisChatOrInricoBt()) {
                            toneVolumeScalePercent = (float) (toneVolumeScalePercent * 0.25);  // 6.25%
                        }

                        toneVolumeScalePercent = toneVolumeScalePercent * (UserDataHelper.getToneNotificationVolumeLevel() + 1);


                        float normalizedScalarVolume = AudioUtils.INSTANCE.percentageToScalarVolume(toneVolumeScalePercent);

                        mp.setVolume(normalizedScalarVolume, normalizedScalarVolume);
                        // Rewinds to the start before each start() call.
                        mp.seekTo(0);
                        mp.start();

                        int deviceVolume = mAudioManager.getStreamVolume(streamTypeForListener);

                        log("Play tone:" + VoiceOverApplication.getContext().getResources().getResourceEntryName(soundID) + " prepared. mp%:" + toneVolumeScalePercent + " deviceVolume:" + deviceVolume + " maxDeviceVolume:" + mAudioManager.getStreamMaxVolume(streamTypeForListener));

                        // only set the media player if customOnCompleteListener != null, if not it's not going to be used again,
                        // we don't need the reference
                        if (customOnCompleteListener != null) {
                            mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = mp;
                        }
                    } catch (Exception e) {
                        // A failure here abandons focus and releases the player without invoking
                        // the listener.
                        log("Error playing:" + e.getMessage());
                        mAudioManager.abandonAudioFocus(toneFocusListener);
                        mp.release();
                    }

                }
            });

            // Synchronous prepare; an exception from it, or from any earlier step, goes to the
            // outer catch.
            mp.prepare();

        } catch (Exception e) {

            // Catch-all for the whole method: it gives up focus and completes the listener, so a
            // waiting caller is not left hanging.
            mAudioManager.abandonAudioFocus(toneFocusListener);
            if (customOnCompleteListener != null) {
                customOnCompleteListener.onComplete();
                mediaPlayerReferenceToPreventBeingGCBeforeCompleteListenerFired = null;
            }

        }


    }


    /**
     * The silent file preference is currently not used.
     */
    public static int getResSoundID(final int firstPrioritySound, final int backUpIncomingSound, boolean preferNoSilentOverFirstPriory) {
        // Only the first two arguments are forwarded.
        return getSoundId_Normal(firstPrioritySound, backUpIncomingSound);
    }

    /**
     * Names only five types; any other value gives a label such as "UNKNOWN: 9".
     */
    public String getTypeName(int type) {
        String typeString;
        switch (type) {
            case SOUND_START_RECORDING:
                typeString = "SOUND_START_RECORDING";
                break;
            case SOUND_NEW_MESSAGE:
                typeString = "SOUND_NEW_MESSAGE";
                break;
            case SOUND_ACK_ERROR:
                typeString = "SOUND_ACK_ERROR";
                break;
            case SOUND_LIVE_MESSAGE_END:
                typeString = "SOUND_LIVE_MESSAGE_END";
                break;
            case SOUND_SPEAKER_MODE_CHANGED:
                typeString = "SOUND_SPEAKER_MODE_CHANGED";
                break;
            default:
                typeString = "UNKNOWN: " + type;
                break;
        }
        return typeString;
    }

    /**
     * Maps preference values 0–14 and 16 to fixed resources. 15 has no case and falls to the
     * default branch. Example: (20, SOUND_NEW_MESSAGE) gives sound_opt_new_message_vol_x3, while
     * (20, SOUND_START_RECORDING) gives beep_poo_low.
     */
    public static int getSoundId_Normal(int incomingSound, int type) {
        switch (incomingSound) {
            case 0:
                return R.raw.sound_opt_concise_bell;
            case 1:
                return R.raw.sound_opt_dot_dot;
            case 2:
                return R.raw.sound_opt_loaded;
            case 3:
                return R.raw.sound_opt_new_message_vol_x3;
            case 4:
                return R.raw.sound_opt_rattle;
            case 5:
                return R.raw.sound_opt_show_stopper;
            case 6:
                return R.raw.sound_opt_springy;
            case 7:
                return R.raw.beep_poo_low;
            case 8:
                return R.raw.sound_opt_start_recording_3db;
            case 9:
                return R.raw.sound_opt_stop_recording_plus_7p5_db;
            case 10:
                return R.raw.sound_opt_thumb_flick;
            case 11:
                return R.raw.sound_opt_tingle_beep;
            case 12:
                return R.raw.sound_opt_tweet;
            case 13:
                return R.raw.sound_opt_two_beeps;
            case 14:
                return R.raw.sound_opt_typewriter;
            case 16:
                return R.raw.nextel_chirp_louder;
            default:
                if (type == SOUND_NEW_MESSAGE) {
                    return R.raw.sound_opt_new_message_vol_x3;
                } else {
                    return R.raw.beep_poo_low;
                }
        }
    }

    /**
     * Fetches the service again only if the field is null; the constructor normally sets it
     * already.
     */
    public AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;

    }

    /**
     * Sends every message from this class through VPLog under TAG.
     */
    private void log(String text) {
        VPLog.getInstance().logDefault(TAG, text);
    }


    /**
     * Runs asynchronously through the background-thread overload, with no completion listener.
     */
    public void playIncomingMessageSound() {
        playSound(SOUND_NEW_MESSAGE);
    }

    /**
     * Invoked when a tone completes or errors, and on the early-return and failure paths of
     * playSound(type, listener); it may run on the calling background thread.
     */
    public interface CustomOnCompleteListener {
        void onComplete();
    }
}
