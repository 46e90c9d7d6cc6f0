package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.Utils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.network.JobManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LoginReceiver @Inject constructor(private val jobManager: JobManager, private val logger: Logger) : Hilt_LoginReceiver() {
    val tag = "LoginReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent == null) {
            return // fail fast
        }
        val usernameNullable = intent.getStringExtra(INTENT_EXTRA_USERNAME)
        if (usernameNullable == null) {
            return // fail fast
        }
        val username : String = usernameNullable

        logger.log(tag, "Intent received. Action:" + intent.action + ". username:" + username)

        val passwordNullable : String? = intent.getStringExtra(INTENT_EXTRA_PASSWORD)

        if(passwordNullable == null){
            return // fail fast
        }
        val password : String = passwordNullable
        //set the flag to indicate that the app will not show its UI
        UserDataHelper.setUiHidden(true)

        //in case the VoicePing service is not running yet, start now
        Utils.startVoicepingService(context)

        // already signed in as this user
        val currentUser = UserDataHelper.getUser()
        if(currentUser != null && currentUser.username == username){
            return
        }

        //just call auth/login...
        jobManager.signIn(username, password, null)
    }

    companion object {
        const val TAG = "LoginReceiver"
        //general intent action
        private const val INTENT_EXTRA_USERNAME = "username"
        private const val INTENT_EXTRA_PASSWORD = "password"
        private const val INTENT_ACTION_SCHEME = "login"
        private const val INTENT_ACTION_LOGIN = "com.voiceping.store.login"

        val intentFilter: IntentFilter // The intent filter this receiver will filter
            get() {
                val intentFilter = IntentFilter()
                intentFilter.addAction(INTENT_ACTION_SCHEME)
                intentFilter.addAction(INTENT_ACTION_LOGIN)
                return intentFilter
            }
    }
}
