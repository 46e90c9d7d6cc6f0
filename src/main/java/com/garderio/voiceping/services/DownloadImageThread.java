/*
 * Downloads a queue of image messages from S3 one at a time. run removes the first record from the
 * list and starts its transfer. Each later transfer is started from the listener once the previous
 * one completes, fails, is canceled or reports an error, so the thread itself returns after
 * starting the first. On each callback the record is re-read from the database, its file state set
 * to 1 while in progress, 2 on completion or 3 on failure, and a FileMessageEvent posted.
 * Completed images also get their local path stored, a copy in the public image folder and, for
 * private channels, an acknowledgement.
 */
package com.garderio.voiceping.services;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.event.FileMessageEvent;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.S3Processor;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadImageThread extends Thread {

    private static final String TAG = DownloadImageThread.class.getSimpleName();

    private final DBRecordAdapter mDBRecordAdapter;
    private final Context mContext;
    /**
     * Consumed in place: each started download removes its entry with remove(0), so the caller's
     * list shrinks as the queue advances.
     */
    private final List<RecordModel> mListRecordModel;

    public DownloadImageThread(List<RecordModel> list) {
        super();
        mContext = VoiceOverApplication.getInstance();
        mDBRecordAdapter = DBRecordAdapter.getInstance();
        mListRecordModel = list;
    }

    @Override
    public void run() {
        super.run();
        downloadListImage();
    }

    private void downloadListImage() {
        if (mListRecordModel == null || mListRecordModel.isEmpty()) {
            log("downloadListImage List: " + (mListRecordModel == null ? " null" : " empty"));
            return;
        }
        log("downloadListImage, remaining: " + mListRecordModel.size());
        RecordModel model = mListRecordModel.remove(0);
        log("Image filename: " + model.getFilename());
        downloadSingleImage(model);
    }

    private void downloadSingleImage(final RecordModel model) {
        final File fileToSave = FileUtils.getFileFromName(mContext, RecordModel.generateImageFileName(model.getId()));
        // Without a target file this returns before any transfer starts, so no listener runs and
        // no later entry is started.
        if (fileToSave == null) return;
        log("S3 url: " + fileToSave.getAbsolutePath());
        S3Processor.getInstance().downloadFromS3(fileToSave, S3Processor.getImageBucket(), model.getS3ImageKeyIfImageMessage(), new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                EventBus eventBus = EventBus.getDefault();
                // The record is re-read on every callback so updates apply to the current database
                // row rather than the list's copy; if the row is gone the callback returns without
                // advancing the queue.
                RecordModel modelFromDb = mDBRecordAdapter.getRecordbyId(model.getId());
                if (modelFromDb == null) {
                    log("DownloadImageThread downloadSingleImage onStateChanged model null: " + model.getId());
                    return;
                }
                if (state == TransferState.IN_PROGRESS) {
                    modelFromDb.setFileState(1);
                    mDBRecordAdapter.updateRecord(modelFromDb);
                    eventBus.post(new FileMessageEvent(modelFromDb, 2));

                } else if (state == TransferState.COMPLETED) {
                    modelFromDb.setFileState(2);
                    modelFromDb.setFilename(fileToSave.getAbsolutePath()); /* this update file path */
                    mDBRecordAdapter.updateRecord(modelFromDb);
                    saveImageFileInPublicDir(fileToSave);
                    eventBus.post(new FileMessageEvent(modelFromDb, 2));
                    /* this call will send ack to sender */
                    if (modelFromDb.getType() == ChannelType.Private_type.getType())
                        VoiceOverApplication.getVoicePingProcessor().sendAckReceivedMessage(modelFromDb);

                    // Advancing only on terminal states keeps downloads strictly sequential;
                    // IN_PROGRESS updates never start the next one.
                    downloadNextSingleImage();
                } else if (state == TransferState.CANCELED || state == TransferState.FAILED) {
                    modelFromDb.setFileState(3);
                    mDBRecordAdapter.updateRecord(modelFromDb);
                    eventBus.post(new FileMessageEvent(modelFromDb, 2));
                    downloadNextSingleImage();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // An error is handled like a failed transfer: state 3, an event, and the queue
                // moves on.
                log("downloadSingleImage onError ex: " + ex.toString() + " | " + ex.getMessage());
                RecordModel modelFromDb = mDBRecordAdapter.getRecordbyId(model.getId());
                if (modelFromDb == null) {
                    log("DownloadImageThread downloadSingleImage onError model from db null");
                    return;
                }
                modelFromDb.setFileState(3);
                mDBRecordAdapter.updateRecord(modelFromDb);
                EventBus.getDefault().post(new FileMessageEvent(modelFromDb, 2));
                downloadNextSingleImage();
            }
        });
    }

    private void downloadNextSingleImage() {
        // Returns quietly once the list is empty, which ends the chain.
        if (mListRecordModel == null || mListRecordModel.isEmpty()) {
            log("DownloadImageThread downloadNextSingleImage call stopSelf: List: " + (mListRecordModel == null ? " null" : " empty"));
            return;
        }
        log("DownloadImageThread downloadNextSingleImage, remaining: " + mListRecordModel.size());
        downloadSingleImage(mListRecordModel.remove(0));
    }


    // Save image file for display in Gallery
    private void saveImageFileInPublicDir(File imageFile) {
        // A timestamped name gives each gallery copy its own file, and the media scan runs only
        // when the copy succeeded.
        File saveFile = FileUtils.getImageFileInPublicDir("image_in_" + FileUtils.getFileNameFromTimestamp() + ".jpg");
        if (saveFile != null) {
            if (FileUtils.copyFile(imageFile, saveFile)) {
                FileUtils.scanPublicFile(mContext, saveFile);
            }
        } else {
            log("saveImageFileInPublicDir, unable to open file for saving image.");
        }
    }

    private void log(String message) {
        VPLog.getInstance().logDefault(TAG, message);
    }
}
