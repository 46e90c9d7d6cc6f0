/*
 * Tracks incoming talk streams and decides which one is heard. Each start-talking message becomes
 * a Conversation in an ordered list. Audio packets are appended to the matching conversation, and
 * the one marked as playing is cut into fixed-size chunks for the Player. A stop-talking message
 * saves or acknowledges the stream and usually drops it from the list. Which conversation plays is
 * decided by collision rules (a higher sender id wins against local recording or another talker on
 * the same PTT target) and by a chain of gates such as mute, phone call, microphone use and PTT
 * expiration. The list, the current conversation and message, and the shared VoiceProcessorState
 * singleton are read and written by all of these paths, so startTalking, onAudioMessage and
 * stopTalking are expected in that order for each stream, with checkForAbnormalConversation timing
 * out streams whose packets stop arriving.
 */
package com.garderio.voiceping.vp;

import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.garderio.voiceping.Constants;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.VpAnalytics;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.audio.M4aPlayer;
import com.garderio.voiceping.audio.MicrophoneUtil;
import com.garderio.voiceping.audio.Player;
import com.garderio.voiceping.audio.onStopListener;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.event.ChangePTTTargetInFocusModeEvent;
import com.garderio.voiceping.event.FinishTextHistoryPlayingEvent;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.event.VolumeEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.NotificationSoundPlayer;
import com.garderio.voiceping.helper.PhoneCallHelper;
import com.garderio.voiceping.helper.SaveRecordHelper;
import com.garderio.voiceping.helper.ScreenHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VibrationHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Conversation;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.Status;
import com.garderio.voiceping.model.StopRecordingTrigger;
import com.garderio.voiceping.vp.constant.MessageType;
import com.garderio.voiceping.vp.constant.ProcessorState;
import com.garderio.voiceping.vp.tts.TextToSpeechWorker;
import com.zenretro.jitcall.JitCallManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.garderio.voiceping.helper.LogUtils.LOGI;
import static com.garderio.voiceping.helper.LogUtils.LOGV;

/**
 * Implements onStopListener so the text-to-speech worker and the m4a player can report the end of
 * a playback, which is forwarded to the PlayerListener and published as a STOP_AUDIO voice event.
 */
public class VoicePlayer implements onStopListener {
    private static final String TAG = "VoicePlayer";
    /**
     * Bundle keys that generateMessage writes into each android.os.Message handed to Player
     * together with one audio chunk; EXTRAS_MESSAGE_ID is only filled for history messages.
     */
    public static final String EXTRAS_SENDER_USER_ID = "sender";
    public static final String EXTRAS_TARGET_ID = "target";
    public static final String EXTRAS_CHANNEL_TYPE = "channelType";
    public static final String EXTRAS_MESSAGE_ID = "messageId";
    public static final String EXTRAS_FROM_HISTORY = "history";

    private final Player player;
    /**
     * Insertion order is the playback queue order used by getSatisfiedConversation. Entries can
     * stay here after status 3 (which the logs call STOP) until stopTalking, onReceiveStopTalking
     * or the abnormal-conversation checker removes them.
     */
    private List<Conversation> conversations;
    private final VoiceProcessorState voiceProcessorState = VoiceProcessorState.getInstance();

    /**
     * Set by startPlaying and kept after playback stops, whereas mCurrentMessageInPlay is cleared
     * to null by setIsPlaying(false, null) and by onReceiveStopTalking, so the two can differ.
     */
    private Conversation mCurrentConversation;
    private Message mCurrentMessageInPlay;
    private MessageSender messageSender;
    private PlayerListener mListener;
    private VoicePingProcessor mVoicePingProcessor;
    private M4aPlayer m4aPlayer;
    private TextToSpeechWorker mTTSWorker = TextToSpeechWorker.getInstance();

    /**
     * Number of packets that must be played before the talker is treated as shown, derived from
     * 611 ms. With 20 ms frames and 5 frames per package, for example: 611 / 20 / 5 = 6.11,
     * rounded up to 7.
     */
    private static final int NUMBER_OF_PACKET_PLAYED_TO_SHOW_TALKER = (int) Math.ceil(611.0 / AudioParams.MILLISECOND_PER_FRAME / (double)UserDataHelper.getFramesPerPackage());
    /**
     * Packet count at which onAudioMessage switches the PTT target to a group sender. With 20 ms
     * frames and 5 frames per package: 1000 / 100 + 1 = 11 packets, and for a private sender (next
     * line) 300 / 100 + 1 = 4.
     */
    private static final int NUMBER_OF_PACKAGE_TO_CHANGE_PTT_IN_GROUP = (int) Math.ceil(VoicePlayer.MIN_AUDIO_MESSAGE_DURATION_TO_CHANGE_PTT_IN_GROUP / (AudioParams.MILLISECOND_PER_FRAME * UserDataHelper.getFramesPerPackage()) + 1);
    private static final int NUMBER_OF_PACKAGE_TO_CHANGE_PTT_IN_PRIVATE = (int) Math.ceil(VoicePlayer.MIN_AUDIO_MESSAGE_DURATION_TO_CHANGE_PTT_IN_PRIVATE / (AudioParams.MILLISECOND_PER_FRAME * UserDataHelper.getFramesPerPackage()) + 1);

    /**
     * Counts packets played for the current conversation; startPlaying resets it to 0, so the PTT
     * switch in onAudioMessage fires at most once per playback.
     */
    private int packetCounter = 0;
    /**
     * Milliseconds without a new packet after which a live stream is treated as abandoned by
     * checkForAbnormalConversation.
     */
    private static final int MESSAGE_INTERVAL_THRESHOLD = 5000;

    public static final int MIN_AUDIO_MESSAGE_DURATION_TO_CHANGE_PTT_IN_GROUP = 1000;
    public static final int MIN_AUDIO_MESSAGE_DURATION_TO_CHANGE_PTT_IN_PRIVATE = 300;
    /**
     * A live message on the current PTT target that starts no more than this many milliseconds
     * after the playing one is treated as a collision rather than a new talk.
     */
    public static final int MAX_TIME_DIFF_FOR_COLLIDED_MESSAGE = 2000;


    /**
     * Receives every end-of-playback report, including the ones with a null conversation.
     */
    public interface PlayerListener {
        void onStopPlaying(Conversation conversation);
    }

    /**
     * Registers this instance as the stop listener of the shared TextToSpeechWorker and of the
     * M4aPlayer. It also registers on the default EventBus, which destroy must undo.
     */
    public VoicePlayer(VoicePingProcessor voicePingProcessor, MessageSender messageSender, PlayerListener listener) {
        mTTSWorker.setOnstopListener(this);
        player = new Player(voicePingProcessor);
        conversations = new ArrayList<>();
        this.messageSender = messageSender;
        mListener = listener;
        mVoicePingProcessor = voicePingProcessor;
        m4aPlayer = new M4aPlayer(this);
        VPLog.getInstance().logDefault(TAG, "AW_BothTalk number of minimum package played to show the talker:" + NUMBER_OF_PACKET_PLAYED_TO_SHOW_TALKER);
        EventBus.getDefault().register(this);
    }

    /**
     * Opens a Conversation for a start-talking message, then either plays it at once or, for a
     * live message that cannot play, records why (phone call) or alerts the user when it targets
     * another channel.
     */
    public void startTalking(Message message) {
        if (message == null) {
            return;
        }
        // A second start for a message that is still open (status not 3) closes the old stream
        // through stopTalking before the new one is added, so one sender never has two open
        // conversations for the same message.
        for (Conversation tempConversation: conversations) {
            if (tempConversation.getMessage().equals(message)) {
                if (tempConversation.getStatus() != 3) {
                    VPLog.getInstance().logDefault(TAG, "Receiving dual start talking. Force mark stopTalking + release it.");
                    stopTalking(tempConversation.getMessage());
                    tempConversation.releaseData();
                    conversations.remove(tempConversation);
                    // Leaving the loop right after the removal keeps the for-each iterator from
                    // stepping over a list that was changed under it.
                    break;
                }
            }
        }

        Conversation conversation = new Conversation();
        conversation.startTalking(message);
        conversations.add(conversation);
        Message msg = conversation.getMessage();

        if (isAvailableForPlay(conversation)) {
            // A live or history message that may play pre-empts history playback;
            // stopPlayingMessage(true) also drops the history conversation from the queue.
            if (isPlayingHistoryMessage()) {
                VPLog.getInstance().logDefault(TAG, "AW_Player stop playing message because is currently playing history message");
                stopPlayingMessage(true);
            }
            if (!msg.fromHistory) {
                // The alert sound and vibration run on a background thread so the playback start
                // below is not delayed by them.
                Utils.runOnDefaultBackgroundThread(playAndVibrateForLiveMessageIfNeed);
            }

            playConversation(conversation);
            // History messages from other users become read as soon as they start playing.
            if (msg.fromHistory && !msg.isRead && msg.senderUserId != (UserDataHelper.getUserId())) {
                DBRecordAdapter.getInstance().updateUnread(msg.getTargetId(), msg.channelType, msg.timeStamp,mVoicePingProcessor);
            }
        } else {
            if (!msg.fromHistory) {
                LOGI("PhoneCall", "VoicePlayer startTalking not available for play, isNeedToRemoveTextMessageFromQueueIfCanNotPlay = false, not history message");
                String phoneState = PhoneCallHelper.getInstance().getPhoneState();
                LOGI("PhoneCall", "VoicePlayer startTalking phone state: " + phoneState);
                // While the phone state is anything but idle, the conversation is flagged so
                // isNeedToRemoveWhenStopTaking later discards it instead of keeping it for
                // autoplay.
                if(!TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
                    LOGI("PhoneCall", "VoicePlayer startTalking new message when in phone call, mark interrupted by phone call");
                    LOGI("Boot", "VoicePlayer startTalking new message when in phone call, mark interrupted by phone call");
                    conversation.setIsInterruptedBecauseOfPhoneCall(true);
                } else {
                    // The sound and unread notification are only for messages whose composed
                    // channel id differs from the current PTT target. The sound is further held
                    // back in Busy status or for muted or left groups.
                    if (!CurrentChannelManager.INSTANCE.composeId(message.channelType, message.getTargetId()).equals(UserDataHelper.getPTTTargetComposedID())) {
                        if (UserDataHelper.getPrefEnableIncomingMessageNotification()) {
                            VPLog.getInstance().logDefault(TAG, "Notification. User status:" + UserDataHelper.getStatus() + " isFromMutedGroup:" + isFromMutedChannel(message));
                            if (UserDataHelper.getStatus() != Status.Busy.getType() && !isFromMutedChannel(message)) {
                                NotificationSoundPlayer.getInstance().playIncomingMessageSound();
                            }
                            if (message.messageType != MessageType.Audio.getType()) {
                                mVoicePingProcessor.notifyStateChange(conversation.getVoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the message in a temporary Conversation that is never queued. The collision rule in
     * the private overload can still stop recording and start a queued conversation as a side
     * effect.
     */
    public boolean isAvailableForPlay(Message message) {
        Conversation conversation =  new Conversation();
        conversation.setMessage(message);
        return isAvailableForPlay(conversation);
    }

    private boolean isAvailableForPlay(Conversation conversation) {
        Message message = conversation.getMessage();

        // A stream on the PTT target that arrives while the user records or prepares to record is
        // a collision. A conversation flagged as coming from the smaller id keeps the recording
        // going; otherwise the recording is stopped and the biggest collided stream is played.
        if ((voiceProcessorState.isRecording() || voiceProcessorState.isPreparingToRecord()) && isSameWithPTTTarget(conversation.getMessage())) {
            conversation.isCollided = true;

            if (conversation.isFromSmallerId()) {
                VPLog.getInstance().logDefault(TAG, "Receive smaller, continue record. S:" + message.senderUserId + " T:" + message.getTargetId());
                return false;
            } else {
                VPLog.getInstance().logDefault(TAG, "Receive bigger, stop record. S:" + message.senderUserId + " T:" + message.getTargetId());
                stopRecordAndPlayBiggestId();
                return true;
            }

        } else {
            // History messages skip every other gate because the user asked for them explicitly.
            if (message.fromHistory) {
                VPLog.getInstance().logDefault(TAG, "Played, history message.");
                return true;
            } else if (isPlayingLiveMessage() && isSameWithPTTTarget(message)) {
                // Start times are compared against the playing conversation. If the playing one
                // started at 10000 and this one at 11500, diff is 1500 ≤ 2000, so both are flagged
                // as collided and the gates below decide; at 12500 (diff 2500) this one plays
                // directly.
                long diff = conversation.getStartTime() - mCurrentConversation.getStartTime();

                VPLog.getInstance().logDefault(TAG, "Multi sender diff:" + diff + " S:" + message.senderUserId + " T:" + message.getTargetId() + " CS:" + mCurrentMessageInPlay.senderUserId + " " +
                        "CT:" + mCurrentMessageInPlay.getTargetId() + " PTT:" + CurrentChannelManager.INSTANCE.getPttTargetId());

                if (diff > MAX_TIME_DIFF_FOR_COLLIDED_MESSAGE) {
                    VPLog.getInstance().logDefault(TAG, "Played, might not a collided. Playing this message with diff:" + diff);
                    return true;
                } else {
                    conversation.isCollided = true;
                    mCurrentConversation.isCollided = true;
                }
            }

            return (isSatisfiedToBePlayed(conversation));
        }
    }

    /**
     * True only for group messages whose receiving channel the user muted or left; private
     * messages never count as muted.
     */
    public static boolean isFromMutedChannel(Message message) {
        return message.channelType == ChannelType.Group_type.getType() && UserDataHelper.isChannelMutedOrLeft(message.receiveChannelId);
    }

    /**
     * Appends a packet to the open conversation of the same message. If that conversation is
     * playing, the packet is played right away and the packet count drives the PTT switch and the
     * player health check.
     */
    public void onAudioMessage(Message message) {
        for (Conversation conversation: conversations) {
            if (conversation.getMessage().equals(message) && conversation.getStatus() != 3) {
                conversation.putData(message);

                if (conversation.isPlayingMessage()) {
                    byte[] payload = message.payload;
                    LOGV("", "Play S:" + message.senderUserId + " T:" + message.getTargetId());
                    playByteArray(payload, message);

                    LOGV(TAG, "packageCounter:" + packetCounter);

                    // When the count reaches the group or private threshold, the PTT target
                    // follows the sender (if it differs) and the screen is brought forward. The
                    // equality test makes this happen once per playback.
                    int maxPackets = message.channelType == ChannelType.Group_type.getType() ? NUMBER_OF_PACKAGE_TO_CHANGE_PTT_IN_GROUP : NUMBER_OF_PACKAGE_TO_CHANGE_PTT_IN_PRIVATE;
                    packetCounter++;
                    if (packetCounter == maxPackets) {
                        if (!isSameWithPTTTarget(message)) {
                            changePTTTarget(message);
                        }
                        ScreenHelper.INSTANCE.bringToForegroundIfNecessary();
                    }

                    // After the talker threshold, if Player has not written bytes correctly for
                    // more than 3500 ms while packets keep arriving, the audio track is rebuilt.
                    // During a phone call it is left alone.
                    if (player.getLastCorrectWrittenBytesTimeStamp() != -1 && packetCounter > NUMBER_OF_PACKET_PLAYED_TO_SHOW_TALKER) {
                        long playerUnresponsiveTime = System.currentTimeMillis() - player.getLastCorrectWrittenBytesTimeStamp();

                        if (playerUnresponsiveTime > 3500) {
                            VPLog.getInstance().logDefault(TAG, "Player unresponsive for " + playerUnresponsiveTime + " ms");
                            if (!voiceProcessorState.isInPhoneCall()) {
                                VPLog.getInstance().logDefault(TAG, "Player unresponsive + NOT in phone call. Resetting...");
                                resetAudioTrack();
                            }
                        } else {
                            LOGV(TAG, "playerUnresponsiveTime:" + playerUnresponsiveTime);
                        }
                    }


                } else {
                    // stop + start playing whenever possible
                    if (isSameWithPTTTarget(message)) {
                        if (isPlaying()) {
                            // Only a strictly bigger sender id takes over an ongoing playback. The
                            // displaced conversation is flagged as collided and smaller so
                            // isSatisfiedToBePlayed will not pick it again.
                            if (mCurrentMessageInPlay != null && message.senderUserId > mCurrentMessageInPlay.senderUserId) {
                                logConversation(conversation, "AW_BothTalk playing because from bigger id:" + message.senderUserId + " current:" + mCurrentMessageInPlay.senderUserId);
                                mCurrentConversation.setCollidedAndFromSmallerId(true);
                                mCurrentConversation.isCollided = true;
                                stopPlayingMessage(false);
                                playConversation(conversation);
                            }
                        } else {
                            if (isAvailableForPlay(conversation)) {
                                VPLog.getInstance().logDefault(TAG, "Play triggered from onAudioMessage");
                                playConversation(conversation);
                            }
                        }
                    }
                }

                // Only the first matching open conversation is handled. Returning here also avoids
                // continuing the for-each after playConversation may have removed an entry.
                return;
            }
        }


        // Missing group start talking: emulate a start talking message for this audio data
        if (message.channelType == ChannelType.Group_type.getType()) {
            onMissedStartTalkingMessageOfGroup(message);
        }
    }

    /**
     * Used when a bigger-id stream collides with local recording. The recording is stopped with
     * the INCOMING_BIGGER_ID trigger and reported as a send error before the winner is searched.
     */
    public void stopRecordAndPlayBiggestId() {
        mVoicePingProcessor.stopRecording(false, true, StopRecordingTrigger.INCOMING_BIGGER_ID);
        Utils.notifyErrorSending();

        // Firstly, perform a send_fail notification and re-search for biggest conversation.
        Conversation biggestConversation = getBiggestConversationIdAmongstCollided();
        if (biggestConversation != null) {
            logConversation(biggestConversation, "AW_BothTalk play biggest:");
            playConversation(biggestConversation);
        } else {
            VPLog.getInstance().logDefault(TAG, "AW_BothTalk NO biggest conversation. Processor state:" + voiceProcessorState.getProcessorState());
            logConversation(mCurrentConversation, "AW_BothTalk currently played: ");

            // With no candidate but a conversation already playing, only the processor state is
            // set back to playing, so the recording stop does not leave the state idle during
            // playback.
            if (mCurrentConversation != null && mCurrentConversation.isPlayingMessage()) {
                voiceProcessorState.setProcessorState(ProcessorState.STATE_PLAYING);
                logConversation(mCurrentConversation, "AW_BothTalk changed vp state to playing, to prevent research for biggest id. No need to do anything, since it's already playing a conversation.");
            }
        }
    }

    /**
     * The first pass selects the highest senderUserId among collided, not-playing, not-yet-played
     * conversations with status other than 3 on the current PTT target. Because the comparison is
     * strict, the earliest entry wins a tie.
     */
    private Conversation getBiggestConversationIdAmongstCollided() {
        int biggestId = Integer.MIN_VALUE;
        Conversation selectedConversation = null;

        for (Conversation conversation: conversations) {
            Message message = conversation.getMessage();

            if (message != null && conversation.isCollided && message.senderUserId > biggestId) {
                if (!conversation.isPlayingMessage()) {
                    if (isSameWithPTTTarget(message)) {
                        if (conversation.getStatus() != 3 && !conversation.hasBeenPlayed) {
                            biggestId = message.senderUserId;
                            selectedConversation = conversation;
                        }
                    }
                }
            }
        }

        // The second pass flags every other collided conversation on the PTT target with a
        // different sender as from the smaller id. For example, with senders 12 and 30 collided,
        // 30 is returned and 12 is excluded from later selection.
        if (selectedConversation != null) {
            for (Conversation conversation: conversations) {
                Message message = conversation.getMessage();
                if (message != null && conversation.isCollided && message.senderUserId != biggestId) {
                    if (isSameWithPTTTarget(message)) {
                        conversation.setCollidedAndFromSmallerId(true);
                    }
                }
            }
        }

        return selectedConversation;
    }

    /**
     * Builds a synthetic start-talking message for a group packet that has no open conversation
     * and feeds it back into the processor. The packet's own payload is not copied into it.
     */
    private void onMissedStartTalkingMessageOfGroup(Message message) {
        Message msg = new Message();
        msg.contentType = 0;

        msg.channelType = message.channelType;
        msg.messageType = MessageType.StartTalking.getType();
        msg.senderUserId = message.senderUserId;
        msg.receiveChannelId = message.receiveChannelId;
        // errorType 1 marks the stream as missing its start, which onReceiveStopTalking later
        // answers by fetching the message from the server instead of saving the partial audio.
        msg.errorType = 1;

        mVoicePingProcessor.processMessage(msg);

        VPLog.getInstance().logDefault(TAG, "Process missed. S:" + message.senderUserId + " T:" + message.getTargetId());
    }

    /**
     * Closes the open conversation for the message and runs the stop-talking handling on it.
     */
    public void stopTalking(Message message) {
        for (Conversation conversation: conversations) {
            if (conversation.getMessage().equals(message) && conversation.getStatus() != 3) {
                conversation.stopTalking(message);
                onReceiveStopTalking(conversation, false);

                // A conversation on the current PTT target that was neither played nor collided is
                // kept in the list so playQueuedConversationIfAny can still play it later; all
                // others are released and removed.
                if (!isSameWithPTTTarget(message) || conversation.hasBeenPlayed || conversation.isCollided) {
                    conversation.releaseData();
                    conversations.remove(conversation);
                } else {
                    logConversation(conversation, "AW_Player conversation is NOT released and removed");
                }
                break;
            }
        }
    }

    /**
     * Returns true when the finished stream should not be kept for autoplay: autoplay is disabled,
     * the group was left, a phone call interrupted it, or the user stopped it.
     * onReceiveStopTalking uses it only to pick the echo-message save flag.
     */
    private boolean isNeedToRemoveWhenStopTaking(Conversation conversation) {
        if (!voiceProcessorState.canAutoPlayMessage()) {
            LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking can not autoPlay -> return true");
            return true;
        }
        LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking can autoPlay -> cont checking");
        Message message = conversation.getMessage();
        if (message != null) {
            if (message.channelType == ChannelType.Group_type.getType() && UserDataHelper.isChannelLeft(message.receiveChannelId)) {
                LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking group is muted -> return true");
                return true;
            }
        }
        LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking NOT group msg or group but not be muted -> cont checking");
        if (conversation.isInterruptedBecauseOfPhoneCall()) {
            LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking interrupted by phone call -> return true");
            return true;
        }
        LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking NOT interrupted by phone call -> cont checking");
        if (conversation.isStoppedBecauseOfUser()) {
            LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking stopped by user -> return true");
            return true;
        }
        LOGI("Pause", "VoicePlayer isNeedToRemoveWhenStopTaking return false");
        return false;
    }

    /**
     * Handles the end of a stream, either from a real stop-talking message or, with
     * isTimeoutRescue true, from the timeout checker. It saves or acknowledges the audio, then
     * cleans up the playback state if this stream was playing.
     */
    private void onReceiveStopTalking(Conversation conversation, boolean isTimeoutRescue) {
        Message message = conversation.getMessage();

        // Interactive text only resets the displayed duration and skips saving, acknowledgements
        // and cleanup.
        if (message.contentType == MessageType.interactive_text.getType()) {
            player.updateDuration(0);
            return;
        }

        int errorType = message.errorType;

        logConversation(conversation, "onReceiveStopTalking errorType:" + errorType + " isForceStop:" + isTimeoutRescue);

        // Only a normal stop (errorType 0) that is not a timeout and passes the conversation's own
        // validity check is saved and acknowledged as delivered.
        if (errorType == 0 && !isTimeoutRescue && conversation.isValidStopTalkingMessage()) {
            sendDeliveredMessage(message);
            boolean isRemoveConversation = isNeedToRemoveWhenStopTaking(conversation);
            long duration = Utils.calcDuration(conversation.getAudioData());
            boolean showNotification = false;

            // A stream the user already heard or competed with is saved with a notification.
            // Otherwise showNotification stays false and an unread change is published below
            // instead.
            if (conversation.isPlayingMessage() || conversation.isCollided || conversation.isCollidedAndFromSmallerId() || conversation.hasBeenPlayed) {
                showNotification = true;
            }

            // Streams shorter than 300 ms are not stored and are immediately acknowledged as read.
            if (duration >= MIN_AUDIO_MESSAGE_DURATION_TO_CHANGE_PTT_IN_PRIVATE) {
                // A message the user sent to their own id is saved as an echo message rather than
                // through the normal save path.
                if (message.senderUserId == UserDataHelper.getUserId() && message.receiveChannelId == message.senderUserId) {
                    SaveRecordHelper.getInstance().saveEchoMessage(conversation.getAudioData(), conversation.isPlayingMessage() || !isRemoveConversation, true);
                } else {
                    boolean isPriorityMessage = false;
                    // A stream on the PTT target that lost a collision (smaller id, or collided
                    // and never played) is saved as a priority message.
                    if (isSameWithPTTTarget(message) && (conversation.isCollidedAndFromSmallerId() || conversation.isCollided && !conversation.hasBeenPlayed)) {
                        isPriorityMessage = true;
                    }

                    VpAnalytics.logPttIfNeeded("receive_first_ptt", SaveRecordHelper.getInstance().saveMessage(message, conversation.getAudioData(), showNotification, true,  message.ackIds, false,
                            isPriorityMessage).getDuration());
                }
                LOGI("ShortMsg", "VoicePlayer onReceiveStopTalking save message to db");
            } else {
                LOGI("ShortMsg", "VoicePlayer onReceiveStopTalking ignore very short message");
                sendReadMessage(message);
            }

            if (!showNotification) {
                mVoicePingProcessor.notifyStateChange(conversation.getVoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE));
            }
        } else if (errorType == 1) {
            logConversation(conversation, "Stop play missed start talking message");
            mVoicePingProcessor.fetchOfflineMessage(conversation);
        }

        // Clears the duration and current message for the stream that was playing. The remove is
        // wrapped so a failure here cannot stop the read receipt below.
        if (conversation.isPlayingMessage()) {
            player.updateDuration(0);
            this.mCurrentMessageInPlay = null;

            try {
                conversations.remove(conversation);
            } catch (Exception e) {
            }
        }

        // Any stream that was heard, even partially, is acknowledged as read.
        if (conversation.hasBeenPlayed) {
            sendReadMessage(message);
        }
    }

    private void sendReadMessage(Message message) {
        messageSender.sendReadMessage(message.receiveChannelId, message.senderUserId, message.channelType, message.ackIds);
    }

    /**
     * Periodic sweep over the queue. Live streams (contentType 0) with no packet for more than
     * 5000 ms are either closed as timed out or, when already stopped, dropped as dangling.
     */
    public void checkForAbnormalConversation() {
        if (conversations == null || conversations.isEmpty()) {
            // No conversations
        } else {
            LOGV(TAG, "AW_Checker conversation size:" + conversations.size());
            Iterator<Conversation> iterator = conversations.iterator();
            while (iterator.hasNext()) {
                Conversation conversation = iterator.next();

                // History messages and non-zero content types are never timed out here.
                if (conversation.getMessage().contentType == 0 && !conversation.getMessage().fromHistory &&
                        System.currentTimeMillis() - conversation.getLastReceivingTime() > MESSAGE_INTERVAL_THRESHOLD) {
                    if (conversation.getStatus() != 3) {
                        // errorType 2 makes onReceiveStopTalking skip both the save and the
                        // missed-start branch. The conversation is taken off the list through the
                        // iterator before that call so the loop stays valid, and the full message
                        // is then fetched offline.
                        conversation.getMessage().errorType = 2;
                        iterator.remove();
                        onReceiveStopTalking(conversation, true);
                        conversation.releaseData();
                        logConversation(conversation, "Downloading missed stop talking message.");
                        mVoicePingProcessor.fetchOfflineMessage(conversation);
                    } else { // Stopped conversation
                        // A stopped conversation is kept for 5000 ms plus the maximum message
                        // duration after its last packet, so a queued stream still has time to be
                        // played before it is dropped.
                        if (System.currentTimeMillis() - conversation.getLastReceivingTime() > MESSAGE_INTERVAL_THRESHOLD + Constants.MAX_DURATION_IN_MILLIS) {
                            logConversation(conversation, "Dangling conversation. Size:" + conversations.size());
                            conversation.releaseData();
                            iterator.remove();
                            VPLog.getInstance().logDefault(TAG, "Dangling now: " + conversations.size());
                        }
                    }
                }
            }
        }
    }


    /**
     * Must be called once to release the player and unregister from EventBus; the instance is
     * unusable afterwards.
     */
    public void destroy() {
        player.destroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isPlaying() {
        return (player != null && player.isPlaying());
    }

    /**
     * Makes the conversation current, resets the packet count and routes it by content: types 1
     * and 3 go to text-to-speech, "audio/mp4" files to M4aPlayer, and anything else to the
     * streaming Player.
     */
    public void startPlaying(Conversation conversation, boolean isPlayMissedStartTalkingMessage) {
        logConversation(conversation, "AW_Player is starting");
        mCurrentConversation = conversation;
        packetCounter = 0;

        if (conversation.getMessage().contentType == 1 || conversation.getMessage().contentType == 3) {
            setIsPlaying(true, conversation.getMessage());
            LOGI("SyncText", "VoicePlayer startPlaying: " + new Gson().toJson(conversation));
            mTTSWorker.playNewTextMessage(conversation);

            // When text-to-speech is turned off, the message is announced with a sound and
            // vibration instead.
            if (!TextToSpeechWorker.shouldPlayTTS()) {
                NotificationSoundPlayer.getInstance().playSound(2);
                VibrationHelper.getInstance().vibrateForNewMessageComing();
            }
        } else {
            if ("audio/mp4".equals(conversation.getMessage().format)) {
                //play m4a
                File m4aFile = FileUtils.getFileFromName(VoiceOverApplication.getInstance(), conversation.getMessage().fileName);
                setIsPlaying(true, conversation.getMessage());
                m4aPlayer.playM4aFile(m4aFile.getAbsolutePath(), conversation);
                LOGV(TAG, "Play m4a id:" + conversation.getMessage().ackIds);
                mVoicePingProcessor.notifyStateChange(conversation.getVoiceEvent(VoiceEvent.VoiceState.PLAY_AUDIO));
            } else {
                setIsPlaying(true, conversation.getMessage());
                player.start();

                Message message = conversation.getMessage();
                // Audio that is already buffered is pushed in one go for history messages, stopped
                // streams (status 3) and missed-start replays. Live streams still open get their
                // packets from onAudioMessage.
                if (message.fromHistory || conversation.getStatus() == 3 || isPlayMissedStartTalkingMessage) {
                    playByteArray(message.payload, conversation.getMessage());
                    if (message.fromHistory) {
                        // The duration shown comes from the message for history playback and from
                        // the buffered audio for a stopped live stream.
                        player.updateDuration(message.duration);
                    } else {
                        if (conversation.getStatus() == 3) {
                            logConversation(conversation, "AW_Infinite playing message with STOP flag, duration:" + Utils.calcDuration(conversation.getAudioData()));
                            player.updateDuration(Utils.calcDuration(conversation.getAudioData()));
                        } else {
                            logConversation(conversation, "AW_BothTalk play data: ");
                            Utils.showDebugToast(VoiceOverApplication.getContext(), getConversationInfo(conversation));
                        }
                    }
                }
            }
        }

        // Only contentType 0 stays queued during playback, so later packets and the stop message
        // can still find it; other content is taken off the list once started.
        if (conversation.getMessage().contentType != 0) {
            conversations.remove(conversation);
        }
    }

    /**
     * Splits the payload into ENCODER_SIZE chunks and hands each to Player with the sender
     * metadata. For example, with a 40-byte chunk size a 100-byte payload yields 2 chunks, and the
     * last 20 bytes are not played.
     */
    public void playByteArray(byte[] payload, Message message) {
        if (payload != null && payload.length > 0) {
            LOGV(TAG, "Payload server:" + payload.length);

            // The size warning is skipped for history data and for 4-byte payloads.
            if (!message.fromHistory && payload.length != 4) {
                if (payload.length % AudioParams.ENCODER_SIZE != 0) {
                    VPLog.getInstance().logDefault(TAG, "SERVER NOT SENDING NORMAL DATA. Size:" + payload.length + " Normal:" + AudioParams.ENCODER_SIZE);
                }
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(payload);
            int length = AudioParams.ENCODER_SIZE;

            while (byteBuffer.remaining() >= length) {
                byte[] chunk = new byte[length];
                byteBuffer.get(chunk);

                android.os.Message msg = generateMessage(message);
                msg.obj = chunk;

                player.play(msg);
            }
        }
    }

    /**
     * Uses android.os.Message.obtain so the message comes from the platform's recycled pool; the
     * chunk itself is attached by the caller in obj.
     */
    private android.os.Message generateMessage(Message message) {
        android.os.Message msg = android.os.Message.obtain();
        Bundle data = new Bundle();
        data.putInt(EXTRAS_SENDER_USER_ID, message.senderUserId);
        data.putInt(EXTRAS_TARGET_ID, message.getTargetId());
        data.putInt(EXTRAS_CHANNEL_TYPE, message.channelType);
        data.putBoolean(EXTRAS_FROM_HISTORY, message.fromHistory);
        if (message.fromHistory) {
            data.putString(EXTRAS_MESSAGE_ID, message.ackIds);
            LOGV(TAG, "History message. id:" + message.ackIds);
        }
        msg.setData(data);
        return msg;
    }

    /**
     * The three interrupt methods differ only in the flag set on the current conversation, which
     * later controls whether it may be replayed or kept when its stream ends.
     */
    public void interruptByPhoneCall() {
        if (mCurrentConversation != null) {
            mCurrentConversation.setIsInterruptedBecauseOfPhoneCall(true);
        }
        VPLog.getInstance().logDefault(TAG, "AW_Player stop playing message because phone call.");
        stopPlayingMessage(false);
    }

    public void interruptByNewRecording() {
        if (mCurrentConversation != null) {
            mCurrentConversation.setInterruptedBecauseOfNewRecording(true);
        }
        VPLog.getInstance().logDefault(TAG, "AW_Player stop playing message because new recording.");
        stopPlayingMessage(false);
    }

    public void interruptByUserPause() {
        if (mCurrentConversation != null) {
            mCurrentConversation.setIsStoppedBecauseOfUser(true);
        }
        stopPlayingMessage(false);
    }

    /**
     * Stops whichever engine the current message uses: text-to-speech for content types 1 and 3,
     * otherwise the streaming player and the m4a player.
     */
    public void stopPlayingMessage(boolean needRemove) {
        if (mCurrentMessageInPlay != null && (mCurrentMessageInPlay.contentType == 1 || mCurrentMessageInPlay.contentType == 3)) {
            mTTSWorker.forceStopTTS();
        } else {
            if (player.isPlaying()) {
                player.forceStop();
            }
            m4aPlayer.stopPlaying();
        }

        if (mCurrentConversation != null) {
            mCurrentConversation.setIsPlayingMessage(false);
            // History conversations are always dropped on stop. Live ones stay queued unless
            // needRemove is set, so they can be played again later.
            if (needRemove || mCurrentConversation.getMessage().fromHistory) {
                LOGI("Pause", "VoicePlayer stopPlayingMessage remove conversation");
                conversations.remove(mCurrentConversation);
            }
        }

        // Clears only the current message; the processor state is not reset here because
        // setIsPlaying changes it only when state is true.
        setIsPlaying(false, null);
    }

    public void stopPlayingM4a() {
        if (m4aPlayer != null) {
            m4aPlayer.stopPlaying();
        }
    }

    /**
     * Called by the text-to-speech worker, the m4a player and the STOP_AUDIO event handler. The
     * listener hears about every stop, including null conversations, before the null check.
     */
    @Override
    public void onStopListener(Conversation conversation) {
        VPLog.getInstance().logDefault(TAG, "Player onStopListener");
        if (mListener != null) {
            mListener.onStopPlaying(conversation);
        }

        if (conversation == null) {
            return;
        }

        try {
            Message message = conversation.getMessage();
            VoiceEvent voiceEvent = new VoiceEvent(VoiceEvent.VoiceState.STOP_AUDIO, message.senderUserId, message.getTargetId(),
                    message.channelType, message.fromHistory, message.ackIds);
            mVoicePingProcessor.notifyStateChange(voiceEvent);

            if (message.fromHistory) {
                LOGV(TAG, "Stop play history with id:" + message.ackIds);
                if (message.contentType == 1 || message.contentType == 3) {
                    // Finishing a text history message is announced separately so that history
                    // text playback can continue.
                    EventBus.getDefault().post(new FinishTextHistoryPlayingEvent());
                }
            }
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "onStopListener exception:" + e.getMessage());
        }

    }

    /**
     * Sends a delivered acknowledgement for the message to the server.
     */
    public void sendDeliveredMessage(Message message) {
        // The single ack id is sent as a JSON array, so "abc" becomes ["abc"]. Null or empty ids
        // are not acknowledged.
        if (message.ackIds != null && !message.ackIds.isEmpty()) {
            List<String> ackIds = new ArrayList<>();
            ackIds.add(message.ackIds);
            String messageDeliveredAckIds = new Gson().toJson(ackIds);
            messageSender.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, messageDeliveredAckIds);
            LOGI("MissedMsg", "VoicePlayer sendDeliveredMessage sent");
        } else {
            LOGI("MissedMsg", "VoicePlayer sendDeliveredMessage empty ackIds -> do not send");
        }
    }

    /**
     * Plays the first conversation that passes isSatisfiedToBePlayed and reports whether one was
     * started.
     */
    public boolean playQueuedConversationIfAny() {
        Conversation satisfiedConversation;
        try {
            satisfiedConversation = getSatisfiedConversation();
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Exception on getting played queue:" + e.getMessage());
            // If the queue search throws, another attempt is scheduled on a background thread
            // after 1000 ms and this call reports that nothing was played.
            Utils.runOnDefaultBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    playQueuedConversationIfAny();
                }
            }, 1000);
            satisfiedConversation = null;
        }

        if (satisfiedConversation != null) {
            logConversation(satisfiedConversation, "AW_Player selected:");
            playConversation(satisfiedConversation);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches playback to the given conversation: the previous one loses its playing flag, the
     * PTT target may follow the message, a dead player thread is rebuilt, and the processor state
     * is set to playing before startPlaying.
     */
    public void playConversation(Conversation conversationToPlay) {
        if (mCurrentConversation != null) {
            mCurrentConversation.setIsPlayingMessage(false);
        }

        Message message = conversationToPlay.getMessage();

        // Automatic PTT switching on start applies only to live messages with non-zero content
        // type and only when the enable_change_ptt_automatically resource is on. Live audio
        // switches later, by packet count, in onAudioMessage.
        if (!message.fromHistory && !isSameWithPTTTarget(message) && VoiceOverApplication.getBooleanResource(R.bool.enable_change_ptt_automatically) &&  message.contentType != 0) {
            changePTTTarget(message);
        }

        if (isPlayerThreadAlive()) {
            LOGV(TAG, "Player thread is OK");
        } else {
            VPLog.getInstance().logDefault(TAG, "Player thread is DEAD before startTalking. Will reset.");
            resetAudioTrack();
        }

        conversationToPlay.setIsPlayingMessage(true);
        voiceProcessorState.setProcessorState(ProcessorState.STATE_PLAYING);
        startPlaying(conversationToPlay, false);

        VPLog.getInstance().logDefault(TAG, "AW_DefaultChannel schedule cancel because playing a message");
    }

    private void changePTTTarget(Message message) {
        // The new target is written into the shared processor state, and a
        // ChangePTTTargetInFocusModeEvent tells subscribers about the change.
        voiceProcessorState.setPTTTarget(message.getTargetId(), message.channelType, true);
        VPLog.getInstance().logDefault(TAG, "change ptt target in focus mode");
        EventBus.getDefault().post(new ChangePTTTargetInFocusModeEvent());
    }

    /**
     * Get a suitable Conversation for playing purpose.
     * @return Satisfied Conversation.
     */
    private Conversation getSatisfiedConversation() {
        VPLog.getInstance().logDefault(TAG, "Check queue. Queue amount: " + conversations.size());

        //Keep the satisfied message orders
        ArrayList<Conversation> tempConversations = new ArrayList<>(conversations);
        Iterator<Conversation> iterator =tempConversations.iterator();
        
        // The search runs over a copy, so checks that change the live list cannot break the
        // iteration, and the earliest queued conversation that qualifies wins.
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation == null) {
                iterator.remove();
            } else if (isSatisfiedToBePlayed(conversation)) {
                return conversation;
            }
        }

        VPLog.getInstance().logDefault(TAG, "No satisfied play queue. Queue amount: " + conversations.size());

        return null;
    }

    /**
     * Ordered gate checks; the first one that fails decides, and each refusal is logged with its
     * reason.
     */
    private boolean isSatisfiedToBePlayed(Conversation conversation) {
        if (conversation.isPlayingMessage() && isPlaying()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, already playing");
            return false;
        } else if (conversation.hasBeenPlayed && conversation.getStatus() == 3) {
            VPLog.getInstance().logDefault(TAG, "NOT played, already played + status = STOP");
            return false;
        } else if (conversation.isCollidedAndFromSmallerId()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, collided+smaller ID");
            return false;
        } else if (mVoicePingProcessor.isFromMutedGroup(conversation)) {
            VPLog.getInstance().logDefault(TAG, "NOT played, channel muted");
            return false;
        } else if (conversation.isStoppedBecauseOfUser()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, isStoppedBecauseOfUser");
            return false;
        } else if (UserDataHelper.isGlobalMute()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, global mute setting is ON");
            return false;
        } else if (voiceProcessorState.isInPhoneCall()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, because is in phone call");
            return false;
        } if (MicrophoneUtil.INSTANCE.isMicUsed(Utils.getAudioManager(VoiceOverApplication.getContext()))) {
            VPLog.getInstance().logDefault(TAG, "NOT played, mic is being used.");
            return false;
        } else if (!JitCallManager.INSTANCE.isIdle()) {
            VPLog.getInstance().logDefault(TAG, "NOT played, JitCall is not idle");
            return false;
        } else {
            // Non-zero content is only played within 2000 ms of its last receipt, so stale text is
            // not read out late.
            if (conversation.getMessage().contentType != 0) {
                long diff = System.currentTimeMillis() - conversation.getLastReceivingTime();
                if (diff > 2000) {
                    VPLog.getInstance().logDefault(TAG, "NOT played, non audio coming >2000ms. Diff:" + diff + " Type:" + conversation.getMessage().contentType);
                    return false;
                }
            }

            // Once the last PTT activity is older than the preferred expiration time, a message
            // from any channel may play. Otherwise only the current PTT target may play. For
            // example, with a 10000 ms expiration and activity 4000 ms ago, a message for another
            // channel is held back.
            long diff = System.currentTimeMillis() - mVoicePingProcessor.getLastPTTActiveTime();

            if (diff > UserDataHelper.getPrefSamePttExpirationTime()) {
                VPLog.getInstance().logDefault(TAG, "Played, channel expires. Diff:" + diff);
                return true;
            } else {
                if (isSameWithPTTTarget(conversation.getMessage())) {
                    // On the active target, a collided stream that has already ended (status 3) is
                    // not replayed.
                    if (conversation.isCollided && conversation.getStatus() == 3) {
                        VPLog.getInstance().logDefault(TAG, "NOT played, collided and status = STOP");
                        return false;
                    } else {
                        VPLog.getInstance().logDefault(TAG, "Played, same PTT");
                        return true;
                    }
                } else {
                    VPLog.getInstance().logDefault(TAG, "NOT played, different PTT. Diff:" + diff + " C:" + CurrentChannelManager.INSTANCE.getPttTargetId() + " T:" + conversation.getMessage().getTargetId());
                    return false;
                }
            }
        }
    }

    private void setCurrentMessageInPlay(Message message) {
        this.mCurrentMessageInPlay = message;
    }

    /**
     * Sets the processor state to playing only when state is true, and always replaces the current
     * message, which may be null.
     */
    public void setIsPlaying(boolean state, Message message) {
        if (state) {
            voiceProcessorState.setProcessorState(ProcessorState.STATE_PLAYING);
        }
        setCurrentMessageInPlay(message);
    }

    public boolean isPlayingTTSMessage() {
        return mCurrentMessageInPlay != null && (mCurrentMessageInPlay.contentType == 1 || mCurrentMessageInPlay.contentType == 3);
    }

    /**
     * A single shared runnable, since it reads only user settings; the warning plays only when the
     * user turned on incoming-message warnings.
     */
    private static final Runnable playAndVibrateForLiveMessageIfNeed = new Runnable() {
        @Override
        public void run() {
            if (UserDataHelper.getIsWarnIncomingMessage()) {
                NotificationSoundPlayer.getInstance().playSound(2);
                VibrationHelper.getInstance().vibrateForAlertMessage();
            }
        }
    };

    public boolean isPlayingLiveMessage() {
        return isPlaying() && mCurrentMessageInPlay != null && !mCurrentMessageInPlay.fromHistory;
    }

    /**
     * Any exception from the playback check is reported as not playing.
     */
    public boolean isPlayingHistoryMessage() {
        try {
            return isPlaying() && mCurrentMessageInPlay != null && mCurrentMessageInPlay.fromHistory;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decides whether the user may start talking to the receiver. An active SOS blocks sending;
     * playing history never blocks it; a live playback on the same receiver and channel type
     * blocks private and group channels. In every other case the result is true.
     */
    public boolean canSendMessage(int receiverId, int channelType) {
        if (player == null) {
            VPLog.getInstance().logDefault(TAG, "Player is null, recreating...");
            resetAudioTrack();
        }

        if (Utils.isInSosMode()) {
            Utils.showToast(VoiceOverApplication.getContext(), "Cannot send message. SOS is just received");
            VPLog.getInstance().logDefault(TAG, "Cannot send message. SOS is just received");
            Utils.notifyErrorSending();
            return false;
        } else if (isPlayingHistoryMessage()) {
            VPLog.getInstance().logDefault(TAG, "Can send message. playing history.");
            return true;
        } else if (CurrentChannelManager.INSTANCE.getPttTargetId() == receiverId && CurrentChannelManager.INSTANCE.getPttTargetChannelType() == channelType && player.isPlaying()) {
            if (channelType == ChannelType.Private_type.getType()) {
                VPLog.getInstance().logDefault(TAG, "Cannot send message because target user is currently talking. Current PTT:" + UserDataHelper.getPTTTargetComposedID());
                Utils.notifyErrorSending();
                return false;
            } else if (channelType == ChannelType.Group_type.getType()) {
                VPLog.getInstance().logDefault(TAG, "Cannot send message because playing group live message. Current PTT:" + UserDataHelper.getPTTTargetComposedID());
                Utils.notifyErrorSending();
                return false;
            }
        }

        if (!isPlaying()) {
            VPLog.getInstance().logDefault(TAG, "Can send message. is not playing. Id:" + receiverId + " channel:" + channelType);
            return true;
        } else {
            VPLog.getInstance().logDefault(TAG, "Can send message. Id:" + receiverId + " channel:" + channelType);
            return true;
        }
    }

    public void onSpeakerModeChanged() {
        if (player != null) {
            player.resetAudioTrack();
        }
    }

    /**
     * Two targets match when their composed channel-type and target ids are equal as strings.
     */
    public static boolean isSameWithPTTTarget(Message message) {
        return isSameWithPTTTarget(message.channelType, message.getTargetId());
    }

    public static boolean isSameWithPTTTarget(int channelType, int targetId) {
        return CurrentChannelManager.INSTANCE.composeId(channelType, targetId).equals(UserDataHelper.getPTTTargetComposedID());
    }

    /**
     * Compares against the message currently in play, which is null when nothing is playing.
     */
    public boolean isPlayingSameMessageTarget(int targetId, int channelType) {
        if (mCurrentMessageInPlay == null)
            return false;

        return (channelType == mCurrentMessageInPlay.channelType && mCurrentMessageInPlay.getTargetId() == targetId);
    }

    private void logConversation(Conversation conversation, String prefix) {
        VPLog.getInstance().logDefault(TAG, prefix + getConversationInfo(conversation));
    }

    /**
     * Builds a one-line debug summary of a conversation's flags, age and sender for logs and debug
     * toasts.
     */
    private String getConversationInfo(Conversation conversation) {
        if (conversation == null) {
            return " Conversation is NULL";
        }

        String info = " ||| ConversationData ||| : " + "| smallerId:" + conversation.isCollidedAndFromSmallerId()
                + " | lastReceived:" + (System.currentTimeMillis() - conversation.getLastReceivingTime())
                + " | isCollided:" + conversation.isCollided + " | played:" + conversation.hasBeenPlayed
                + " | userStopped:" + conversation.isStoppedBecauseOfUser() + " | duration:" + Utils.calcDuration(conversation.getAudioData())
                + " | isPlaying:" + conversation.isPlayingMessage() + " | status:" + conversation.getStatus();

        if (conversation.getMessage() != null) {
            Message message = conversation.getMessage();
            info += " S:" + message.senderUserId + " T:" + message.getTargetId() + " channelType:" + message.channelType;
        } else {
            info += " message:NULL";
        }
        return info;
    }

    public boolean isPlayerThreadAlive() {
        return player != null && player.isPlayingThreadAlive();
    }

    /**
     * A volume change rebuilds the audio track on a background thread, but only while nothing
     * plays and no phone call is active.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(VolumeEvent event) {
        hardResetPlayerIfNeed();
    }

    /**
     * Runs on the posting thread. onStopListener(null) only notifies the PlayerListener and
     * publishes nothing further.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceEvent voiceEvent) {
        if (voiceEvent.getVoiceState() == VoiceEvent.VoiceState.STOP_AUDIO) {
            onStopListener(null);
        }
    }

    /**
     * Synchronized with resetAudioTrack on this instance, so the idle check and the reset are not
     * interleaved with another reset.
     */
    public synchronized void hardResetPlayerIfNeed() {
        if (!isPlaying() && !voiceProcessorState.isInPhoneCall()) {
            resetAudioTrack();
        }
    }

    public synchronized void resetAudioTrack() {
        if (player != null) {
            player.resetAudioTrack();
        }
    }

    public Player getPlayer() {
        return player;
    }
}
