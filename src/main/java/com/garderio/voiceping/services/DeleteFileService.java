/*
 * Keeps the number of stored media files bounded. start moves setup onto a background thread.
 * There the audio and video folders are resolved, on external app storage or on internal storage
 * when that is unavailable, and created. A lowest-priority handler thread is then started, and a
 * FileObserver watches the audio folder for new entries. Each creation event queues a check on
 * that thread. The check clears old database messages and then deletes files over a fixed count
 * across the audio, video and public video and image folders.
 */
package com.garderio.voiceping.services;

import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.comparator.LastModifiedFileComparator;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

/**
 * This service manages old/unused file data.
 * It watches the audio directory for changes and
 * removes the oldest files once the limit is exceeded.
 */


public class DeleteFileService {

    public static final String TAG = "DeleteFileService";
    private static final int CHECK = 1;
    /**
     * Held in a static field so the observer stays reachable; a FileObserver that is garbage
     * collected stops delivering events.
     */
    private static FileObserver fileObserver;
    private static String audioDir;
    private static String videoDir;

    public void start(){
        Utils.runOnDefaultBackgroundThread(new Runnable()
        {
            public void run() {
                startChecking();
            }
        });
    }

    private void startChecking() {
        VPLog.getInstance().logDefault(TAG, "Started");

        // getExternalFilesDir returns null when shared storage is unavailable, so internal files
        // storage is used instead.
        if (VoiceOverApplication.getContext().getExternalFilesDir(null) == null){
            audioDir = VoiceOverApplication.getContext().getFilesDir().getAbsolutePath() + "/audio";
            videoDir = VoiceOverApplication.getContext().getFilesDir().getAbsolutePath() + "/video";
        }
        else {
            audioDir = VoiceOverApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/audio";
            videoDir = VoiceOverApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/video";
        }

        // just in case
        new File(audioDir).mkdirs();
        new File(videoDir).mkdirs();

        VPLog.getInstance().logDefault(TAG, "Checked on: " + audioDir);

        // A dedicated looper thread runs the checks one at a time, off the observer's event
        // thread, at the lowest priority.
        HandlerThread delThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_LOWEST);
        delThread.start();

        final Handler handler = new Handler(delThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == CHECK){
                    DBRecordAdapter.getInstance().clearOldMessages();
                    deleteOldMessageFile();
                }
                return true;
            }
        });

        fileObserver = new FileObserver(audioDir, FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                LogUtils.LOGV(TAG, "Incoming. path:" + path + " event:" + event);
                // Dropping any pending CHECK before sending a new one collapses a burst of
                // creations into one queued check; a check already running is not interrupted.
                handler.removeMessages(CHECK);
                handler.sendEmptyMessage(CHECK);

            }
        };

        fileObserver.startWatching();
    }

    private void deleteOldMessageFile() {
        int LIMIT = 1000;
        int cap = 0;
        ArrayList<File> messages = new ArrayList<>();
        messages.addAll(DeleteFileService.getAllFilesInDir(new File(audioDir)));
        messages.addAll(DeleteFileService.getAllFilesInDir(new File(videoDir)));
        messages.addAll(DeleteFileService.getAllFilesInDir(FileUtils.getPublicVideoDir()));
        messages.addAll(DeleteFileService.getAllFilesInDir(FileUtils.getPublicImageDir()));

        // Nothing is deleted at or below LIMIT; for example 1,250 files give cap = 250, so indices
        // 0 to 249 of the sorted list are removed.
        if (messages.size() <= LIMIT){
            return;
        }
        try {
            // Collections.sort can throw IllegalArgumentException when the comparator answers
            // inconsistently, as can happen if modification times change mid-sort; the check is
            // then skipped until the next event.
            Collections.sort(messages, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
        }
        catch (IllegalArgumentException e) {
            return;
        }
        cap = messages.size() - LIMIT;
        VPLog.getInstance().logDefault(TAG, "Delete old file. Limit:" + LIMIT + " Amount:" + cap
                + " Path:" + audioDir + " Total:" + messages.size());

        for (int i=0; i<cap; i++){
            safelyDeleteFile(messages.get(i));
        }

    }

    /**
     * Gets all the files in the directory. Includes subfolders.
     */
    public static ArrayList<File> getAllFilesInDir(File dir) {
        if (dir == null) {
            return null;
        }

        ArrayList<File> fileList = new ArrayList<>();

        // Walks the tree with an explicit stack instead of recursion; the result holds plain files
        // only, from every subfolder, in no guaranteed order.
        Stack<File> stack = new Stack<>();
        stack.push(dir);
        while (!stack.isEmpty()) {
            File child = stack.pop();
            // listFiles returns null for a non-directory or on an I/O error, so such entries are
            // skipped.
            File[] files = child.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        stack.push(file);
                    } else {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    public static void safelyDeleteFile(File file) {
        try{
            // File.delete reports failure by returning false, so only successful deletions are
            // logged; the catch handles exceptions it can still throw, such as SecurityException.
            if (file.delete()){
                VPLog.getInstance().logDefault(TAG, "Deleted. Name:" + file.getName());
            }
        }catch (Exception e){
            VPLog.getInstance().logDefault(TAG, "Cannot delete:" + file.getAbsolutePath()
                    + " Error:" + e.getMessage());
        }
    }

}
