package com.garderio.voiceping.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.view.LayoutInflater
import com.garderio.voiceping.R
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

    // Below API 23 nothing happens; runtime permission requests exist only from that level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val permissions = PermissionHelper.getLocationRelatedPermissionsList().toTypedArray()

      // The in-app request is made unless a location permission asked before lost its rationale
      // flag; then the settings page opens.
      if (!PermissionHelper.shouldGoToAppPermissionPage(activity, permissions)) {
        PermissionHelper.requestLocationPermission(activity)
      } else {
        // Otherwise send the user to the app's system settings page
        PermissionHelper.goToPermissionPage(activity)

      }
    }
  }
}
