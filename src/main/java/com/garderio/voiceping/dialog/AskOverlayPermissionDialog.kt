/*
 * Asks the user about the display-over-other-apps permission in an AlertDialog built on the given
 * Activity, which both the Yes button and onStart pass to JitCallPermissionUtil.
 */
package com.garderio.voiceping.dialog

import android.app.Activity
import android.app.AlertDialog

import com.garderio.voiceping.R
import com.zenretro.jitcall.util.JitCallPermissionUtil

class AskOverlayPermissionDialog(private val activity: Activity) : AlertDialog(activity) {

    init {
        setTitle(R.string.display_over_other_apps)
        setMessage(context.getString(R.string.display_over_other_apps_description))
        setButton(
            AlertDialog.BUTTON_POSITIVE,
            context.getString(R.string.yes)
        ) { dialog, _ ->
            // Checks if permission was granted
            if (JitCallPermissionUtil.isOverlaySystemAllowed(activity)) {
                // Yes closes the dialog only when isOverlaySystemAllowed already returns true.
                // Otherwise the same activity is handed to checkOverlaySystemPermission.
                dialog.dismiss()
            } else {
                JitCallPermissionUtil.checkOverlaySystemPermission(activity)
            }
        }

        setButton(
            AlertDialog.BUTTON_NEGATIVE,
            context.getString(R.string.no)
        ) { dialog, _ -> dialog.dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Checks whether the dialog needs to be shown at all
        if (JitCallPermissionUtil.isOverlaySystemAllowed(activity)) {
            // This runs each time the dialog starts showing, so if the check already passes, the
            // dialog closes without waiting for a button.
            dismiss()
        }
    }


}
