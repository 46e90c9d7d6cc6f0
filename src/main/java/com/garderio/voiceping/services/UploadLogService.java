/*
 * Gathers dated log files from the app's external files folder, packs them into one zip and
 * uploads it to S3. onHandleIntent() runs on the IntentService worker thread. A FileFilter picks
 * files by the date encoded in their names, and zip() writes them into temp.zip. S3Processor then
 * uploads temp.zip under a key built from the user id and the current time. The TransferListener
 * deletes temp.zip when the upload completes or fails, and the same file name is overwritten on
 * the next run.
 */
package com.garderio.voiceping.services;

import android.app.IntentService;
import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VPHelper;
import com.garderio.voiceping.vp.S3Processor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This service handles the Upload of log files to S3.
 *
 * Retrieves the Files, zips them and uploads to S3
 */


public class UploadLogService extends IntentService{

	public static final String INTENT_LOG_TIME = "INTENT_LOG_TIME";  // the last x day of log file is gathered in this service

	private static final String TAG = UploadLogService.class.getSimpleName();

	public static final String TEXT_MESSAGE_CODE = "log2359**2359";

	public UploadLogService() {
		super("UploadLogService");

	}

	/**
	 * Each file becomes one entry at best compression, copied through a 1024-byte buffer. Errors
	 * are printed and swallowed, and the finally block closes whichever streams are still open.
	 */
	public void zip(File[] fileList, File outputFile) {
		BufferedInputStream origin = null;
		FileOutputStream dest = null;
		ZipOutputStream out = null;
		try{
			dest = new FileOutputStream(outputFile);

			out = new ZipOutputStream(new BufferedOutputStream(dest));
			out.setLevel(Deflater.BEST_COMPRESSION);

			byte data[] = new byte[1024];

			for(int i=0; i < fileList.length; i++) {
				FileInputStream fi = new FileInputStream(fileList[i]);
				origin = new BufferedInputStream(fi, 1024);

				ZipEntry entry = new ZipEntry(fileList[i].getName().substring(fileList[i].getName().lastIndexOf("/") + 1));

				out.putNextEntry(entry);

				int count;

				while ((count = origin.read(data, 0, 1024)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
			out.close();
			dest.close();
		}	catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(origin);
			closeQuietly(out);
			closeQuietly(dest);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The value is -1 when the extra is absent, which selects the default seven-day window
		// below.
		final int logTime = intent.getIntExtra(INTENT_LOG_TIME, -1);

		FileFilter fileFilter = new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				boolean isDeviceLogFile = true;
				if (file.getName().startsWith("VoiceOverLogFile")
						&& file.isFile() )
				{
					//checking the date in the file name
					try {

						// "VoiceOverLogFile" is 16 characters long, so characters 16 to 23 hold
						// the yyyyMMdd date. A shorter name or an unparseable date throws, and the
						// catch rejects the file.
						String fileLastDateString = file.getName().substring(16, 24);

						Date fileLastDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(fileLastDateString);
						Date today = new Date();

						if (logTime == -1) {
							// default is 7 days
							isDeviceLogFile = (today.getTime() - fileLastDate.getTime() < 86400000L * 7) && file.isFile();

						} else {


							// This selects a single day measured from the parsed date's midnight.
							// At 10:00 today, today's file is 10 hours old and matches logTime 1,
							// while yesterday's file is 34 hours old and matches logTime 2.
							isDeviceLogFile = (today.getTime() - fileLastDate.getTime() < 86400000L * logTime)
									&& (today.getTime() - fileLastDate.getTime() >= 86400000L * (logTime - 1));
						}

					} catch (Exception e) {
						return false;
					}

				}
				else {
					isDeviceLogFile = false;
				}
				return isDeviceLogFile;
			}
		};


		VPHelper.INSTANCE.logDeviceInfo(this);

		File externalPath = VoiceOverApplication.getContext().getExternalFilesDir(null);
		File dataDir = new File(externalPath, "");  //root folder of log
		// listFiles returns null when the folder is missing or unreadable; a null or empty result
		// ends the run without an upload.
		final File[] allFilesInDir = dataDir.listFiles( fileFilter);

		if (allFilesInDir == null || allFilesInDir.length == 0) {
			return;
		}

        final File tempZipFile = new File(VoiceOverApplication.getInstance().getExternalFilesDir(null), "temp.zip");

		zip(allFilesInDir, tempZipFile);

		// The user id plus a millisecond timestamp keeps successive uploads from sharing a key.
		final String key = "VoiceOverLogFile_" + UserDataHelper.getUserId() + "_" + System.currentTimeMillis() + ".zip";
		TransferListener listener = new TransferListener() {
			@Override
			public void onStateChanged(int id, TransferState state) {
				// Only the completed state triggers cleanup here; other state changes are ignored.
				if (state == TransferState.COMPLETED) {
					VPLog.getInstance().logDefault(TAG, "AW_Upload success. id:" + id + " key:" + key);

					try {tempZipFile.delete();}
					catch (Exception e){
						VPLog.getInstance().logDefault(TAG, "Error deleting temp zip file: " + e.getMessage());
					}


				}
			}

			@Override
			public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

			}

			@Override
			public void onError(int id, Exception ex) {
				VPLog.getInstance().logDefault(TAG, "AW_Upload error: " + ex.getMessage());

				try {tempZipFile.delete();}
				catch (Exception e){
					VPLog.getInstance().logDefault(TAG, "Error deleting temp zip file: " + e.getMessage());
				}
			}
		};

		S3Processor.getInstance().uploadToS3(tempZipFile, key, listener);

	}
}
