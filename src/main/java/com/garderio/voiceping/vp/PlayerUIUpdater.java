/*
 * Turns a stream of per-frame playback messages into show and hide play-UI notifications for the
 * voicePingProcessor, all handled in order on one background thread. Callers post frame messages
 * through sendMessage. Each frame from the same sender, target, channel type and message id pushes
 * back a delayed hide message, so the UI hides only after the preference timeout passes with no
 * new frame. A frame from a different stream hides the old one at once and starts tracking the new
 * one. destroy hides whatever is still shown and stops the thread.
 */
package com.garderio.voiceping.vp;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;

public class PlayerUIUpdater {

    private static final String TAG = "PlayerUIUpdater";
    /**
     * Frames per second of audio; the play UI is announced again once per this many matching
     * frames, e.g. 50 if a frame were 20 ms.
     */
    private static final int NUMBER_OF_WRITTEN_BYTES_TO_SHOW_UI = 1000 / AudioParams.MILLISECOND_PER_FRAME;

    private final HandlerThread handlerThread;
    private final Handler handler;
    /**
     * Counts matching frames for the current stream; it is only read and written on the handler
     * thread, so it needs no locking.
     */
    private int sameWrittenBytesCounter = 0;

    public PlayerUIUpdater(VoicePingProcessor voicePingProcessor) {
        handlerThread = new HandlerThread(TAG, 5);
        handlerThread.start();
        // Read once here, so a later change to the preference applies only to a new updater.
        long DELAY_NO_SOUND_DURATION = UserDataHelper.getPrefPlayerTimeout();

        LogUtils.LOGV(TAG, "Player time out is set to " + DELAY_NO_SOUND_DURATION);

        Handler.Callback callback = new Handler.Callback() {
            // The stream currently shown as playing, or null when nothing is.
            private VoiceEvent prevVoiceEvent;

            /**
             * what=2: audio frame played, what=3: no more sound (hide play UI), what=4: destroy.
             */
            @Override
            public boolean handleMessage(Message message) {

                final Bundle data = message.getData();

                // Missing keys read as 0, and a missing message id reads as an empty string, so
                // such messages still compare consistently.
                int senderId = data.getInt("sender");
                int targetId = data.getInt("target");
                int channelType = data.getInt("channelType");
                boolean isFromHistory = data.getBoolean("history");
                String messageId = data.getString("messageId", "");

                switch (message.what) {
                    case 2:
                        if (prevVoiceEvent == null) {
                            prevVoiceEvent = new VoiceEvent(VoiceEvent.VoiceState.PLAY_AUDIO, senderId, targetId, channelType, isFromHistory, messageId);
                            if (isFromHistory) {
                                // History playback starts one below the threshold, so its next
                                // matching frame reaches a multiple and shows the UI at once, e.g.
                                // 49 then 50 with a threshold of 50.
                                sameWrittenBytesCounter = NUMBER_OF_WRITTEN_BYTES_TO_SHOW_UI - 1;
                            }
                        } else if (prevVoiceEvent.getSenderId() == senderId && prevVoiceEvent.getTarget() == targetId && prevVoiceEvent.getChannelType() == channelType && messageId.equals(prevVoiceEvent.getMessageId())) {
                            sameWrittenBytesCounter++;
                            // Notifies only on every threshold-th matching frame, e.g. at 50, 100
                            // and 150, not on every frame.
                            if (sameWrittenBytesCounter % NUMBER_OF_WRITTEN_BYTES_TO_SHOW_UI == 0) {
                                VPLog.getInstance().logDefault(TAG, "Show Play UI. S:" + senderId + " T:" + targetId);
                                voicePingProcessor.notifyStateChange(prevVoiceEvent);
                            }
                            // Dropping the pending hide and posting a fresh one keeps moving the
                            // timeout forward while frames keep arriving.
                            handler.removeMessages(3);

                            // obtain copies the frame's data bundle, so the hide message carries
                            // the same sender, target, channel and id.
                            Message stopMessage = Message.obtain(message);
                            stopMessage.what = 3;
                            handler.sendMessageDelayed(stopMessage, DELAY_NO_SOUND_DURATION);
                        } else {
                            voicePingProcessor.notifyStateChange(new VoiceEvent(VoiceEvent.VoiceState.STOP_AUDIO, prevVoiceEvent.getSenderId(), prevVoiceEvent.getTarget(), prevVoiceEvent.getChannelType(), prevVoiceEvent.isHistory(), prevVoiceEvent.getMessageId()));
                            VPLog.getInstance().logDefault(TAG, "Hide Old Play UI. S:" + prevVoiceEvent.getSenderId() + " T:" + prevVoiceEvent.getTarget() + " Id:" + prevVoiceEvent.getMessageId());
                            prevVoiceEvent = new VoiceEvent(VoiceEvent.VoiceState.PLAY_AUDIO, senderId, targetId, channelType, isFromHistory, messageId);
                            if (isFromHistory) {
                                sameWrittenBytesCounter = NUMBER_OF_WRITTEN_BYTES_TO_SHOW_UI - 1;
                            }
                        }
                        break;

                    case 3:
                        VPLog.getInstance().logDefault(TAG, "Hide Play UI. S:" + senderId + " T:" + targetId + " Id:" + messageId);
                        // Clearing the event makes the next frame start a new stream instead of
                        // matching the old one.
                        prevVoiceEvent = null;
                        sameWrittenBytesCounter = 0;
                        voicePingProcessor.notifyStateChange(new VoiceEvent(VoiceEvent.VoiceState.STOP_AUDIO, senderId, targetId, channelType, isFromHistory, messageId));
                        break;

                    case 4:
                        LogUtils.LOGV(TAG, "Destroyed");
                        if (prevVoiceEvent != null) {
                            VPLog.getInstance().logDefault(TAG, "Hide Play UI. S:" + prevVoiceEvent.getSenderId() + " T:" + prevVoiceEvent.getTarget() + " Id:" + prevVoiceEvent.getMessageId());
                            voicePingProcessor.notifyStateChange(new VoiceEvent(VoiceEvent.VoiceState.STOP_AUDIO, prevVoiceEvent.getSenderId(), prevVoiceEvent.getTarget(), prevVoiceEvent.getChannelType(), prevVoiceEvent.isHistory(), prevVoiceEvent.getMessageId()));
                        }
                        // Pending hide messages are dropped before quitting so no stale hide
                        // fires; the looper ends after this message returns.
                        handler.removeCallbacksAndMessages(null);
                        handlerThread.quit();
                        break;
                }
                return true;
            }
        };

        handler = new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * Expects what=2 with a data bundle holding sender, target, channelType, history and
     * messageId.
     */
    public void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    public void destroy() {
        // Queued behind any frames already posted, so those are handled before the thread stops.
        if (handler != null)
            handler.sendEmptyMessage(4);
    }
}
