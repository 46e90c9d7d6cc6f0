/*
 * Speaks incoming conversation messages through Android's TextToSpeech engine and tells a
 * registered listener when each one has finished, so the caller can move on to the next.
 * playNewTextMessage builds a short spoken phrase from the message and its sender, then either
 * hands it to playTTS, which speaks on an AsyncTask, or calls onDone at once when speech is turned
 * off or the engine is unusable. The worker is also the engine's progress listener. onDone and
 * onError reach the onStopListener only for CURRENT_UTTERANCE_ID and only while
 * mIsNeedToTriggerCallback is set. The engine lives in a static field that the task classes share,
 * and after a failed initialization further re-initialization is skipped for a day.
 */
package com.garderio.voiceping.vp.tts;

import android.media.AudioManager;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.Player;
import com.garderio.voiceping.audio.onStopListener;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.TTSEventType;
import com.garderio.voiceping.event.TextToSpeechEvent;
import com.garderio.voiceping.event.TextToSpeechWorkerEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Conversation;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.vp.PageAlertProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TextToSpeechWorker extends UtteranceProgressListener {
    /**
     * Built from the ISO3 language code alone, so the country part of the device locale is
     * dropped; isAvailable rebuilds it on every call so that it follows changes to the device
     * locale.
     */
    public static Locale DEFAULT_LOCALE = new Locale(Locale.getDefault().getISO3Language());

    private static final String TAG = TextToSpeechWorker.class.getSimpleName();
    public static final int TTS_OPTION_ALWAYS_ON = 0;
    public static final int TTS_OPTION_HEADSET_ONLY = 1;
    public static final int TTS_OPTION_NEVER = 2;
    /**
     * Assigned as soon as initTTS constructs the engine, before onInit reports readiness, and set
     * back to null by destroy; the static PlayTTSTask reads it directly.
     */
    private static TextToSpeech mTTS;
    /**
     * Posted as the language status when onInit finds that the engine was destroyed before
     * initialization completed.
     */
    public static final int FAILED_TTS_INITIALIZATION = Integer.MAX_VALUE;
    public static final int MAX_WORDS_LENGTH_MESSAGE = 30;
    public static final int MAX_WORDS_LENGTH_DISPLAY_NAME = 3;

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, the back-off window that checkAndInitTTSAgainIfNeed
     * uses after a failed initialization.
     */
    private static long DAY_IN_MILLI = 1000 * 60 * 60 * 24;
    /**
     * Fixed utterance id for message playback; the progress callbacks ignore every other id.
     */
    public static final String CURRENT_UTTERANCE_ID = "**!!@@dimana@@!!**";
    private static final int MAX_CHARACTER_FOR_INTERACTIVE_TTS = 100;

    private onStopListener mOnStopListener;
    public Conversation mCurrentConversation;
    /**
     * Gates the listener callbacks. onStart sets it for the current id, playNewTextMessage sets it
     * before its own direct onDone or onError calls, and forceStopTTS clears it so that a stop
     * does not notify the listener.
     */
    private boolean mIsNeedToTriggerCallback;
    /**
     * Blocks a second initTTS call while one is still waiting for onInit.
     */
    private boolean mIsInitiating = false;
    private boolean mTTSInitializationFailed = false;
    private long mLastInitTimestamp = 0;

    /**
     * Holder class: the JVM creates the instance on the first getInstance call, and class
     * initialization makes this thread-safe.
     */
    private static class Loader {
        static TextToSpeechWorker instance = new TextToSpeechWorker();
    }

    /**
     * Starts engine initialization; the engine is not usable until onInit succeeds.
     */
    private TextToSpeechWorker() {
        initTTS();
    }

    public static TextToSpeechWorker getInstance() {
        return Loader.instance;
    }

    /**
     * Check for missing data, language, etc...
     */
    public boolean isAvailable() {
        if (mTTS == null) {
            return false;
        } else {
            DEFAULT_LOCALE = new Locale(Locale.getDefault().getISO3Language());
            // Each call also sets the engine language as a side effect, not only checks it.
            int langStatus = mTTS.isLanguageAvailable(DEFAULT_LOCALE);
            mTTS.setLanguage(DEFAULT_LOCALE);

            if (langStatus == TextToSpeech.LANG_MISSING_DATA) {
                VPLog.getInstance().logDefault(TAG, "TTS is missing data");
                return false;
            } else if (langStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                VPLog.getInstance().logDefault(TAG, "TTS for your locale is not supported. Trying with default English.");
                if (mTTS.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    VPLog.getInstance().logDefault(TAG, "TTS is not supported");
                    return false;
                } else {
                    mTTS.setLanguage(Locale.ENGLISH);
                    VPLog.getInstance().logDefault(TAG, "Using default English");
                    return true;
                }
            }
            return true;
        }
    }

    public void playTTS(String text, String utteranceId) {
        // The exact, case-sensitive text "SOS" is never spoken, and no callback is fired for it.
        // text must not be null.
        if (text.equals("SOS"))
            return;

        if (isAvailable()) {
            new PlayTTSTask(text, utteranceId).execute();
        } else {
            // Error message
            VPLog.getInstance().logDefault("TextToSpeechError", System.currentTimeMillis(), getTTSErrorMessage());
            // Logs the reason and may start re-initialization; no listener callback is fired on
            // this path.
            checkAndInitTTSAgainIfNeed();
        }
    }

    public void playTTS(String text) {
        // Uses the text itself as the utterance id, so the listener is not notified unless the
        // text equals CURRENT_UTTERANCE_ID.
        playTTS(text, text);
    }

    private void stopTTS() {
        boolean available = isAvailable();
        if (available && mTTS != null && mTTS.isSpeaking()) {
            mTTS.stop();
        } else if (!available) {
            LogUtils.LOGI("SyncText", "TTSWorker stopTTS not available");
            checkAndInitTTSAgainIfNeed();
        }
    }

    public void forceStopTTS() {
        LogUtils.LOGI("SyncText", "TTSWorker forceStopTTS");
        // Cleared before stopping so that completion callbacks for the interrupted utterance are
        // ignored.
        mIsNeedToTriggerCallback = false;
        stopTTS();
    }

    private String getTTSErrorMessage() {
        String errMsg;
        if (mTTS == null) {
            errMsg = "mTTS = null";
        } else {
            int availabilityStatus = mTTS.isLanguageAvailable(DEFAULT_LOCALE);
            if (availabilityStatus == TextToSpeech.LANG_MISSING_DATA) {
                errMsg = "LANG_MISSING_DATA";
            } else if (availabilityStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                errMsg = "LANG_NOT_SUPPORTED";
            } else {
                errMsg = "Unknown error";
            }
        }

        return errMsg;
    }

    public void initTTS() {
        LogUtils.LOGI("tts", "initTTS: Is initiating: " + mIsInitiating);

        if (mIsInitiating) {
            return;
        }

        mIsInitiating = true;
        // The engine object is stored before onInit runs, so isAvailable can return true or false
        // for it while initialization is still in progress.
        mTTS = new TextToSpeech(VoiceOverApplication.getInstance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // mTTS is null here if destroy ran before initialization finished.
                if (mTTS == null) {
                    mIsInitiating = false;
                    EventBus.getDefault().post(new TextToSpeechEvent(status, FAILED_TTS_INITIALIZATION));
                    return;
                }

                if (status == TextToSpeech.SUCCESS) {
                    int langStatus = mTTS.isLanguageAvailable(DEFAULT_LOCALE);

                    LogUtils.LOGI(TAG, "Worker initTTS success language status: " + langStatus);

                    // An unusable language shuts the engine down but does not set
                    // mTTSInitializationFailed, so later retries are not held back by the one-day
                    // window.
                    if (langStatus == TextToSpeech.LANG_NOT_SUPPORTED || langStatus == TextToSpeech.LANG_MISSING_DATA) {
                        destroy();
                    } else {
                        mTTS.setLanguage(DEFAULT_LOCALE);
                        // The worker receives progress callbacks only after a successful init with
                        // a usable language.
                        mTTS.setOnUtteranceProgressListener(TextToSpeechWorker.this);
                    }

                    // Subscribers get the language status even when the engine was just destroyed,
                    // so they can see why.
                    EventBus.getDefault().post(new TextToSpeechEvent(status, langStatus));

                } else {
                    LogUtils.LOGI("tts", "Worker initTTS error status: " + status);
                    destroy();
                    EventBus.getDefault().post(new TextToSpeechEvent(status));
                    mTTSInitializationFailed = true;
                    mLastInitTimestamp = System.currentTimeMillis();
                }

                // Reset on every path so a later initTTS call is allowed to run.
                mIsInitiating = false;
            }
        });
    }

    public void destroy() {
        if (mTTS != null) {
            mTTS.shutdown();
            mTTS = null;
        }
    }

    public void playNewTextMessage(Conversation conversation) {
        // Stored so the stop callbacks can report which conversation finished.
        mCurrentConversation = conversation;

        if (isAvailable()) {
            LogUtils.LOGI("Boot", "TtsWorker playNewTextMessage isAvailable == true");
            Message message = mCurrentConversation.getMessage();
            if (message != null) {
                int senderUserId = message.senderUserId;
                DBUserAdapter adapter = new DBUserAdapter(VoiceOverApplication.getInstance());
                User user = adapter.getUserbyId(senderUserId);
                String displayName;
                if (user != null) {
                    displayName = getTrimmedText(user.getDisplayName(), MAX_WORDS_LENGTH_DISPLAY_NAME);
                } else {
                    // Unknown sender: the localized label followed by the id, for example the
                    // label then " 42".
                    String user_label = VoiceOverApplication.getStringResource(R.string.user);
                    displayName = user_label + " " + senderUserId;
                }

                String isSays = displayName + " says:";
                int id = UserDataHelper.getUserId();
                // The user's own messages use "You" in place of the sender's name.
                if (senderUserId == id) {
                    displayName = "You";
                    isSays = "You says:";
                }

                String msgToPlay;
                // Checks in order: page, image, video, muted text; otherwise the content is
                // spoken, cut to 30 words.
                if ((PageAlertProcessor.isPage(message))) {
                    String you = VoiceOverApplication.getStringResource(R.string.you);
                    String sendsPage = VoiceOverApplication.getStringResource(R.string.sends_a_page);
                    msgToPlay = senderUserId == id ? you + " " + sendsPage : displayName + " " + sendsPage;
                } else if (RecordModel.isTextContentForImageMessage(message.content)) {
                    String sendPic = VoiceOverApplication.getStringResource(R.string.sends_a_picture);
                    msgToPlay = displayName + " " + sendPic;
                } else if (RecordModel.isTextContentForVideoMessage(message.content)) {
                    String sendPic = VoiceOverApplication.getStringResource(R.string.sends_a_video);
                    msgToPlay = displayName + " " + sendPic;
                } else {
                    if (message.isMutedText()) {
                        msgToPlay = displayName + " sends a text";
                    } else {
                        msgToPlay = isSays + " " + getTrimmedText(message.content, MAX_WORDS_LENGTH_MESSAGE);
                    }
                }


                // When speech is disabled the message still counts as done, so the listener
                // advances without any audio.
                if (!shouldPlayTTS()) {
                    mIsNeedToTriggerCallback = true;
                    onDone(CURRENT_UTTERANCE_ID);
                } else {
                    playTTS(msgToPlay, CURRENT_UTTERANCE_ID);
                }


            } else {
                LogUtils.LOGI("SyncText", "TTSWorker playNewTextMessage get message from conversation: null");
                // A missing message goes through onError, which notifies the listener but posts no
                // Done event.
                mIsNeedToTriggerCallback = true;
                onError(CURRENT_UTTERANCE_ID);
            }
        } else {
            LogUtils.LOGI("NoTTS", "TtsWorker playNewTextMessage isAvailable == false");
            checkAndInitTTSAgainIfNeed();

            // An unusable engine is treated as done after asking for re-initialization, so
            // playback flow is not blocked.
            mIsNeedToTriggerCallback = true;
            onDone(CURRENT_UTTERANCE_ID);
        }

    }

    public static boolean shouldPlayTTS() {
        boolean shouldPlay = false;

        // The master preference overrides the option; option values not listed below default to
        // playing.
        if (!UserDataHelper.getPrefEnableTts()) {
            return false;
        }

        switch (UserDataHelper.getTTSOption()) {
            case TTS_OPTION_ALWAYS_ON:
                shouldPlay = true;
                break;
            case TTS_OPTION_HEADSET_ONLY:
                if (VoiceProcessorState.getInstance().isWiredHeadsetConnected() ||
                        VoiceProcessorState.getInstance().isBluetoothHeadsetConnected()) {
                    shouldPlay = true;
                }
                break;
            case TTS_OPTION_NEVER:
                shouldPlay = false;
                break;
            default:
                shouldPlay = true;
                break;
        }

        return shouldPlay;
    }

    public void setOnstopListener(onStopListener listener) {
        mOnStopListener = listener;
    }

    @Override
    public void onStart(String utteranceId) {
        VPLog.getInstance().logDefault(TAG, "onStart: " + utteranceId);

        // Re-arms the callback gate for message utterances, undoing an earlier forceStopTTS.
        if (CURRENT_UTTERANCE_ID.equals(utteranceId)) {
            mIsNeedToTriggerCallback = true;
        }
    }

    @Override
    public void onDone(String utteranceId) {
        VPLog.getInstance().logDefault(TAG, "onDone: " + utteranceId + " need to trigger: " + mIsNeedToTriggerCallback);

        // Only this path also posts a Done event, and only when a listener is set.
        if (mIsNeedToTriggerCallback && CURRENT_UTTERANCE_ID.equals(utteranceId)) {
            if (mOnStopListener != null) {
                LogUtils.LOGI("SyncText", "onDone: triggered callback");
                mOnStopListener.onStopListener(mCurrentConversation);
                EventBus.getDefault().post(new TextToSpeechWorkerEvent(new TTSEventType.Done(mCurrentConversation)));
            }
        }
    }

    @Override
    public void onError(String utteranceId) {
        VPLog.getInstance().logDefault(TAG, "onError: " + utteranceId + " need to trigger: " + mIsNeedToTriggerCallback);

        if (mIsNeedToTriggerCallback && CURRENT_UTTERANCE_ID.equals(utteranceId)) {
            if (mOnStopListener != null) {
                mOnStopListener.onStopListener(mCurrentConversation);
            }
        }
    }

    @Override
    public void onError(String utteranceId, int errorCode) {
        LogUtils.LOGI("TTSCallback", "onError: " + utteranceId + " errorCode: " + errorCode);

        VPLog.getInstance().logDefault(TAG, "onError: " + utteranceId + " errorCode: " + errorCode + " need to trigger: " + mIsNeedToTriggerCallback);

        // Same handling as the one-argument onError, with the error code added to the logs.
        if (mIsNeedToTriggerCallback && CURRENT_UTTERANCE_ID.equals(utteranceId)) {
            if (mOnStopListener != null) {
                mOnStopListener.onStopListener(mCurrentConversation);
            }
        }
    }

    private void checkAndInitTTSAgainIfNeed() {
        // mLastInitTimestamp starts at 0, so before any failure the interval is very large.
        long currentTimeInterval = System.currentTimeMillis() - mLastInitTimestamp;

        // Example: a failure at time T and a call at T+1h returns here; at T+25h re-initialization
        // runs. Failures are only recorded when onInit reports a non-SUCCESS status.
        if (mTTSInitializationFailed && (currentTimeInterval <= DAY_IN_MILLI)) {
            return;
        }

        // initTTS itself ignores the call if an initialization is already pending.
        new InitTTSTask().execute();
    }

    /**
     * Splits on single spaces after turning newlines and tabs into spaces, so runs of spaces make
     * empty words that count toward the limit. Within the limit, the original text is returned
     * unchanged; otherwise the first maxWordsLength words are returned, each followed by a space,
     * so "a b c d" with 3 gives "a b c ". text must not be null.
     */
    public static String getTrimmedText(String text, int maxWordsLength) {
        String msgToPlay;
        String result = text.replace("\n", " ").replace("\t", " ");
        String[] words = result.split(" ");

        StringBuilder builder = new StringBuilder();
        if (words.length <= maxWordsLength) {
            msgToPlay = text;
        } else {
            int length = maxWordsLength;
            for (int i = 0; i < length; i++) {
                builder.append(words[i]).append(" ");
            }
            msgToPlay = builder.toString();
        }
        return msgToPlay;
    }

    private static class PlayTTSTask extends AsyncTask<Void, Void, Void> {

        private String msg;
        private String id;

        public PlayTTSTask(String msg, String id) {
            super();
            this.msg = msg;
            this.id = id;
        }

        protected Void doInBackground(Void... parms) {
            HashMap<String, String> myHashRender = new HashMap<String, String>();
            // The id goes with the request so the progress callbacks can tell message utterances
            // apart.
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);

            // While audio is in communication mode, speech goes to the voice-call stream.
            if (Player.getAudioMode() == AudioManager.MODE_IN_COMMUNICATION) {
                myHashRender.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_VOICE_CALL));
            }

            String ttsVolume = Utils.getTtsVolumeReduction();
            LogUtils.LOGI("TtsVolume", "TTSWorker PlayTTSTask volume: " + ttsVolume);
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, ttsVolume);

            LogUtils.LOGI("SyncText", "TTSWorker PlayTTSTask text: " + msg);

            String preparedText = Utils.prepareStringToSpeak(msg);
            LogUtils.LOGI("PrepareText", "TextToSpeechWorker PlayTTSTask after preparing: <" + preparedText.replaceAll(" ", "*") + ">");
            // The engine may have been destroyed between the availability check and this
            // background run.
            if (mTTS != null) {
                // QUEUE_FLUSH drops any utterance that is playing or queued, so a new message cuts
                // off the previous one.
                mTTS.speak(preparedText, TextToSpeech.QUEUE_FLUSH, myHashRender);
            }
            return null;
        }
    }

    /**
     * An inner (non-static) class so it can call the instance method initTTS off the calling
     * thread.
     */
    private class InitTTSTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            initTTS();
            return null;
        }
    }
}
