/*
 * Downloads an update APK from S3 when a configs event reports a newer build, then later finds
 * that APK and starts its installation. A ConfigsResponse arrives through EventBus on a background
 * thread, and a newer build with a URL starts a transfer into a temporary ".vppart" file. Only a
 * completed transfer is renamed to "vp-update-<build>.apk". getAPKInstall picks the newest such
 * file above the installed version code, isNeedToShowInstallPopUp adds a one-day prompt interval,
 * and installFile launches the installer and records the prompt time. The isDownloading flag is
 * shared by the event handler and the transfer callbacks.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StrictMode

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.network.response.ConfigsResponse
import com.garderio.voiceping.vp.S3Processor

import java.io.File
import java.io.FileFilter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object InstallUpdateHelper {
    val TAG = InstallUpdateHelper::class.simpleName
    const val apkPrefix = "vp-update-"
    const val apkPostfix = ".apk"
    const val tempPostfix = ".vppart"

    /**
     * Set just before a transfer starts and cleared on a terminal transfer state or an error, so
     * new config events are ignored while a download runs.
     */
    var isDownloading = false

    /**
     * The subscription starts only when this object is first accessed.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * A missing latest entry, build or download URL ends the handler without downloading.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: ConfigsResponse) {
        val latest = event.latest ?: return
        val latestBuild = latest.build?.toInt() ?: return

        val downloadUrl = latest.download_url ?: return
        val currentBuild = 10614
        if (currentBuild >= latestBuild) return

        if (isDownloading) return

        val fileName = downloadUrl.substringAfterLast(("/"))
        val destinationFile = File(VoiceOverApplication.getContext().getExternalFilesDir(null), "${apkPrefix}${latest.build}${apkPostfix}")

        // The final file name carries the build, e.g. build "10700" gives "vp-update-10700.apk".
        if (destinationFile.exists()) {
            VPLog.getInstance().logDefault(TAG, "File is already downloaded. File:${destinationFile.name}")
            return // File is already downloaded
        }

        // Writing to a ".vppart" name keeps a partial file out of getAPKInstall's filter; a
        // leftover one from an interrupted run is removed first.
        val fileDestination = File(VoiceOverApplication.getContext().getExternalFilesDir(null), "${apkPrefix}${latest.build}${apkPostfix}${tempPostfix}")
        if (fileDestination.exists()) {
            try {
                fileDestination.delete()
                VPLog.getInstance().logDefault(TAG, "Deleting temp. Probably broken download. File:${fileDestination.name}")
            } catch (e: Exception) {
            }
        }

        val bucket = "voiceping-installer"
        val bucketKey = "$fileName"

        // Set before the transfer begins so that a second event arriving meanwhile returns at the
        // earlier check.
        isDownloading = true

        S3Processor.getInstance().downloadFromS3(fileDestination, bucket, bucketKey, object : TransferListener {
            fun safelyDelete(file: File) {
                try {
                    file.delete()
                } catch (e: Exception) {
                }
            }

            override fun onStateChanged(id: Int, state: TransferState?) {
                // COMPLETED, CANCELED and FAILED end the download, while other states leave the
                // flag set.
                if (state == TransferState.COMPLETED || state == TransferState.CANCELED || state == TransferState.FAILED) {
                    VPLog.getInstance().logDefault(TAG, "Finish download. b:$bucket k:$bucketKey state:$state")
                    isDownloading = false
                }
                if (state == TransferState.CANCELED || state == TransferState.FAILED) {
                    safelyDelete(fileDestination)
                } else if (state == TransferState.COMPLETED) {
                    // The rename to the final ".apk" name happens only on COMPLETED, so that name
                    // appears only after a full transfer.
                    if (fileDestination.exists()) {
                        val newApkFile = File(VoiceOverApplication.getContext().getExternalFilesDir(null), "${apkPrefix}${event.latest?.build}${apkPostfix}")
                        fileDestination.renameTo(newApkFile)
                    }
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                VPLog.getInstance().logDefault(TAG, "Progress. c:$bytesCurrent t:$bytesTotal")
                isDownloading = true
            }

            override fun onError(id: Int, ex: Exception?) {
                VPLog.getInstance().logDefault(TAG, "Error download. b:$bucket k:$bucketKey e:${ex?.message}")
                isDownloading = false
                safelyDelete(fileDestination)
            }
        })
    }

    /**
     * For example, files for builds 10700 and 10800 with an installed version code of 10650 return
     * the 10800 file.
     */
    fun getAPKInstall(): File? {
        val apkInstallDir = File(VoiceOverApplication.getContext().getExternalFilesDir(null), "")
        val files = apkInstallDir.listFiles(FileFilter { file -> file.name.endsWith(apkPostfix) && file.name.startsWith(apkPrefix) && apkBuild(file) > Utils.getVersionCode() })
            ?.sortedByDescending { apkBuild(it) }

        if (files == null || files.isEmpty()) {
            return null
        }

        if (!files[0].exists()) {
            VPLog.getInstance().logDefault(TAG, "File: ${files[0].name} is not exist")
            return null
        }

        return files[0]
    }

    /**
     * Strips the prefix and suffix, so "vp-update-10700.apk" gives 10700. A non-numeric middle
     * part is treated as build 0.
     */
    private fun apkBuild(file: File): Int {
        return file.name.removePrefix(apkPrefix).removeSuffix(apkPostfix).toIntOrNull() ?: 0
    }

    /**
     * Recording the time makes isNeedToShowInstallPopUp wait another day before prompting again.
     */
    fun installFile(context: Context, file: File) {
        installApk(context, file)

        UserDataHelper.setLastUpdatePromptTimeStamp(System.currentTimeMillis())
    }

    fun installApk(context: Context, apkFile: File, launcher: ActivityResultLauncher<Intent>? = null) {
        // From API 24 the APK is shared through the FileProvider authority rather than a raw file
        // URI. The read-permission flag lets the installer open it.
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context, "com.garderio.voiceping.fileprovider", apkFile)
        } else {
            Uri.fromFile(apkFile)
        }

        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        intent.data = fileUri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        if (Build.VERSION.SDK_INT >= 24) {
            // Installs a VM policy built with no detections set, replacing the current one.
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }

        // With a launcher, the installer's result goes back to the caller's registered callback.
        if(launcher == null) {
            context.startActivity(intent)
        } else {
            launcher.launch(intent)
        }
    }

    fun isNeedToShowInstallPopUp(): Boolean {
        if (getAPKInstall() == null) return false
        // 24 * 3600 * 1000 is 86,400,000 ms, which is one day and fits in an Int.
        return System.currentTimeMillis() - UserDataHelper.getLastUpdatePromptTimeStamp() >= 24 * 3600 * 1000
    }
}
