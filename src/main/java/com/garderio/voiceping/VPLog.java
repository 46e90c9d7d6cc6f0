/*
 * Writes timestamped log entries to one text file per GMT+8 calendar day in the app's external
 * files directory, and mirrors each entry to Android logcat. The single lazily created instance
 * owns a lowest-priority HandlerThread: logDefault records the caller's thread id and posts the
 * work, so formatting and file writes run off the calling thread, in posting order. When a day's
 * file is first created, matching log files last modified more than seven days before that day are
 * deleted. Separately, writeDBToSD copies the app's SQLite database to external storage.
 */
package com.garderio.voiceping;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.helper.UserDataHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class VPLog implements Logger {
    private static VPLog mInstance;
    private static final Boolean FLAG_CAN_LOG = true;
    public static final String TAG = "VPLog";
    public static final String LOG_FILE_NAME = "VoiceOverLogFile";
    /**
     * Shared prefix formatter for entries, e.g. 03-14 09:05:07.123; it uses the device's default
     * time zone, not the GMT+8 zone used for file names.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    /**
     * Static and updated on every append, so it holds the latest day's file and stays null until
     * the first entry is written.
     */
    private static String logFilePath;
    final HandlerThread loggerHandlerThread = new HandlerThread("loggerHandlerThread", android.os.Process.THREAD_PRIORITY_LOWEST);
    Handler loggerHandler;

    private VPLog() {
        // The thread must be started before getLooper is called, or the handler has no looper to
        // bind to.
        loggerHandlerThread.start();
        loggerHandler = new Handler(loggerHandlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance and one logger
     * thread.
     */
    public synchronized static VPLog getInstance() {
        if (mInstance == null) {
            mInstance = new VPLog();
        }
        return mInstance;
    }

    /**
     * Opens the file in append mode, writes one line and closes it for every entry. Because the
     * day is computed in GMT+8, a write at 23:30 UTC goes into the next day's file.
     */
    private synchronized void appendLog(String text, long threadId) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(tz);
        String subFileName = sdf.format(new Date());

        try {

            File logFile = new File(VoiceOverApplication.getInstance().getExternalFilesDir(null),  "VoiceOverLogFile" + subFileName + ".txt");

            boolean isCreated = false;
            if (!logFile.exists()) {
                // createNewFile reports false if the file already exists, so pruning runs only for
                // the call that actually created the day's file.
                isCreated = logFile.createNewFile();
            }

            // a new daily file was started, so prune the old ones
            if (isCreated) {
                delete7DaysAgoFiles(VoiceOverApplication.getContext(),subFileName);
            }

            logFilePath = logFile.getAbsolutePath();

            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            try {
                StringBuilder sb = new StringBuilder();

                sb.append(text);
                sb.append(" |T:");
                sb.append(threadId);
                sb.append("\n");

                buf.write(sb.toString());
            } finally {
                buf.close();
            }

        } catch (Exception ex) {
        	
        	// The failure is only reported and the entry is dropped; the caller is never told.
        	LogUtils.LOGV(TAG, "VPLog appendLog exception: " + ex.toString()+ " with message: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds a line such as "03-14 09:05:07.123_login_abc123 UserID: 42", where type already
     * carries the event and commit hash.
     */
    private String createLogContent(String type, long time, String description) {
        StringBuilder sb = new StringBuilder();

        sb.append(sdf.format(new Date(time)));
        sb.append("_");
        sb.append(type);
        sb.append(" ");
        sb.append(description);

        return sb.toString();
    }

    public void logDefault(String event, long timestamp) {
        logDefault(event, timestamp, "UserID: " + UserDataHelper.getUserId());
    }

    public void logDefault(final String event, final long timestamp, final String description) {
        // Read here, before posting, so the entry names the caller's thread and not the logger
        // thread.
        final long threadId = Thread.currentThread().getId();
        loggerHandler.post(new Runnable() {
            @Override
            public void run() {
                final String commitHash = VoiceOverApplication.getStringResource(R.string.git_commit_hash);
                String logItem = createLogContent(event + "_" + commitHash, timestamp, description);
                appendLog(logItem, threadId);
                // If either value is null, a different tag layout is used, so the event still
                // shows in the logcat tag.
                if (event != null && description != null) {
                    Log.i(event + " " + commitHash, description + " T:" + threadId);
                } else {
                    Log.i("event:  " + commitHash + " " + event, "description: " + description + " T:" + threadId);
                }


            }
        });
    }

    public void logDefault(String event, String description) {
        logDefault(event, System.currentTimeMillis(), description);
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void writeDBToSD(Context context) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            String DatabaseFilePath;

            int currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On these versions the databases path is derived by replacing "files" in the
                // app's files directory path.
                DatabaseFilePath = context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
            } else {
                DatabaseFilePath = context.getFilesDir().getParent() + "/databases/";
            }

            if (sd.canWrite()) {
                // The copy name embeds epoch seconds, so each backup gets a new file unless two
                // run within the same second.
                String currentDBPath = "voiceping" + System.currentTimeMillis() / 1000 + ".sqlite";
                String documentPath = "voiceping.sqlite";
                File currentDB = new File(DatabaseFilePath, documentPath);
                File backupDB = new File(sd, currentDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            // Copies the whole source, from position zero through its current
                            // size, into the new backup file.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void delete7DaysAgoFiles(Context context, String subFileName) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(tz);
        Date nowDate = new Date();
        try {
            // Parsing yields midnight GMT+8 of the given day; if it fails, the current time is
            // used as the reference instead.
            nowDate = formatter.parse(subFileName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance() ;
        cal.setTime(nowDate);
        // Seven days back from midnight gives the cutoff; a log file last modified seven days and
        // one hour earlier falls before it.
        cal.add(Calendar.DAY_OF_YEAR,-7);
        Date date_before_7Day = cal.getTime();
        File dataArray = new File(context.getExternalFilesDir(null), "");
        File[] files = dataArray.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Age comes from the modification time, not from the date in the name; every file with
            // the log-name prefix is checked.
            if (files[i].getName().startsWith(VPLog.LOG_FILE_NAME) && files[i].lastModified() < date_before_7Day.getTime()) {
                try {
                    // The boolean result of delete is ignored, so a file that cannot be removed is
                    // skipped without notice.
                    files[i].delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void log(String event, String description) {
        // Fulfils Logger by stamping the entry with the current time.
        logDefault(event, description);
    }
}
