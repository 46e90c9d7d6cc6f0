/*
 * Asks the user to confirm hiding the UI. Yes stores the hidden flag and finishes the activity. No
 * only closes the alert.
 */
package com.garderio.voiceping.dialog

import android.app.Activity
import android.app.AlertDialog
import com.garderio.voiceping.R
import com.garderio.voiceping.helper.UserDataHelper

class HideUiDialog internal constructor(activity: Activity) : AlertDialog(activity) {

  init {

    setTitle(R.string.hide_ui_title)
    setMessage(context.getString(R.string.hide_ui_description))

    setButton(BUTTON_POSITIVE, context.getString(R.string.yes)
    ) { dialog, _ ->
      dialog.dismiss()
      UserDataHelper.setUiHidden(true)
      // This check skips finish when the activity is already finishing.
      if (!activity.isFinishing) {
        activity.finish()
      }
    }
    setButton(BUTTON_NEGATIVE, context.getString(R.string.no)
    ) { dialog, _ -> dialog.dismiss() }


  }
}
