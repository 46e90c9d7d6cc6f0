package com.garderio.voiceping.vp;

import android.os.Handler;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.audio.Recorder;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.SaveRecordHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.StopRecordingTrigger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends one push-to-talk at a time: StartTalking, then the audio packages, then StopTalking.
 * Packages wait until the router's AckStart, so nothing is streamed to a target that refuses the
 * talk. The audio comes from the recorder (MODE_RECORDER) or from a stored failed message
 * (MODE_OFFLINE, see putOfflineData). A finished talk is kept as a record that AckEnd re-keys to
 * the router's id; without AckEnd it is marked failed and can be re-sent.
 */
public class VoiceSender implements Recorder.OnVoiceRecordListener {
    private static final String TAG = "VoiceSender";

    public static final int MODE_RECORDER = 1;
    public static final int MODE_OFFLINE = 2;

    /**
     * Time left after a stop for the recorder's last, partial package and for an AckStart failure.
     */
    private static final long STOP_FLUSH_DELAY = 200;

    private final MessageSender messageSender;
    private final Recorder recorder;
    private final Handler handler;

    private boolean isSending;
    private boolean isAcked;
    private boolean isAckFailed;
    private boolean isResend;
    private boolean isAcceptingPackages = true;
    private int senderId;
    private int receiverId;
    private int channelType;
    private int mode;
    private long startTimestamp;
    private final List<byte[]> pendingPackages = new ArrayList<>();
    private final ByteArrayOutputStream sentAudio = new ByteArrayOutputStream();
    private byte[] offlinePayload;
    private String offlineAckIds;
    private String lastAckEndId;
    private long lastAckEndTimestamp;

    public VoiceSender(VoicePingProcessor voicePingProcessor) {
        this.messageSender = voicePingProcessor;
        this.recorder = new Recorder(this);
        this.handler = new Handler(Utils.getDefaultLooper());
    }

    /**
     * Starts the recorder; its packages are held until startSending and the AckStart.
     * readyTime is in SystemClock.uptimeMillis terms.
     */
    public synchronized void initRecorder(double boostValue, boolean needToEnsureRecorderFullyReady, int audioSource,
                                          long readyTime, boolean voiceCut) {
        // A previous talk still waiting for its last package is ended first.
        handler.removeCallbacksAndMessages(null);
        finishTalk();
        reset();
        recorder.startRecording(boostValue, needToEnsureRecorderFullyReady, audioSource, readyTime, voiceCut);
    }

    public void startSending(int senderId, int receiverId, int channelType, int mode) {
        startSending(senderId, receiverId, channelType, mode, mode == MODE_OFFLINE);
    }

    /**
     * isResend: the talk re-sends a stored message, so no new record is made for it.
     */
    public synchronized void startSending(int senderId, int receiverId, int channelType, int mode, boolean isResend) {
        if (mode == MODE_OFFLINE) {
            // A resend never carries audio held for a recording.
            reset();
        }
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.channelType = channelType;
        this.mode = mode;
        this.isResend = isResend;
        this.isSending = true;
        this.isAcked = false;
        this.isAckFailed = false;
        this.startTimestamp = System.currentTimeMillis();
        messageSender.sendStartRecordMessage(senderId, receiverId, channelType, startTimestamp);
    }

    /**
     * The stored audio (Base64-decoded) and id of a failed message to re-send in this talk.
     */
    public synchronized void putOfflineData(byte[] payload, String ackIds) {
        offlinePayload = payload;
        offlineAckIds = ackIds;
        if (isAcked) {
            sendOfflineData();
        }
    }

    @Override
    public synchronized void onRecordMessage(byte[] buffer, int len) {
        if (!isAcceptingPackages || (mode == MODE_OFFLINE && isSending)) {
            return;
        }
        byte[] audioPackage = Arrays.copyOf(buffer, len);
        if (isSending && isAcked) {
            sendPackage(audioPackage);
        } else {
            pendingPackages.add(audioPackage);
        }
    }

    @Override
    public void onErrorToRecord(int stringRes) {
        VPLog.getInstance().logDefault(TAG, "Recorder error: " + VoiceOverApplication.getStringResource(stringRes));
        Utils.showToast(VoiceOverApplication.getContext(), stringRes);
        VoiceOverApplication.getVoicePingProcessor()
                .stopRecording(false, true, StopRecordingTrigger.RECORD_STATE_UNINITIALIZED);
    }

    /**
     * AckStart from the router: the talk to this target may stream.
     */
    public synchronized void onAck(int receiveChannelId, int channelType) {
        if (!isSending || receiveChannelId != receiverId || channelType != this.channelType) {
            VPLog.getInstance().logDefault(TAG, "AckStart for another target ignored. R:" + receiveChannelId + " ct:" + channelType);
            return;
        }
        isAcked = true;
        if (mode == MODE_OFFLINE) {
            sendOfflineData();
            return;
        }
        for (byte[] audioPackage : pendingPackages) {
            sendPackage(audioPackage);
        }
        pendingPackages.clear();
    }

    /**
     * The router refused the talk: nothing of it is sent or kept.
     */
    public synchronized void onAckFail() {
        isAckFailed = true;
        pendingPackages.clear();
        sentAudio.reset();
    }

    /**
     * Ends the talk after a moment, in which the recorder flushes its last package and an
     * AckStart failure that caused the stop is still heard. A forced stop drops the packages
     * still to come.
     */
    public synchronized void stopSending(boolean isForceStop) {
        recorder.stopRecording();
        if (!isSending || mode == MODE_OFFLINE) {
            return;
        }
        if (isForceStop) {
            isAcceptingPackages = false;
        }
        handler.postDelayed(this::finishTalk, STOP_FLUSH_DELAY);
    }

    /**
     * AckEnd from the router, carrying the id it gave the last talk.
     */
    public synchronized void onAckEnd(String ackIds) {
        lastAckEndId = ackIds;
        lastAckEndTimestamp = System.currentTimeMillis();
    }

    public synchronized void onDeliveredMessage(String ackId) {
        if (ackId != null && ackId.equals(lastAckEndId)) {
            VPLog.getInstance().logDefault(TAG, "Last talk delivered after " + (System.currentTimeMillis() - lastAckEndTimestamp) + " ms. Id:" + ackId);
        }
    }

    public synchronized void destroy() {
        handler.removeCallbacksAndMessages(null);
        recorder.destroy();
        reset();
    }

    private void sendOfflineData() {
        if (offlinePayload == null || !isSending) {
            return;
        }
        int packageSize = AudioParams.ENCODER_SIZE * Math.max(1, UserDataHelper.getFramesPerPackage());
        for (int offset = 0; offset < offlinePayload.length; offset += packageSize) {
            sendPackage(Arrays.copyOfRange(offlinePayload, offset, Math.min(offlinePayload.length, offset + packageSize)));
        }
        messageSender.sendStopRecordMessage(senderId, receiverId, channelType);
        RecordModel pendingRecord = DBRecordAdapter.getInstance().getRecordbyId(offlineAckIds);
        if (pendingRecord != null) {
            VoiceSenderHelper.INSTANCE.appendModel(pendingRecord);
        }
        isSending = false;
        offlinePayload = null;
    }

    private void sendPackage(byte[] audioPackage) {
        messageSender.sendVoiceMessage(senderId, receiverId, channelType, audioPackage.length, audioPackage);
        sentAudio.write(audioPackage, 0, audioPackage.length);
    }

    private synchronized void finishTalk() {
        if (!isSending) {
            return;
        }
        isSending = false;
        if (!isAckFailed) {
            // Packages still held (no AckStart yet) are kept with the record, so a failed talk
            // can be re-sent whole.
            for (byte[] audioPackage : pendingPackages) {
                sentAudio.write(audioPackage, 0, audioPackage.length);
            }
        }
        pendingPackages.clear();
        // The record waits for AckEnd before StopTalking goes out, since AckEnd may come at once.
        if (!isAckFailed && !isResend && sentAudio.size() > 0) {
            saveSentTalk(sentAudio.toByteArray());
        }
        sentAudio.reset();
        messageSender.sendStopRecordMessage(senderId, receiverId, channelType);
    }

    private void saveSentTalk(byte[] data) {
        Message message = new Message();
        message.senderUserId = senderId;
        message.receiveChannelId = receiverId;
        message.channelType = channelType;
        String id = SaveRecordHelper.getInstance().saveDumpMessage(message, data, true, true, null, false);
        RecordModel record = id == null ? null : DBRecordAdapter.getInstance().getRecordbyId(id);
        if (record != null) {
            VoiceSenderHelper.INSTANCE.appendModel(record);
        }
    }

    private void reset() {
        isSending = false;
        isAcceptingPackages = true;
        isAcked = false;
        isAckFailed = false;
        pendingPackages.clear();
        sentAudio.reset();
        offlinePayload = null;
        offlineAckIds = null;
    }
}
