/*
 * Answers the get_user broadcast by sending back the stored user's username and full name through
 * BroadcastSender.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.helper.BroadcastSender
import com.garderio.voiceping.helper.UserDataHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CurrentUserReceiver @Inject constructor() : Hilt_CurrentUserReceiver() {

    val intentFilter: IntentFilter

    init {
        intentFilter = IntentFilter().apply {
            addAction("com.voiceping.store.get_user")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null context or intent drops the request without a reply.
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        val user = UserDataHelper.getUser()
        // Without a stored user, both fields are sent as empty strings, so a reply still goes out.
        var username = ""
        var fullname = ""
        if (user != null) {
            username = user.username
            fullname = user.fullName
        }
        BroadcastSender.sendCurrentUser(context, username, fullname)
    }
}
