/*
 * Each construction starts an IO-dispatched coroutine that clears out old update files from the
 * app's external files directory, keeping only files named "vp-update-<number>" ending in ".apk"
 * or ".vppart". It first deletes those numbered 10614 or lower, then deletes those numbered below
 * the highest number found. Failures are only logged.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.util.Log
import com.garderio.voiceping.helper.Logger
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteNotLatestVoicepingAPKUpdateFiles @Inject constructor(context: Context, logger: Logger) {
    private val apkPrefix = "vp-update-"
    private val apkPostfix = ".apk"
    private val tempPostfix = ".vppart"
    private val tag = "DeleteNotLatestVoicepingAPKUpdateFiles"
    init {
        CoroutineScope(Dispatchers.IO).launch {
            // listFiles gives null when the directory cannot be read, which leads to the else
            // branch.
            val absoluteApkPath =
                File(context.getExternalFilesDir(null), "").listFiles { file ->
                (file.name.endsWith(apkPostfix) || file.name.endsWith(tempPostfix)) && file.name.startsWith(apkPrefix)
            }
            if(absoluteApkPath != null && absoluteApkPath.isNotEmpty()) {

                for(apkName in absoluteApkPath){
                    // delete versions up to and including 10614
                    try{
                        // Stripping the prefix and postfix leaves the number, for example
                        // "vp-update-10500.vppart" becomes 10500. A non-numeric remainder makes
                        // toInt throw, and that file is skipped.
                        val versionInt = apkName.name.replace(apkPostfix, "")
                            .replace(apkPrefix, "")
                            .replace(tempPostfix, "")
                            .toInt()
                        if(versionInt <= 10614){
                            logger.log(tag, "Deleting apk file:" + apkName.name)
                            apkName.delete()
                        }
                    }catch (exp:Exception){
                        logger.log(tag, "Error when deleting installation file: " + exp.message )
                    }
                }

                // If no name parses, this stays at MIN_VALUE and the next loop deletes nothing.
                var latestApkVersion = Int.MIN_VALUE
                // The array still lists files deleted above, so their numbers still count toward
                // the maximum.
                for(apkName in absoluteApkPath) {
                    val versionInt = apkName.name.replace(apkPostfix, "")
                        .replace(apkPrefix, "")
                        .replace(tempPostfix, "")
                        .toIntOrNull() ?: continue
                    if(versionInt > latestApkVersion) {
                        latestApkVersion = versionInt
                    }
                }
                for(apkName in absoluteApkPath) {
                    val versionInt = apkName.name.replace(apkPostfix, "")
                        .replace(apkPrefix, "")
                        .replace(tempPostfix, "")
                        .toIntOrNull() ?: continue
                    // The comparison is strict, so with 10700.apk, 10800.apk and 10800.vppart only
                    // 10700 is deleted.
                    if(versionInt < latestApkVersion) {
                        // this is the old version apk
                        logger.log(tag, "Deleting apk file:" + apkName.name + ". Latest:" + latestApkVersion)
                        try{
                            apkName.delete()
                        }catch (exp:Exception){
                            logger.log(tag, "Error when deleting installation file: " + exp.message + ". APK:" + apkName.name + " latest:" + latestApkVersion)
                        }
                    }

                }

            }else{
                Log.v(tag, "No old voiceping apk files")
            }

        }
    }
}
