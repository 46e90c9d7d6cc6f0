/*
 * Shows a Yes/No AlertDialog with a title and message from the caller. Yes passes the activity,
 * permissions and launcher to PermissionHelper.showPermissionIfNeeded, and No only closes the
 * dialog.
 */
package com.garderio.voiceping.dialog

import android.app.Activity
import android.app.AlertDialog

import androidx.activity.result.ActivityResultLauncher

import com.garderio.voiceping.R
import com.garderio.voiceping.helper.PermissionHelper

class AskPermissionDialog(
    activity: Activity,
    title: String,
    content: String,
    activityResultLauncher : ActivityResultLauncher<Array<String>>,
    permissions: Array<String>
) : AlertDialog(activity) {

    init {
        setTitle(title)
        setMessage(content)
        setButton(BUTTON_POSITIVE, context.getString(R.string.yes)){dialog,_->
            dialog.dismiss()
            PermissionHelper.showPermissionIfNeeded(
                activity,
                permissions,
                activityResultLauncher)
        }

        setButton(BUTTON_NEGATIVE,context.getString(R.string.no)){
            dialog,_->
            dialog.dismiss()
        }
    }


}
