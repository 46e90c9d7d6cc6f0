/*
 * Checks and requests Android runtime permissions and builds the permission lists that depend on
 * the OS version. Requests go either through ActivityCompat.requestPermissions with
 * PERMISSION_REQUEST_CODE, or through a caller's ActivityResultLauncher in showPermissionIfNeeded.
 * Both paths record names in askedPermissions. shouldGoToAppPermissionPage needs that record
 * because shouldShowRequestPermissionRationale is false both before the first request and after a
 * permanent denial, and only the record tells the two apart. When the dialog can no longer appear,
 * the user is sent to the app's settings page with a toast naming the permissions in readable
 * form.
 */
package com.garderio.voiceping.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication

object PermissionHelper {
    val TAG = "PermissionHelper"
    const val PERMISSION_REQUEST_CODE = 93724
    /**
     * Held in memory only, so after the process restarts every permission counts as not yet asked
     * and the dialog is tried again.
     */
    private val askedPermissions = mutableSetOf<String>()

    fun askPermissionAsync(activity: Activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one. The 1500 ms delay means the activity may be finishing by
            // the time it runs, which requestDangerousPermissions checks.
            Handler().postDelayed({
                requestDangerousPermissions(activity)
            }, 1500)
        }

    }

    fun requestCameraPermission(activity: Activity) = askPermission(activity, Manifest.permission.CAMERA)

    fun requestLocationPermission(activity: Activity) = askPermissions(activity, getLocationRelatedPermissionsList())

    private fun requestDangerousPermissions(activity: Activity) {
        val ungrantedPermissions = getUngrantedDangerousPermissionsList(activity)
        val permissionSummary = getPermissionSummary(activity, ungrantedPermissions)

        LogUtils.LOGV(TAG, "summary:$permissionSummary")

        // Both -1 and -2 mean at least one permission is missing, and -2 also covers a permission
        // that was never asked. So on a first run, with rationale false, the summary is -2 and the
        // request is still made.
        if ((permissionSummary == -2 || permissionSummary == -1) && !activity.isFinishing) {
            askPermissions(activity, ungrantedPermissions)
        }
    }

    private fun askPermissions(activity: Activity, permissions: List<String>) {
        // An empty list skips the request entirely, and nothing is recorded as asked.
        if (permissions.isNotEmpty()) {
            askedPermissions.addAll(permissions)
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
        }
    }

    private fun askPermission(activity: Activity, permission: String) {
        askPermissions(activity, listOf(permission))
    }

    fun isMicPermissionGranted(context: Context) = ContextCompat.checkSelfPermission(context,
        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    fun isCameraPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context,
            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both fine and coarse location are required, so a grant of coarse location alone returns
     * false.
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        return true
    }

    fun isBluetoothPermissionGranted(context: Context): Boolean {
        // Before Android 12 these Bluetooth runtime permissions do not exist, so they count as
        // granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            true
        } else {
            true
        }
    }

    fun isForegroundServiceGranted(context: Context): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so earlier versions
        // report it as granted.
        return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            true
        }else{
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                false
            }else true
        }
    }

    private fun getUngrantedDangerousPermissionsList(activity: Activity): ArrayList<String> {
        val ungrantedPermissions = ArrayList<String>()
        for (permName in requiredDangerousPermissions) {
            if (ActivityCompat.checkSelfPermission(activity, permName)
                != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permName)
            }
        }

        return ungrantedPermissions
    }

    fun getLocationRelatedPermissionsList(): ArrayList<String> {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        return permissions
    }

    /**
     * Computed once per process. On Android 14 this gives RECORD_AUDIO and POST_NOTIFICATIONS; on
     * Android 7 it gives RECORD_AUDIO, CALL_PHONE and READ_PHONE_STATE.
     */
    val requiredDangerousPermissions: ArrayList<String> by lazy {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            permissions.add(Manifest.permission.CALL_PHONE)
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        permissions
    }

    /** @return -1 if at least one of the permissions is denied,
     * -2 if at least one of the permissions is denied and the system denied asking user again,
     * 0 otherwise
     */
    private fun getPermissionSummary(activity: Activity, permissions: ArrayList<String>): Int {
        var permissionSummary = 0
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
                // Returns -2 at the first missing permission that has no rationale flag. The
                // result is -1 only if every missing permission has the flag. Example: with audio
                // missing and flagged and notifications missing and unflagged, the result is -2.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    permissionSummary = -2
                    LogUtils.LOGV(TAG, "Permission:$permission status:$permissionSummary")
                    return permissionSummary
                }
                permissionSummary = -1
                LogUtils.LOGV(TAG, "Permission:$permission status:$permissionSummary")
            }
        }
        return permissionSummary
    }

    /**
     * Returns true when it either launched the request or redirected to settings, and false when
     * the array is empty or everything is already granted.
     */
    fun showPermissionIfNeeded(activity: Activity, permissions: Array<String>, callback: ActivityResultLauncher<Array<String>>): Boolean {
        if(permissions.isNotEmpty() && !isPermissionGranted(activity, permissions)) {
            if(shouldGoToAppPermissionPage(activity, permissions)) {
                PermissionHelper.goToPermissionPage(activity)
                Utils.showToast(activity, String.format(
                    activity.getString(R.string.allow_permission_for),
                    getReadablePermissionText(permissions)
                ))
            }
            else {
                // Recording the names before launching lets a later denial be recognised as a
                // permanent refusal rather than a first request.
                askedPermissions.addAll(permissions)
                callback.launch(permissions)
            }
            return true
        }
        return false
    }

    fun shouldGoToAppPermissionPage(activity: Activity, permissions: Array<String>): Boolean {
        for (permName in permissions) {
            // Granted entries and ones not yet asked in this process are skipped. The first other
            // entry without a rationale flag sends the user to settings.
            if (ContextCompat.checkSelfPermission(activity, permName) == PackageManager.PERMISSION_GRANTED
                || permName !in askedPermissions) {
                continue
            }
            // The permission was asked before, is still denied, and has no rationale flag, so the
            // system will not show the dialog again and only the settings screen can grant it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permName)) {
                return true
            }
        }

        return false
    }

    fun goToPermissionPage(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI holding the app's package name makes the details intent open this app's
        // own settings screen.
        val uri = Uri.fromParts("package", VoiceOverApplication.getContext().packageName, null)
        intent.data = uri
        // The result arrives under the same request code as the legacy permission requests.
        activity.startActivityForResult(intent, PERMISSION_REQUEST_CODE)
    }

    /**
     * An empty array returns true.
     */
    fun isPermissionGranted(context: Context, permissions: Array<String>): Boolean {
        for (permName in permissions) {
            if (ContextCompat.checkSelfPermission(context, permName) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Both Bluetooth permissions map to the same label, as do the two media and the two storage
     * permissions; getReadablePermissionText later removes the duplicate labels. Unlisted
     * permissions map to an empty string.
     */
    fun permissionToReadableString(permission: String): String {
        return when(permission){
            Manifest.permission.BLUETOOTH_SCAN -> "Nearby Devices"
            Manifest.permission.BLUETOOTH_CONNECT -> "Nearby Devices"
            Manifest.permission.CAMERA ->  "Camera"
            Manifest.permission.RECORD_AUDIO -> "Microphone"
            Manifest.permission.POST_NOTIFICATIONS -> "Notifications"
            Manifest.permission.READ_MEDIA_IMAGES -> "Photos and Videos"
            Manifest.permission.READ_MEDIA_VIDEO -> "Photos and Videos"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "Storage"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "Storage"
            else -> ""
        }
    }

    /**
     * Empty before Android 12, so passing this list to showPermissionIfNeeded then returns false.
     */
    fun getBluetoothPermissionList(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf()
        }
    }

    /**
     * From Android 13 the media-read permissions replace storage access; camera is always
     * included.
     */
    fun getAttachMediaPermissionList(): Array<String> {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.CAMERA)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return permissions.toTypedArray()
    }

    fun getReadablePermissionText(permissions: Array<String>): String {
        val listOfReadablePermissionText = mutableListOf<String>()
        permissions.forEach {
            listOfReadablePermissionText.add(permissionToReadableString(it))
        }

        //make a unique list contains string only
        listOfReadablePermissionText.distinct().apply {
            // Example: CAMERA, RECORD_AUDIO and POST_NOTIFICATIONS give "'Camera', 'Microphone'
            // and 'Notifications'". Two labels give "'Camera' and 'Microphone'". Both Bluetooth
            // permissions collapse to the single label "'Nearby Devices'".
            var permissionText = ""
            if(size == 1) {
                permissionText = "'${get(0)}'"
            } else {
                // The second-to-last item gets only a trailing space, so that "and" follows it
                // with no comma. An empty input skips the loop and yields an empty string.
                this.distinct().forEachIndexed { index, readable ->
                    permissionText += if(index == size - 1) {
                        "and '${readable}'"
                    } else if(index == size - 2) {
                        "'${readable}' "
                    } else "'${readable}', "
                }
            }
            // This returns from the enclosing function, not just from the apply block.
            return permissionText
        }
    }

    /**
     * Returns all the permissions the app requests.
     */
    fun getAllPermissions(): Array<String> {
        val permissions = arrayOf<String>()
        return permissions
            .plus(requiredDangerousPermissions)
            .plus(getAttachMediaPermissionList())
            .plus(getBluetoothPermissionList())
            .plus(getLocationRelatedPermissionsList())
    }

    /**
     * Keeps only the permissions not yet granted, in their input order; when everything is granted
     * the result is an empty array.
     */
    fun getFilteredPermission(context: Context, permissions: Array<String>): Array<String> {
        val filteredPermissions = mutableListOf<String>()
        permissions.forEach {
            if(ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                filteredPermissions.add(it)
            }
        }
        return filteredPermissions.toTypedArray()
    }
}
