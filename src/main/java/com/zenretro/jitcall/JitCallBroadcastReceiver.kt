/*
 * Handles broadcast intents that ask the call layer to report its connection state, start a call,
 * answer a call or end a call. A connection-state request goes straight to the signalling object.
 * Every other action must first pass network and authentication checks, and on failure it shows a
 * short toast and stops. After the checks, a start request begins a call through JitCallManager,
 * while answer and end requests go to the listener set on this receiver.
 */
package com.zenretro.jitcall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.Toast
import com.zenretro.jitcall.util.JitCallUtil
import timber.log.Timber

class JitCallBroadcastReceiver : BroadcastReceiver() {

  companion object Action {
    const val REQUEST_CONNECTION_EVENT = "com.garderio.voiceping.intent.action.REQUEST_CONNECTION_EVENT"
    const val ANSWER_CALL = "com.garderio.voiceping.intent.action.ANSWER_CALL"
    const val INITIATE_CALL = "com.garderio.voiceping.intent.action.INITIATE_CALL"
    const val END_CALL = "com.garderio.voiceping.intent.action.END_CALL"
    const val KEY_USER_ID = "user_id"

    /**
     * JitCallManager.registerReceiver uses this filter, which holds exactly the four actions that
     * onReceive dispatches on.
     */
    fun generateIntentFilter() = IntentFilter().apply {
      addAction(REQUEST_CONNECTION_EVENT)
      addAction(INITIATE_CALL)
      addAction(ANSWER_CALL)
      addAction(END_CALL)
    }
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    if (context == null || intent == null) return

    Timber.d("onReceive, intent action: ${intent.action}, extras: ${intent.extras}")
    if (intent.action == REQUEST_CONNECTION_EVENT) {
      // Request to broadcast the current connection event back
      JitCallManager.jitCallSignalling.sendConnectionEvent()

    } else {
      // For the rest of intents
      if (intent.action != END_CALL) {
        // Check for network availability
        if (!JitCallUtil.isNetworkConnected(context)) {
          Timber.d("Error: Network is disconnected")
          context.showToast("Please check your internet connection")
          return
        } else if (!JitCallManager.isNetworkConnected()) {
          Timber.d("Error: JitCall is disconnected")
          context.showToast("Connection error, please try again later")
          return
        }
      }

      // End requests skip the network checks, so they run while offline, but they still need an
      // authenticated session like the other actions.
      if (!JitCallManager.jitCallSignalling.isAuthenticated) {
        Timber.d("Error: Failed to call user, it's not authenticated")
        context.showToast("Authentication error")
        return
      }
      when (intent.action) {
        INITIATE_CALL -> {
          // A missing extra defaults to 0 and fails the positive check, so nothing starts. Calls
          // started here are always voice calls, and below API 23 the request is ignored.
          val userId = intent.getIntExtra(KEY_USER_ID, 0)
          if (userId > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              JitCallManager.call(userId, false)
            }
          }
        }
        ANSWER_CALL -> {
          listener?.answerIncomingCall()
        }
        END_CALL -> {
          listener?.endAnyCall()
        }
      }
    }
  }

  private fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
  }

  interface Listener {
    fun answerIncomingCall()
    fun endAnyCall()
  }

  var listener: Listener? = null
}
