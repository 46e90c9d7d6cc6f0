package com.garderio.voiceping.helper

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.repository.IsDoNotDisturbOn
import java.util.Date

object VPHelper {
    private const val TAG = "VPHelper"

    fun isDoNotDisturbOn(context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return IsDoNotDisturbOn(context, notificationManager, VPLog.getInstance())()
    }

    fun isVpTeamsDevice(): Boolean = Build.MODEL.equals("voiceping teams", true)

    fun isVpPoneDevice(): Boolean = Build.MODEL.equals("voiceping p-one", true)

    /**
     * Draws a view that is not attached to a window (a map marker layout) at its wrapped size.
     */
    fun loadBitmapFromView(view: View): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        val width = view.measuredWidth.coerceAtLeast(1)
        val height = view.measuredHeight.coerceAtLeast(1)
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun loadDrawableFromView(view: View): Drawable = BitmapDrawable(view.resources, loadBitmapFromView(view))

    fun logDeviceInfo(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        VPLog.getInstance().logDefault(TAG, "Device: ${Build.MANUFACTURER} ${Build.MODEL} (${Build.BRAND})" +
                " Android ${Build.VERSION.RELEASE} API ${Build.VERSION.SDK_INT}" +
                " App ${Utils.getVersionName()} (${Utils.getVersionCode()})" +
                " RAM ${memoryInfo.totalMem} available ${memoryInfo.availMem}")
    }

    /**
     * "Just now" under a minute, otherwise e.g. "15 min. ago" or "2 days ago".
     */
    fun getRelativeFormattedTime(date: Date): String {
        val now = System.currentTimeMillis()
        if (now - date.time < DateUtils.MINUTE_IN_MILLIS) {
            return VoiceOverApplication.getContext().getString(R.string.just_now)
        }
        return DateUtils.getRelativeTimeSpanString(date.time, now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString()
    }

    fun isGooglePlayServicesAvailable(context: Context?): Boolean {
        context ?: return false
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Letters, digits, spaces, '.', '_' and '-' only.
     */
    fun validateName(name: String): Boolean = name.all { it.isLetterOrDigit() || it == ' ' || it == '.' || it == '_' || it == '-' }
}
