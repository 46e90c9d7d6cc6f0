/*
 * A yes/no confirmation for signing out of the current public channel, whose message embeds the
 * cleaned channel name taken from the current user's company field.
 */
package com.garderio.voiceping.dialog

import android.app.AlertDialog
import android.content.Context
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VpAnalytics
import com.garderio.voiceping.helper.UserDataHelper

class SwitchAccountDialog(context: Context) : AlertDialog(context) {

    init {
        setTitle(R.string.sign_out_confirmation_title)
        val currentUser = UserDataHelper.getUser()
        setMessage(context.getString(R.string.switch_account_description, Utils.getCleanChannelName(currentUser?.company)))
        // Yes logs the user out through Utils.intentionalLogout, then records the analytics event
        // and dismisses. No only dismisses.
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes)) { dialog, which ->
            Utils.intentionalLogout(context)
            VpAnalytics.logEvent("sign_out_public_channel")
            dialog.dismiss()
        }
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.no)) { dialog, which ->
            dialog.dismiss()
        }
    }

}
