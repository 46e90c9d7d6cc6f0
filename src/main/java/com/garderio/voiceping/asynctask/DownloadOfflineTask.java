/*
 * Downloads a batch of offline messages that belong to one Message and saves each new one locally,
 * acknowledging those it chooses not to fetch. doInBackground walks the list given to execute and
 * skips short audio, invalid sizes, messages older than 29 days and messages already in the
 * database. It downloads the rest through JobManager and saves them with SaveRecordHelper.
 * onPostExecute plays a sound on success, passes the saved ids to the Callback and starts image
 * and video download threads. The static helpers build the file host used here and by
 * DownloadOfflineChannelMessageTask.
 */
package com.garderio.voiceping.asynctask;

import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.google.android.gms.common.util.Strings;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.SaveRecordHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Message;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Downloads offline messages one by one and saves them locally
 */
public class DownloadOfflineTask extends AsyncTask<List<OfflineModel>,Void,Boolean> {

    private static final String TAG = "DownloadOfflineTask";
    /**
     * Ids of the records saved in this run, handed to the callback.
     */
    private List<String> mListDownloadedMessageId;
    /**
     * Supplies the sender, receiving channel and channel type for the database lookup, the acks
     * and the save.
     */
    Message message;
    Callback callback;

    private List<RecordModel> mListOfflineImage;
    private List<RecordModel> mListOfflineVideo;
    /**
     * Set to null at the end of onPostExecute.
     */
    private VoicePingProcessor voicePingProcessor;

    public DownloadOfflineTask(Message message, VoicePingProcessor voicePingProcessor, Callback callback){
        this.message = message;
        this.callback = callback;
        mListOfflineImage = new ArrayList<>();
        mListOfflineVideo = new ArrayList<>();
        mListDownloadedMessageId = new ArrayList<>();
        this.voicePingProcessor = voicePingProcessor;
    }

    /**
     * Only lists[0] is read, so execute must receive at least one non-null list. Returns true when
     * at least one record was saved.
     */
    @Override
    protected Boolean doInBackground(List<OfflineModel>... lists) {

        List<OfflineModel> listOfflineModel = lists[0];
        int size = listOfflineModel.size();
        boolean success = false;
        for(int i = 0 ; i < size ; i++){
            OfflineModel offlineModel = listOfflineModel.get(i);
            String url = getHostName() + "/" + offlineModel.getBucketKey();
            // Each skip case acknowledges the bucket key through sendAckReceiveMessage instead of
            // downloading it.
            if (offlineModel.getDuration() < 300 && "audio/mp4".equals(offlineModel.getFormat())) {
                VPLog.getInstance().logDefault(TAG,"Offline Message is NOT downloaded, because it is a short audio. Size: "
                        + offlineModel.getDuration() + " url: " + offlineModel.getUrl());
                voicePingProcessor.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, offlineModel.getBucketKey());
            }
            else if(!Utils.isValidFileSizeToDownload(url)) {
                VPLog.getInstance().logDefault(TAG,"Offline Message is NOT downloaded. Invalid file size. url:" + url);
                voicePingProcessor.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, offlineModel.getBucketKey());
            }
            else {
                long offlineModelTime = offlineModel.getDate();
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - offlineModelTime;
                if (diff > 29 * DateUtils.DAY_IN_MILLIS) {
                    VPLog.getInstance().logDefault(TAG, "Offline Message is NOT downloaded, because file date is too old. Days:" +
                            (int)(diff/DateUtils.DAY_IN_MILLIS) + ". url:" + url);
                    voicePingProcessor.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, offlineModel.getBucketKey());
                }
                else {
                    // A stored message is found by sender, channel, type and raw server date. If
                    // it is found, the message is neither downloaded nor acknowledged.
                    RecordModel r = DBRecordAdapter.getInstance().getRecordbyMessage(message.senderUserId, message.receiveChannelId,  message.channelType, offlineModel.getDate());
                    if(r == null){
                        try{
                            Response response;
                            // Text files are fetched with a separate request
                            if ("text/plain".equals(offlineModel.getFormat())) {
                                response = JobManager.getInstance().downloadTextFile(DownloadOfflineTask.getHostName(), offlineModel.getBucketKey());
                            }
                            else {
                                response = JobManager.getInstance().downloadFile(DownloadOfflineTask.getHostName(), offlineModel.getBucketKey());
                            }

                            // A null response or a 404 status also leads to an ack instead of a
                            // save.
                            if(response != null){
                                VPLog.getInstance().logDefault(TAG,"Response code: " + response.getStatus());
                                if(response.getStatus() == 404){
                                    VPLog.getInstance().logDefault(TAG,"Download error, 404. Url:" + url);
                                    voicePingProcessor.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, offlineModel.getBucketKey());
                                }
                                else{
                                    // True only for the final index of the input list.
                                    boolean isLastMessage = i == size-1;
                                    long duration = offlineModel.getDuration();
                                    // The stored date is shifted by the server time diff, and the
                                    // unread argument is always true here.
                                    RecordModel recordModel = SaveRecordHelper.getInstance().saveOfflineMessage(message, response, duration, offlineModel.getBucketKey(), offlineModel.getDate() - ServerTimeSynchronizer.getServerTimeDiff(), offlineModel.getBucketKey(), offlineModel.getFormat(), true, isLastMessage);
                                    if (recordModel != null) {
                                        if (recordModel.isImageMessage()) {
                                            mListOfflineImage.add(recordModel);
                                        }
                                        else if (recordModel.isVideoMessage()){
                                            mListOfflineVideo.add(recordModel);
                                        }
                                        TextMessageProcessor.forwardToEmailIfNeed(recordModel);
                                        mListDownloadedMessageId.add(recordModel.getId());
                                        success = true;
                                    }
                                }
                            }
                            else {
                                VPLog.getInstance().logDefault(TAG,"Download error. Response = null. Url:" + url);
                                voicePingProcessor.sendAckReceiveMessage(message.receiveChannelId, message.senderUserId, message.channelType, offlineModel.getBucketKey());
                            }
                        }catch (RetrofitError rE){
                            LogUtils.LOGI("Pause","DownloadOfflineTask ex: " + rE.toString());
                            continue;
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * Without a callback nothing else runs: no sound and no media threads.
     */
    @Override
    protected void onPostExecute(final Boolean success) {
        if(callback != null){
            if (success)
                Utils.playNotificationSound();
            // The callback is handed to Utils.runOnDefaultBackgroundThread with a delay argument
            // of 500 instead of being called directly on the main thread.
            Utils.runOnDefaultBackgroundThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(success, message.getTargetId(), message.channelType, mListDownloadedMessageId);
                    }
                }, 500);

            if(mListOfflineImage != null && !mListOfflineImage.isEmpty()){
                VPLog.getInstance().logDefault(TAG,"onPostExecute call DownloadImageThread");
                DownloadImageThread downloadImageTask = new DownloadImageThread(mListOfflineImage);
                downloadImageTask.start();
            }
            if (mListOfflineVideo != null && !mListOfflineVideo.isEmpty()) {
                VPLog.getInstance().logDefault(TAG,"onPostExecute call DownloadVideoThread");
                DownloadVideoThread downloadVideoThread = new DownloadVideoThread(mListOfflineVideo);
                downloadVideoThread.start();
            }

        }
        else{
            VPLog.getInstance().logDefault(TAG,"callback is null");
        }
        // Drops the processor reference; an AsyncTask runs only once, so this instance never uses
        // it again.
        voicePingProcessor = null;
    }

    /**
     * Returns the preference bucket only when the custom server matches the custom endpoint string
     * resource; otherwise it returns a fixed staging bucket name.
     */
    public static String getBucket(){
        if (VoiceOverApplication.sLoginCredentialHelper.getCustomS3().contentEquals(VoiceOverApplication.getStringResource(R.string.custom_file_server_endpoint)))
            return UserDataHelper.getPrefBucket();
        else
            return "voiceping-staging";
    }

    public static String getHostName(){
        if(Strings.isEmptyOrWhitespace(VoiceOverApplication.sLoginCredentialHelper.getCustomS3()))
            return "https://" + getBucket() + ".s3.amazonaws.com";
        else
            return VoiceOverApplication.sLoginCredentialHelper.getCustomS3() + "/" + getBucket();
    }
}
