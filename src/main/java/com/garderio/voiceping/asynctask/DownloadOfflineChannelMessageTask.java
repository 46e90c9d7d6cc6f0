/*
 * Fetches the messages of one group channel that are newer than the latest one stored locally,
 * drops those already in the database, and downloads and saves each of the rest. doInBackground
 * reads the newest local record and asks JobManager for up to the expected count of messages. It
 * then passes each message to downloadGroupOfflineMessageDetail, which skips short audio, invalid
 * sizes and messages older than 29 days before saving through SaveRecordHelper. Saved image and
 * video records collect in fields that onPostExecute, on the main thread, hands to download
 * threads; it also plays a sound, raises unread-change events and posts a
 * DownloadOfflineChannelMessageEvent.
 */
package com.garderio.voiceping.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.DownloadOfflineChannelMessageEvent;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.SaveRecordHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.OfflineModel;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.services.DownloadImageThread;
import com.garderio.voiceping.services.DownloadVideoThread;
import com.garderio.voiceping.services.ServerTimeSynchronizer;
import com.garderio.voiceping.vp.TextMessageProcessor;
import com.garderio.voiceping.vp.VoicePingProcessor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Downloads the offline messages of a single channel that are not stored locally yet
 */
public class DownloadOfflineChannelMessageTask extends AsyncTask<Void, Void, Boolean> {

    public static final String            TAG                   = "DownloadOfflineChannelMessageTask";
    /**
     * Sent as the expected message count with the channel request made in doInBackground.
     */
    private static final int              COUNT_RESULT_CHECKING_MISSED_GROUP_MESSAGE  = 50;
    private static final int              DEFAULT_MESSAGE_COUNT = 20;

    /**
     * When true, this flag is passed on to saveChannelOfflineMessage, and a successful run plays
     * the notification sound and raises an unread-change event for the channel.
     */
    private boolean mIsNeedToMarkMessageIsUnread;
    /**
     * Filled in the background as each image record is saved; onPostExecute starts a
     * DownloadImageThread with it.
     */
    private List<RecordModel> mListOfflineImageMessage;
    private DBRecordAdapter mDBRecordAdapter;
    /**
     * Filled in the background as each video record is saved; onPostExecute starts a
     * DownloadVideoThread with it.
     */
    private List<RecordModel> mListOfflineVideoMessage;
    private DBUserAdapter mDBUserAdapter;
    /**
     * The server's list with locally stored messages removed; it is null when the request threw.
     */
    private List<OfflineModel> mListOfflineMessage;


    private int mChannelId;
    /**
     * Holds at most this task's own channel id, added only when the server returned new messages.
     */
    private List<Integer> mListChannelIDHasOfflineMessage;
    /**
     * Read only in onPostExecute, to publish the unread-change events.
     */
    private VoicePingProcessor voicePingProcessor;

    /**
     * Private, so callers go through getInstanceToFetchMessageOfSingleChannel; the Context is used
     * only to open the user database adapter.
     */
    private DownloadOfflineChannelMessageTask(boolean isNeedToMarkMessageIsUnread, int channelId, VoicePingProcessor processor, Context context) {
        mIsNeedToMarkMessageIsUnread = isNeedToMarkMessageIsUnread;
        mListOfflineMessage = new ArrayList<>();
        mListChannelIDHasOfflineMessage = new ArrayList<>();
        mListOfflineImageMessage = new ArrayList<>();
        mListOfflineVideoMessage    = new ArrayList<>();
        mDBRecordAdapter     = DBRecordAdapter.getInstance();
        mChannelId = channelId;
        mDBUserAdapter = new DBUserAdapter(context);
        this.voicePingProcessor = processor;
    }

    public static DownloadOfflineChannelMessageTask getInstanceToFetchMessageOfSingleChannel(boolean isNeedToMarkMessageIsUnread, int channelId, VoicePingProcessor processor, Context context) {
        return new DownloadOfflineChannelMessageTask(isNeedToMarkMessageIsUnread, channelId, processor, context);
    }

    /**
     * Returns true only when at least one message was saved as a new record. A null or empty
     * server list, or any exception thrown in the loop, gives false.
     */
    @Override
    protected Boolean doInBackground(Void... param) {
        try {
            //check DB to see which is the latest message that already received
            RecordModel latestRecordModelOfChannel = mDBRecordAdapter.getLatestRecordOfChannel(mChannelId);
            // When the channel has no local record, the id stays null and the request uses the
            // overload that takes no starting message id.
            String latestMessaged = latestRecordModelOfChannel == null ? null : latestRecordModelOfChannel.getId();
            //download offline message of the channel
            mListOfflineMessage = downloadLatestMessageWithCheckingLocal(latestMessaged, mChannelId, COUNT_RESULT_CHECKING_MISSED_GROUP_MESSAGE);
            if (mListOfflineMessage != null && !mListOfflineMessage.isEmpty()) {
                mListChannelIDHasOfflineMessage.add(mChannelId);
            }
            VPLog.getInstance().logDefault(TAG,"Download channelId:" + mChannelId + " count:" +  (mListOfflineMessage == null ? "null" : mListOfflineMessage.size()) +  " latest:" + latestMessaged);
            if (mListOfflineMessage != null && !mListOfflineMessage.isEmpty()) {
                int messSize = mListOfflineMessage.size();
                boolean isSuccessToDownload = false;
                for (int i = 0; i < messSize; i++) {
                    OfflineModel offlineModel = mListOfflineMessage.get(i);
                    // An audio/mp4 message with a duration under 300 is skipped here, before any
                    // download, save or read receipt.
                    if (offlineModel.getDuration() < 300 && "audio/mp4".equals(offlineModel.getFormat())) {
                        VPLog.getInstance().logDefault(TAG,"AW_OfflineMessage message is not downloaded, because it is a short audio. Size: "
                                + offlineModel.getDuration() + " url: " + offlineModel.getUrl());
                        continue;
                    }
                    // isEndOfList is true only for the item at the final index of the list.
                    final RecordModel recordModel = downloadGroupOfflineMessageDetail(offlineModel, i == messSize-1);
                    if(recordModel != null) {
                        // A sender who is missing from the user database, and who is not the
                        // current user, gets an UpdateUnknownUserTask for that id.
                        if(mDBUserAdapter.getUserbyId(recordModel.getFromUser()) == null && recordModel.getFromUser() != UserDataHelper.getUserId()){

                            final UpdateUnknownUserTask updateUnknownUserTask = new UpdateUnknownUserTask(false);

                            // An AsyncTask must be started from the main thread, so the launch is
                            // posted there instead of running on this background thread.
                            Utils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateUnknownUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recordModel.getFromUser());
                                }
                            });
                        }

                        // A single saved record is enough for the whole run to count as a success.
                        isSuccessToDownload = true;
                        if (recordModel.isImageMessage()) {
                            mListOfflineImageMessage.add(recordModel);
                        }
                        else if (recordModel.isVideoMessage()) {
                            mListOfflineVideoMessage.add(recordModel);
                        }
                        TextMessageProcessor.forwardToEmailIfNeed(recordModel);
                        VPLog.getInstance().logDefault(TAG,"Candidate to be downloaded: " + offlineModel.getUrl());
                   }
                }
                return isSuccessToDownload;
            }
            else {
                return false;
            }
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG,"Download failed. channelId:" + mChannelId + " exception: " + e.toString());
        }
        return false;
    }

    /**
     * Runs on the main thread. The sound and the unread events fire only on success with the
     * unread flag set. The media threads and the event post run on every outcome, failure
     * included.
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Utils.logTotalBytesSinceBoot("Download Offline Channel Message");
        if (aBoolean) {
            VPLog.getInstance().logDefault(TAG,"Success offline download. channelId:" + mChannelId);
            if (mIsNeedToMarkMessageIsUnread) {
                Utils.playNotificationSound();
                if(mListChannelIDHasOfflineMessage != null && !mListChannelIDHasOfflineMessage.isEmpty()) {
                    for(Integer channelId : mListChannelIDHasOfflineMessage) {
                        VoiceEvent event = new VoiceEvent(VoiceEvent.VoiceState.UNREAD_CHANGE, channelId, ChannelType.Group_type.getType(), false);
                        voicePingProcessor.notifyStateChange(event);
                    }
                }
            }
        }
        else {
            // Logs only when there were messages to process but none of them was saved.
            if (mListOfflineMessage != null && !mListOfflineMessage.isEmpty()) {
                VPLog.getInstance().logDefault(TAG,"downloading offline channelId:" + mChannelId + " NOT SUCCESS");
            }
        }

        // Records saved before a later exception are still here, because the lists grow as each
        // record is saved.
        if(mListOfflineImageMessage != null && !mListOfflineImageMessage.isEmpty()){
            VPLog.getInstance().logDefault(TAG,"Preparing to download offline images. Channel:" + mChannelId + " size:" + mListOfflineImageMessage.size());
            DownloadImageThread downloadImageTask = new DownloadImageThread(mListOfflineImageMessage);
            downloadImageTask.start();
        }
        if (mListOfflineVideoMessage != null && !mListOfflineVideoMessage.isEmpty()) {
            VPLog.getInstance().logDefault(TAG,"Preparing to download offline videos. Channel:" + mChannelId + " size:" + mListOfflineVideoMessage.size());
            DownloadVideoThread downloadVideoThread = new DownloadVideoThread(mListOfflineVideoMessage);
            downloadVideoThread.start();
        }

        // Posted on every outcome; the first argument carries the success flag.
        EventBus.getDefault().post(new DownloadOfflineChannelMessageEvent(aBoolean, false));
    }

    /**
     * Returns the result of downloadOfflineMessageIfNeed unchanged, including null on failure.
     */
    private List<OfflineModel> downloadLatestMessageWithCheckingLocal(String latestMessageId, int channelId, int expectedCount) {
        List<OfflineModel> listOfflineModel = downloadOfflineMessageIfNeed(latestMessageId, channelId, expectedCount);
        return listOfflineModel;
    }

    /**
     * Returns the server list minus the messages already stored, an empty list as received, or
     * null when the request or the database lookup throws.
     */
    private List<OfflineModel> downloadOfflineMessageIfNeed(String latestMessageId, int channelId, int expectedCount) {
        try {
            List<OfflineModel> listOfflineModel;
            if(latestMessageId == null) {
                listOfflineModel = JobManager.getInstance().getMessagesOfSingleChannel(channelId, expectedCount);
            }
            else {
                listOfflineModel = JobManager.getInstance().getMessagesOfSingleChannel(channelId, latestMessageId, expectedCount);
            }

            if (listOfflineModel != null && !listOfflineModel.isEmpty()) {

                // Matches are gathered first and removed afterwards, because removing from a list
                // while a for-each loop walks it throws ConcurrentModificationException.
                List<OfflineModel> duplicateList=new ArrayList<>();
                for(OfflineModel offlineModel : listOfflineModel){
                    String bucketKey = offlineModel.getBucketKey();
                    // A local record whose id equals the bucket key means the message is already
                    // stored.
                    RecordModel recordModel = mDBRecordAdapter.getRecordbyId(bucketKey);
                    if(recordModel != null){
                        //There is a duplicate; we dont have to download it
                        duplicateList.add(offlineModel);
                    }
                }
                if(!duplicateList.isEmpty()){
                    LogUtils.LOGI("PartialMsg", "AW_OfflineMessage downloadOfflineMessageIfNeed duplicated: " + duplicateList.size());
                    listOfflineModel.removeAll(duplicateList);
                }

            }
            return listOfflineModel;
        }
        catch (Exception e) {
            LogUtils.LOGI("Pause", "AW_OfflineMessage DownloadOfflineChannelMessageTask doInBackground downloadOfflineMessageIfNeed ex: " + e.toString());
            Utils.notifyException(e, "AW_OfflineMessage DownloadOfflineChannelMessageTask downloadOfflineMessageIfNeed exception: " + e.toString() + " with message: " + e.getMessage());
            // An HTTP 401 response logs the user out; other failures only log and return null.
            if (e instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError)e;
                if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                    VPLog.getInstance().logDefault(TAG,"Logged out. Receiving 401");
                    Utils.logout(VoiceOverApplication.getContext());
                }
            }
        }
        return null;
    }

    /**
     * Returns the newly saved record. It returns null when the message is skipped, already stored
     * locally, or saving throws. A skipped message that already has a local record gets a read
     * receipt through markAsRead.
     */
    private RecordModel downloadGroupOfflineMessageDetail(OfflineModel offlineModel, boolean isEndOfList) {
        if (offlineModel == null)
            return null;

        // The URL joins the DownloadOfflineTask host and the bucket key with a slash, so host H
        // and key k give H/k.
        String url      = DownloadOfflineTask.getHostName() + "/" + offlineModel.getBucketKey();
        RecordModel localRecordModel = DBRecordAdapter.getInstance().getRecordbyId(offlineModel.getBucketKey());

        LogUtils.LOGI(TAG, "downloadGroupOfflineMessageDetail: offline model: "+new Gson().toJson(offlineModel));
        LogUtils.LOGI(TAG, "downloadGroupOfflineMessageDetail: local record model: "+(localRecordModel == null? "null" : new Gson().toJson(localRecordModel)));

        long serverTimeDiff = ServerTimeSynchronizer.getServerTimeDiff();
        // Moves the server timestamp onto the local clock: a server date of 1,000,000 with a diff
        // of 2,000 stores 998,000.
        long adjustedDate = offlineModel.getDate() - serverTimeDiff;
        LogUtils.LOGV(TAG, "adjusted date:" + adjustedDate + " date from server:" + offlineModel.getDate() + " serverTimeDiff:" + serverTimeDiff);
        RecordModel recordModel = null;
        // The checks run in order: short audio, then file size for the URL, then age.
        if (offlineModel.getDuration() < 300 && "audio/mp4".equals(offlineModel.getFormat())) {
            VPLog.getInstance().logDefault(TAG,"Offline Message is NOT downloaded, because it is a short audio. Size: "
                    + offlineModel.getDuration() + " url: " + offlineModel.getUrl());
            markAsRead(localRecordModel);
            return null;
        }
        else if(!Utils.isValidFileSizeToDownload(url)) {
            VPLog.getInstance().logDefault(TAG,"Offline Message is NOT downloaded. Invalid file size. url:" + url);
            markAsRead(localRecordModel);
            return null;
        }
        else {
            long offlineModelTime = offlineModel.getDate();
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - offlineModelTime;
            // Age is measured from the raw server date to the device clock. A message exactly 29
            // days old still downloads; one a millisecond older is skipped.
            if (diff > 29 * DateUtils.DAY_IN_MILLIS) {
                VPLog.getInstance().logDefault(TAG, "Offline Message is NOT downloaded, because file date is too old. Days:" +
                        (int)(diff/DateUtils.DAY_IN_MILLIS) + ". url:" + url);
                markAsRead(localRecordModel);
                return null;
            }
        }
        // Only messages with no local record are downloaded; otherwise recordModel stays null, so
        // doInBackground does not count the message as saved.
        if(localRecordModel == null){
            try {
                Response response = JobManager.getInstance().downloadFile(DownloadOfflineTask.getHostName(), offlineModel.getBucketKey());
                //save record model to database
                long duration = offlineModel.getDuration();
                // The bucket key is passed twice, and the unread flag and the end-of-list flag
                // come from this task.
                recordModel = SaveRecordHelper.getInstance().saveChannelOfflineMessage(offlineModel, response, duration, offlineModel.getBucketKey(), adjustedDate, offlineModel.getBucketKey(), offlineModel.getFormat(), mIsNeedToMarkMessageIsUnread, isEndOfList);
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.LOGI(TAG, "DownloadOfflineChannelMessageTask downloadGroupOfflineMessageDetail ex: " + e.toString());
            }
        }
        else{
            VPLog.getInstance().logDefault(TAG,"AW_OfflineMessage is NOT  downloaded and saved to local because it's already on the local.");
        }

        return recordModel;
    }

    /**
     * Sends a read receipt for a stored record that will not be downloaded. It does nothing for
     * null, or when VoiceOverApplication has no processor.
     */
    private void markAsRead(RecordModel recorder){
        if (recorder == null) {
            return;
        }

        VPLog.getInstance().logDefault(TAG,"setting invalid offline message as read...");

        int fromId = recorder.getFromUser();
        int targetId = recorder.getToUser();
        int chatType = recorder.getType();

        // A sender id of -1 falls back to the target id, so fromId -1 with target 42 sends 42 for
        // both.
        if (fromId == -1)
            fromId = targetId;

        if(VoiceOverApplication.getVoicePingProcessor() != null) {
            VoiceOverApplication.getVoicePingProcessor().sendReadMessage(targetId, fromId, chatType, recorder.getId());
            VPLog.getInstance().logDefault(TAG,"setting invalid offline message as read successful");
        }
    }

}
