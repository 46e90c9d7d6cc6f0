/*
 * Backs the settings screen: keeps a companion app up to date from an S3 bucket, exposes the
 * busy-tone setting and runs the clear-all-conversations action. checkAndDownloadFTIfNeeded is the
 * entry point. It first checks for an already-downloaded APK in external files, then asks
 * isFTNeedToUpdate, which lists the bucket and stores the newest key in latestFTVersionKey.
 * downloadFT then reads that key, so the check must run first. The result is one of the three
 * state constants, for the caller to map to UI.
 */
package com.garderio.voiceping.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.amazonaws.services.s3.AmazonS3
import com.garderio.voiceping.features.BusyToneConfigurableFromDashboard
import com.garderio.voiceping.features.ClearAllConversations
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.S3FileDownloadManager
import com.garderio.voiceping.helper.UserDataHelper

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val s3FileDownloadManager: S3FileDownloadManager,
    private val logger: Logger,
    private val busyToneConfigurableFromDashboard: BusyToneConfigurableFromDashboard,
    private val clearAllConversations: ClearAllConversations,
    private val scope: CoroutineScope,
) : ViewModel() {

    val tag = "SettingsViewModel"
    val fasttalkieBucket = "fasttalkie"
    val fasttalkieAPKPrefix = "fasttalkie-"

    /**
     * Set true before the clear job starts and false after it finishes; exposed read-only as
     * LiveData.
     */
    private val _isClearingConversations = MutableStateFlow<Boolean>(false)
    val isClearingConversations: LiveData<Boolean> = _isClearingConversations.asLiveData()

    companion object {
        const val FASTTALKIE_STATE_DOWNLOADING = 1
        const val FASTTALKIE_STATE_READY_TO_INSTALL = 2
        const val FASTTALKIE_STATE_LATEST = 3
    }

    /**
     * Empty until isFTNeedToUpdate runs; it names both the S3 object and the local file it is
     * saved as.
     */
    private var latestFTVersionKey: String = ""

    fun getLocalFastTalkieVersion(packageManager: PackageManager): Long {
        try {
            packageManager.getPackageInfo("com.zenretro.holdtotalk", 0).let {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.longVersionCode
                } else {
                    it.versionCode.toLong()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // When the package is not installed, Long.MAX_VALUE makes every "latest > local"
        // comparison false, so nothing is downloaded.
        return Long.MAX_VALUE
    }


    suspend fun getLatestFastTalkieVersionKey(amazonS3: AmazonS3): String {
        var latestVer = 0
        var latestVerKey = ""
        // Lists only keys under the APK prefix, for example "a-b-7" yields version 7 from its
        // third dash-separated part.
        val allKey = amazonS3.listObjectsV2(fasttalkieBucket, fasttalkieAPKPrefix).objectSummaries

        for (summary in allKey) {
            val key = summary.key
            val split = key.split("-")
            if (split.size < 3) {
                continue
            }
            try {
                //the version number is the third dash-separated part of the key
                val versionNo = split[2].trim { it <= ' ' }.toInt()
                // Keeps the strictly highest version; on a tie the first key listed wins, and an
                // empty string is returned if no key parses.
                if (versionNo > latestVer) {
                    latestVerKey = key
                    latestVer = versionNo
                }
            } catch (e: Exception) {

            }
        }
        return latestVerKey
    }

    fun getFastTalkieVersion(key: String): Int {
        // Throws if the name has fewer than three dash parts or a non-numeric third part.
        return key.split("-")[2].toInt()
    };

    fun getFastTalkieInstallationFile(context: Context):File?{
        // listFiles returns null when the directory is unavailable, which is why the result is
        // null-checked.
        val files = File(context.getExternalFilesDir(null), "").listFiles() {
            it.name.startsWith(fasttalkieAPKPrefix) && it.name.endsWith(".apk")
        }
        // With several matching files, only the first one listed is returned.
        if (files != null && files.isNotEmpty()) return files[0]
        return null
    }

    private suspend fun isFTNeedToUpdate(context: Context, s3: AmazonS3): Boolean {
        try {
            latestFTVersionKey = getLatestFastTalkieVersionKey(s3)
        }catch (e: Exception){
            logger.log(tag,"Error list ft: ${e.message}")
            // Listing failures are logged and treated as "no update needed".
            return false
        }
        if (latestFTVersionKey.isEmpty()) return false
        val latestVersion = getFastTalkieVersion(latestFTVersionKey)
        val localVersion = getLocalFastTalkieVersion(context.packageManager)
        logger.log(tag,"latest:${latestFTVersionKey} local:${localVersion}")
        // Compares the Int remote version with the Long local one, for example remote 12 against
        // installed 11 gives true.
        return latestVersion > localVersion
    }

    private fun downloadFT(context: Context){
        // The file is named after the S3 key, so getFastTalkieVersion can parse the downloaded
        // file's name the same way as the key.
        s3FileDownloadManager.download(File(context.getExternalFilesDir(null), latestFTVersionKey), fasttalkieBucket, latestFTVersionKey)
    }

    suspend fun checkAndDownloadFTIfNeeded(context: Context, s3: AmazonS3): Int{
        //if there's file installation downloaded, check version
        val files = File(context.getExternalFilesDir(null), "").listFiles() {
            it.name.startsWith(fasttalkieAPKPrefix) && it.name.endsWith(".apk")
        }
        if (files != null && files.isNotEmpty()){
            val clientVersion = getLocalFastTalkieVersion(context.packageManager)
            // Example: installed 5, file 6 gives READY_TO_INSTALL; installed 6, file 6 deletes the
            // file and checks again.
            val downloadVersion = getFastTalkieVersion(files[0].name)
            return if (clientVersion < downloadVersion){ //downloaded file is newer, ready to install
                FASTTALKIE_STATE_READY_TO_INSTALL
            } else { //delete the file and make a recursive call (only execute once)
                files[0].delete()
                checkAndDownloadFTIfNeeded(context, s3)
            }
        }

        //no downloaded file, check for latest version
        return if (!isFTNeedToUpdate(context, s3)) {
            FASTTALKIE_STATE_LATEST //fasttalkie is updated or not available.
        } else {
            downloadFT(context)
            FASTTALKIE_STATE_DOWNLOADING //trigger download
        }
    }

    /**
     * Mirrors the feature object's flow as LiveData for the screen.
     */
    val isBusyToneEnabled: LiveData<Boolean> = busyToneConfigurableFromDashboard.isBusyToneEnabled.asLiveData()

    fun clearAllConversations(context: Context) {
        // Set synchronously so observers see the busy state before the coroutine starts.
        _isClearingConversations.value = true
        scope.launch {
            clearAllConversations.invoke(context)
            _isClearingConversations.value = false
        }
    }

    fun setBusyToneEnabled(enabled: Boolean) {
        // Persists the choice through UserDataHelper.
        UserDataHelper.setEnableBusyTone(enabled)
    }

    override fun onCleared() {
        // Releases the busy-tone feature before the base cleanup.
        busyToneConfigurableFromDashboard.destroy()
        super.onCleared()
    }
}
