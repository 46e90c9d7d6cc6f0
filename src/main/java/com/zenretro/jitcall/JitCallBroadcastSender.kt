/*
 * Sends app-wide broadcasts that report the signalling connection state and changes in call state,
 * each as an action with extras. For a call event, the caller passes a CallState, and its
 * stringValue goes into the call_state extra along with the given user ID. Receivers therefore see
 * lower-case strings such as call_answered rather than enum names.
 */
package com.zenretro.jitcall

import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * JitCall-specific outgoing broadcasts. Used for connection events and call state updates.
 */
class JitCallBroadcastSender(val context: Context) {

  companion object {
    private const val ACTION_CONNECTION_EVENT = "com.garderio.voiceping.intent.action.CONNECTION_EVENT"
    private const val ACTION_CALL_EVENT = "com.garderio.voiceping.intent.action.CALL_EVENT"
    private const val KEY_IS_CONNECTED = "is_connected"
    private const val KEY_CALL_STATE = "call_state"
    private const val KEY_USER_ID = "user_id"
  }

  fun sendConnectionEvent(isConnected: Boolean) {
    Intent(ACTION_CONNECTION_EVENT).apply {
      putExtra(KEY_IS_CONNECTED, isConnected)
    }.let {
      Timber.d("sendBroadcast, extras: ${it.extras}, action: ${it.action}")
      context.sendBroadcast(it)
    }
  }

  /**
   * This is separate from the top-level CallState enum. It names call events for broadcast
   * receivers, not session states, and stringValue is the text placed in the extra.
   */
  enum class CallState(val stringValue: String) {
    CALL_INITIATED("call_initiated"),
    CALL_RECEIVED("call_received"),
    CALL_ANSWERED("call_answered"),
    CALL_CANCELLED("call_cancelled"),
    CALL_REJECTED("call_rejected"),
    CALL_ESTABLISHED("call_established"),
    CALL_ENDED("call_ended")
  }

  fun sendCallEvent(state: CallState, userId: Int) {
    Intent(ACTION_CALL_EVENT).apply {
      putExtra(KEY_CALL_STATE, state.stringValue)
      putExtra(KEY_USER_ID, userId)
    }.let {
      Timber.d("sendBroadcast, extras: ${it.extras}, action: ${it.action}")
      context.sendBroadcast(it)
    }
  }
}
