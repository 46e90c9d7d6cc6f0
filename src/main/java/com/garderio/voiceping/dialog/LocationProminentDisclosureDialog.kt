/*
 * Shows a location disclosure layout with OK and Cancel buttons. OK starts the permission path and
 * Cancel only dismisses. On API 23 and up, a runtime request is made only when a rationale is due
 * for both coarse and fine location. Otherwise the app's system settings page opens. Below API 23,
 * OK only dismisses.
 */
package com.garderio.voiceping.dialog

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.PermissionHelper

class LocationProminentDisclosureDialog internal constructor(activity: Activity) : AlertDialog(activity) {

  init {

    setButton(BUTTON_POSITIVE, "OK"
    ) { dialog, _ ->

      askLocationPermission(activity)
      dialog.dismiss()

    }
    setButton(BUTTON_NEGATIVE, "CANCEL"
    ) { dialog, _ -> dialog.dismiss() }

    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_location_prominent_disclosure, null)
    setView(dialogView)
  }

  private fun askLocationPermission(activity: Activity) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val showRationaleCoarse = activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
      val showRationaleFine = activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

      // shouldShowRequestPermissionRationale returns false before the first request and after a
      // permanent denial, so both cases lead to settings.
      if (showRationaleCoarse && showRationaleFine) {
        PermissionHelper.requestLocationPermission(activity)
      } else {
        // Otherwise send the user to the app's system settings page
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the settings screen at this app's own details page.
        intent.data = Uri.fromParts("package", VoiceOverApplication.getContext().packageName, null)
        activity.startActivityForResult(intent, 93724)

      }
    }
  }
}
