/*
 * Holds the voice processor's shared runtime state as one process-wide instance: the processor
 * state, audio-route flags, the private-screen flag, the last talking person and the message
 * timestamps. The current PTT target itself is not a field here; it is read and written through
 * UserDataHelper as a composed channel-type/id string. Every setPTTTarget and changePttTarget
 * overload ends up in setPTTTarget(String, boolean), which stores the target, notifies listeners
 * and stops any recording in progress. handleChangePTTTargetEvent steps through the favourites
 * list to pick a new target and announces it by TTS. The incoming and outgoing timestamps feed the
 * vibrate and alert-sound decisions.
 */
package com.garderio.voiceping.vp;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.event.ChangePTTTargetEvent;
import com.garderio.voiceping.event.PTTTargetUpdateEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.PhoneCallHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.Status;
import com.garderio.voiceping.model.StopRecordingTrigger;
import com.garderio.voiceping.vp.constant.ProcessorState;
import com.garderio.voiceping.vp.tts.TextToSpeechWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceProcessorState {
    /**
     * Sentinel values for a channel type or target id that is unset.
     */
    public static final int EMPTY_PTT_CHANNEL_TYPE = -1;
    public static final int EMPTY_PTT_TARGET_ID = -1;

    private final String TAG = "VoiceProcessorState";

    /**
     * Current recording state; isRecording and isPreparingToRecord compare against it.
     */
    private ProcessorState processorState;
    /**
     * Channel type and receiver id are plain fields, separate from the persisted PTT target, and
     * no method in this class keeps the two in step.
     */
    private int channelType;
    private int receiverId;
    private boolean isPrivateScreenOn;

    /**
     * Raw flag. The getter only reports it as true while the Bluetooth priority preference is also
     * on.
     */
    private boolean isBluetoothHeadsetConnectedForRecording = false;
    private boolean isBluetoothHeadsetConnected = false;

    private boolean isWiredHeadsetConnectedForRecording = false;
    private boolean isWiredHeadsetConnected = false;

    private boolean isExternalBluetoothConnected = false;

    /**
     * Last talker recorded by setLastTalkingPerson. It is consumed when the current target is not
     * in the favourites list and is reset to -1 once used.
     */
    private int mLastTalkingPerson_ID = -1;
    private int mLastTalkingPerson_ChannelType = -1;

    /**
     * Copy of the last talker for the case where the current target is in the favourites list. Any
     * handled change of that kind clears it, whichever branch picked the new target.
     */
    private int mLastTalkingPersonForChangeChannel_ID = -1;
    private int mLastTalkingPersonForChangeChannle_ChannelType = -1;

    /**
     * Each setter moves the "current" value into the "last" slot. The recency checks read only the
     * "last" slot, which stays 0 until the second call.
     */
    private long mLastOutgoingTimestamp = 0;
    private long mCurrentOutgoingTimestamp = 0;

    private long mLastIncomingTimestamp = 0;
    private long mCurrentIncomingTimestamp = 0;

    public ProcessorState getProcessorState() {
        return processorState;
    }

    public void setProcessorState(ProcessorState processorState) {
        this.processorState = processorState;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setChannelTypeAndId(int channelType, int id) {
        this.channelType = channelType;
        this.receiverId = id;
    }

    public boolean isRecording() {
        return ProcessorState.STATE_RECORDING == getProcessorState();
    }

    public boolean isPreparingToRecord() {
        return getProcessorState() == ProcessorState.STATE_PREPARING_TO_RECORD;
    }

    public boolean setPTTTarget(int targetId, int channelType) {
        return setPTTTarget(targetId, channelType, true);
    }

    public boolean setPTTTarget(int targetId, int channelType, boolean needToRefreshStatusBar) {
        // Builds the composed id from type and id so that every overload shares one comparison and
        // storage path.
        String composedId = CurrentChannelManager.INSTANCE.composeId(channelType, targetId);
        return setPTTTarget(composedId, needToRefreshStatusBar);
    }

    public boolean setPTTTarget(String composedId) {
        return setPTTTarget(composedId, true);
    }

    /**
     * Returns false, with no side effects, when the target is unchanged. Otherwise it persists the
     * new id, posts PTTTargetUpdateEvent only if asked, and stops an active recording so audio is
     * not sent to the old target.
     */
    public boolean setPTTTarget(String composedId, boolean needToRefreshStatusBar) {
        String previousPTTTargetId = UserDataHelper.getPTTTargetComposedID();

        VPLog.getInstance().logDefault(TAG, "PTT from:" + UserDataHelper.getPTTTargetComposedID() + " to:" + composedId);

        // Only the comparison guards the side effects below. Selecting the same target again does
        // not interrupt a recording in progress.
        if (previousPTTTargetId.equals(composedId)) {
            return false;
        }

        UserDataHelper.setPTTTargetComposedID(composedId);

        if (needToRefreshStatusBar) {
            EventBus.getDefault().post(new PTTTargetUpdateEvent());
        }

        // The processor may be null, in which case only the stored target and the event change.
        VoicePingProcessor voicePingProcessor = VoiceOverApplication.getVoicePingProcessor();
        if (voicePingProcessor != null) {
            if (voicePingProcessor.isRecording()) {
                voicePingProcessor.stopRecording(StopRecordingTrigger.CHANNEL_CHANGE);
            }
            // A different PTT Target is selected. Cancel preparing SOS page if needed
            voicePingProcessor.cancelDelayedSosPageIfNeeded();
        }

        return true;
    }

    public String getPTTTargetComposedID() {
        return UserDataHelper.getPTTTargetComposedID();
    }

    public void setIsBluetoothHeadsetConnectedForRecording(boolean isConnected) {
        this.isBluetoothHeadsetConnectedForRecording = isConnected;
    }

    public void setIsBluetoothHeadsetConnected(boolean isConnected) {
        this.isBluetoothHeadsetConnected = isConnected;
    }

    public void setIsWiredHeadsetConnectedForRecording(boolean isConnected) {
        this.isWiredHeadsetConnectedForRecording = isConnected;
    }

    public void setIsWiredHeadsetConnected(boolean isConnected) {
        this.isWiredHeadsetConnected = isConnected;
    }

    public boolean isWiredHeadsetConnected() {
        // True if either the plain or the recording wired flag is set.
        return this.isWiredHeadsetConnected || this.isWiredHeadsetConnectedForRecording();
    }

    public boolean isBluetoothHeadsetConnectedForRecording() {
        // A Bluetooth headset counts for recording only while the user prefers Bluetooth. Clearing
        // that preference turns this false without touching the stored flag.
        return isBluetoothHeadsetConnectedForRecording && UserDataHelper.isBluetoothPriority();
    }

    public boolean isBluetoothHeadsetConnected() {
        return isBluetoothHeadsetConnected;
    }

    public boolean isExternalBTConnected() {
        return isExternalBluetoothConnected;
    }

    public void setExternalBTConnected(boolean connected) {
        isExternalBluetoothConnected = connected;
    }

    public boolean isWiredHeadsetConnectedForRecording() {
        return isWiredHeadsetConnectedForRecording;
    }

    /**
     * Loads all favourites from the database on each call. An empty list and a one-item list are
     * handled and announced separately. With two or more favourites, the target is found by index,
     * either by Inrico key number, by last talker, or by stepping next or previous with
     * wrap-around. The choice is stored and its name is spoken.
     */
    public void handleChangePTTTargetEvent(ChangePTTTargetEvent event) {
        DBFavoriteAdapter dbFavoriteAdapter = new DBFavoriteAdapter(VoiceOverApplication.getInstance());
        List<FavoriteModel> favoriteModels = dbFavoriteAdapter.getAllRecord();

        int sizeOfFavoriteList = favoriteModels.size();

        TextToSpeechWorker instance = TextToSpeechWorker.getInstance();
        LogUtils.LOGI("pttChange", "size: " + favoriteModels.size());
        switch (sizeOfFavoriteList) {
            case 0:
                LogUtils.LOGI("pttChange", "no favourite");

                instance.playTTS("No favourite contact");
                break;
            case 1:
                FavoriteModel favoriteModel = favoriteModels.get(0);
                // With a single favourite the target is set to it, whatever the event asked for.
                setPTTTarget(favoriteModel.getId());
                LogUtils.LOGI("pttChange", "only one favourite");
                instance.playTTS("There is only one favourite contact");
                break;
            default:
                // Despite its name, this holds an index into favoriteModels. -1 means no match and
                // leads to "No change".
                int targetId = 0;
                int currentIndex = getCurrentPTTTargetIndex(favoriteModels);
                if (currentIndex != -1) {
                    // Inrico events pick the favourite whose name starts with the number sent by
                    // the device, not the next or previous one.
                    if (event.isInrico()) {
                        targetId = 0;
                        String cleanModelName = "#";
                        for (; targetId < favoriteModels.size(); targetId++) {
                            String unCleanModelName = favoriteModels.get(targetId).getName();
                            VPLog.getInstance().logDefault(TAG, "unclean modelName: " + unCleanModelName);
                            // The regex strips leading zeros but keeps a lone "0". For example,
                            // "03 Team" becomes "3 Team" and "0" stays "0".
                            cleanModelName = unCleanModelName.replaceFirst("^0+(?!$)", "");

                            // Takes at most the first two characters. "12Alpha" gives "12", while
                            // "3 Team" gives "3 ".
                            if (cleanModelName.length() > 1) {
                                cleanModelName = cleanModelName.substring(0, 2);
                            }

                            // If two characters do not form an integer, only the first character
                            // is kept. "3 " becomes "3", which can then match key 3, and "Bo"
                            // becomes "B".
                            if (!Utils.isInteger(cleanModelName) && !cleanModelName.isEmpty()) {
                                cleanModelName = Character.toString(cleanModelName.charAt(0));
                            }
                            VPLog.getInstance().logDefault(TAG, "clean modelName: " + cleanModelName);
                            VPLog.getInstance().logDefault(TAG, "inrico char: " + event.getInricoTargetId());

                            // Names that still do not parse as an integer, or whose number differs
                            // from the device's key, are skipped. The loop leaves on the first
                            // match.
                            if (!Utils.isInteger(cleanModelName) || Integer.parseInt(cleanModelName) != event.getInricoTargetId()) {
                                continue;
                            } else {
                                break;
                            }
                        }
                        // The loop ran past the end without a match, so the index is set to -1 to
                        // announce "No change".
                        if (targetId >= favoriteModels.size()) {
                            targetId = -1;
                        }
                        VPLog.getInstance().logDefault(TAG, "inrico targetid: " + targetId);
                    } else if (mLastTalkingPersonForChangeChannel_ID != -1 && mLastTalkingPersonForChangeChannle_ChannelType != -1
                            && !CurrentChannelManager.INSTANCE.composeId(mLastTalkingPersonForChangeChannle_ChannelType, mLastTalkingPersonForChangeChannel_ID).equals(getPTTTargetComposedID())) {
                        // Jumps to the last talker when one is known and is not already the
                        // current target. getIndexOf returns -1 if that talker is not a favourite.
                        targetId = getIndexOf(mLastTalkingPersonForChangeChannle_ChannelType, mLastTalkingPersonForChangeChannel_ID, favoriteModels);
                        LogUtils.LOGI("pttChange", "move to last talking one");
                    } else if (event.isNextIsTarget()) {
                        // Wrap-around. With three favourites and the current one at index 2,
                        // "next" gives 0; with the current one at 0, "previous" gives 2.
                        if (currentIndex == favoriteModels.size() - 1) {
                            targetId = 0;
                        } else {
                            targetId = currentIndex + 1;
                        }
                    } else {
                        if (currentIndex == 0) {
                            targetId = favoriteModels.size() - 1;
                        } else {
                            targetId = currentIndex - 1;
                        }
                    }
                    // Cleared after every change made from a known position, so a later event
                    // steps normally unless a new talker is recorded.
                    mLastTalkingPersonForChangeChannel_ID = -1;
                    mLastTalkingPersonForChangeChannle_ChannelType = -1;
                } else {
                    LogUtils.LOGI("pttChange", "current = -1");
                    // The current target is not a favourite, so the first choice is the last
                    // talker.
                    if (mLastTalkingPerson_ID != -1 && mLastTalkingPerson_ChannelType != -1) {
                        targetId = getIndexOf(mLastTalkingPerson_ChannelType, mLastTalkingPerson_ID, favoriteModels);
                        // release them to avoid redundant
                        mLastTalkingPerson_ChannelType = -1;
                        mLastTalkingPerson_ID = -1;
                        LogUtils.LOGI("pttChange", "move to last talking one then reset to -1");
                    } else if (!event.isNextIsTarget()) {
                        targetId = favoriteModels.size() - 1;
                    }
                }
                if (targetId != -1) {
                    // A favourite's id is itself a composed id, so it is passed straight to
                    // setPTTTarget.
                    FavoriteModel next = favoriteModels.get(targetId);

                    setPTTTarget(next.getId());
                    VPLog.getInstance().logDefault(TAG, "Calling TTS: " + next.getName());
                    instance.playTTS(next.getName());

                    // Inrico devices also store the selected target as the default channel
                    if (event.isInrico()) {
                        UserDataHelper.setDefaultChannel(next.getId());
                    }
                } else {
                    // Reached when the Inrico key matched no favourite or the last talker was not
                    // in the list.
                    instance.playTTS("No change");
                }
        }
    }

    /**
     * Linear search by composed id, giving the position of the stored PTT target in the list or
     * -1.
     */
    public int getCurrentPTTTargetIndex(List<FavoriteModel> models) {
        String pttTargetComposedID = getPTTTargetComposedID();

        LogUtils.LOGI("pttChang", "composed ID: " + pttTargetComposedID);

        for (int i = 0; i < models.size(); i++) {
            if (pttTargetComposedID.equals(models.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as getCurrentPTTTargetIndex, but for a composed id built from the given channel
     * type and id.
     */
    public int getIndexOf(int channelType, int targetId, List<FavoriteModel> models) {
        String pttTargetComposedID = CurrentChannelManager.INSTANCE.composeId(channelType, targetId);

        LogUtils.LOGI("pttChang", "composed ID: " + pttTargetComposedID);

        for (int i = 0; i < models.size(); i++) {
            if (pttTargetComposedID.equals(models.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void setPrivateScreenOn(boolean on) {
        isPrivateScreenOn = on;
    }

    public boolean isPrivateScreenOn() {
        return isPrivateScreenOn;
    }

    public boolean canAutoPlayMessage() {
        LogUtils.LOGI("Boot", "ProcessorState canAutoPlayMessage UserDataHelper.getStatus(): " + UserDataHelper.getStatus());
        LogUtils.LOGI("Boot", "ProcessorState canAutoPlayMessage Status.Busy.getType(): " + Status.Busy.getType());
        // Messages auto-play unless the user's stored status equals the Busy type.
        return UserDataHelper.getStatus() != Status.Busy.getType();

    }

    public boolean isInPhoneCall() {
        return PhoneCallHelper.getInstance().havingPhoneCall();
    }

    /**
     * Fills both last-talker pairs, so whichever branch of handleChangePTTTargetEvent runs next
     * can use it.
     */
    public void setLastTalkingPerson(int types, int id) {
        mLastTalkingPerson_ChannelType = types;
        mLastTalkingPerson_ID = id;

        mLastTalkingPersonForChangeChannel_ID = id;
        mLastTalkingPersonForChangeChannle_ChannelType = types;
    }

    public void setCurrentOutgoingTimestamp(long time) {
        mLastOutgoingTimestamp = mCurrentOutgoingTimestamp;
        mCurrentOutgoingTimestamp = time;
    }

    public void setCurrentIncomingTimestamp(long time) {
        mLastIncomingTimestamp = mCurrentIncomingTimestamp;
        mCurrentIncomingTimestamp = time;
    }

    // recent means within the last two minutes
    public boolean haveRecentOutgoing() {
        // For example, a previous timestamp set 90000 ms ago gives 90000 ≤ 120000, which is true.
        // A previous timestamp of 0 is far older than two minutes and gives false.
        return (System.currentTimeMillis() - mLastOutgoingTimestamp) <= 120000L;
    }

    public boolean haveRecentIncoming() {
        return (System.currentTimeMillis() - mLastIncomingTimestamp) <= 120000L;
    }

    /**
     * The checks run in order and the first match decides. Ear-speaker mode (value 0) and global
     * mute request vibration even during a phone call. Otherwise a call, the private screen or any
     * recent traffic suppresses vibration.
     */
    boolean needToVibrateWhenNewMessageComing() {
        if (UserDataHelper.getSpeakerMode() == 0) {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing ear spk mode -> true");
            return true;
        }

        if (UserDataHelper.isGlobalMute()) {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing global mute -> true");
            return true;
        }

        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing phone call -> false");
            return false;
        }

        if (isPrivateScreenOn()) {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing private screen 's on -> false");
            return false;
        }

        if (haveRecentIncoming() || haveRecentOutgoing()) {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing outgoing: " + haveRecentIncoming() + " incoming: " + haveRecentOutgoing() + " -> false");
            return false;
        } else {
            LogUtils.LOGI("Vibrate", "VoiceProcessorState needToVibrateWhenNewMessageComing no recent outgoing, incoming -> true");
            return true;
        }

    }

    /**
     * The checks run in order and the first match decides. The notification preference, mute, a
     * phone call, a muted channel and history replay each block the sound. A non-audio message
     * (contentType not 0) with TTS off still gets the sound, even after recent traffic, since it
     * cannot be spoken.
     */
    public boolean needToPlayAlertSoundWhenNewMessageComing(Message message) {
        if (!UserDataHelper.getPrefEnableIncomingMessageNotification()) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. Variant.");
            return false;
        }

        if (UserDataHelper.isGlobalMute()) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. Muted.");
            return false;
        }

        if (PhoneCallHelper.getInstance().havingPhoneCall()) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. Having phone call.");
            return false;
        }

        if (VoicePlayer.isFromMutedChannel(message)) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. Channel muted");
            return false;
        }

        if (message.fromHistory) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. History.");
            return false;
        }

        if (!UserDataHelper.getPrefEnableTts() && message.contentType != 0) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> true. Non audio + TTS disabled.");
            return true;
        }

        // Recent incoming or outgoing traffic suppresses the sound for ordinary messages.
        if (haveRecentIncoming()) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. haveRecentIncoming.");
            return false;
        }

        if (haveRecentOutgoing()) {
            VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> false. haveRecentOutgoing.");
            return false;
        }

        VPLog.getInstance().logDefault(TAG, "needToPlayAlertSoundWhenNewMessageComing -> true.");
        return true;
    }

    public boolean changePttTarget(String pttComposedID) {
        // Only a split into exactly two parts is accepted, as type then id. Integer.parseInt
        // throws NumberFormatException if either part is not numeric.
        String[] typeAndId = CurrentChannelManager.INSTANCE.getChannelTypeAndIdFromComposedID(pttComposedID);
        if (typeAndId.length == 2) {
            int channelType = Integer.parseInt(typeAndId[0]);
            int targetId = Integer.parseInt(typeAndId[1]);
            return changePttTarget(targetId, channelType);
        }
        return false;
    }

    public boolean changePttTarget(int targetId, int channelType) {
        String composedId = CurrentChannelManager.INSTANCE.composeId(channelType, targetId);
        // Returns false when the target is unchanged, so the PTT active time is only refreshed on
        // a real change.
        if (!setPTTTarget(composedId)) {
            return false;
        }

        // Records when the target last changed. Unlike setPTTTarget, there is no null check on the
        // processor here.
        VoiceOverApplication.getVoicePingProcessor().setLastPTTActiveTime(System.currentTimeMillis());
        UserDataHelper.setPTTTargetComposedID(composedId);
        return true;
    }

    /**
     * Holder class. The JVM creates the instance lazily and only once, when getInstance first
     * touches Loader.
     */
    private static class Loader {
        private static final VoiceProcessorState instance = new VoiceProcessorState();
    }

    public static synchronized VoiceProcessorState getInstance() {
        return Loader.instance;
    }
}
