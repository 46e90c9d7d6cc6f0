/*
 * Holds the names of call analytics events and passes each logged event to one optional listener
 * after writing it to the debug log. Code that reports an event calls logEvent with one of the
 * Event constants. The listener is shared global state, so setting it replaces any listener set
 * before.
 */
package com.zenretro.jitcall

import timber.log.Timber

/**
 * JitCall-specific analytics event names. Also sent to the listener (see [JitCallAnalyticsEventListener]).
 */
object JitCallAnalytics {

  var listener: JitCallAnalyticsEventListener? = null

  object Event {
    const val OUTGOING_CALL_INITIATED = "outgoing_call_initiated"
    const val OUTGOING_CALL_BLOCKED = "outgoing_call_blocked"
    const val OUTGOING_CALL_ANSWERED = "outgoing_call_answered"
    const val OUTGOING_CALL_NOT_AVAILABLE = "outgoing_call_not_available"
    const val OUTGOING_CALL_ESTABLISHED = "outgoing_call_established"
    const val OUTGOING_CALL_ENDED = "outgoing_call_ended"
    const val OUTGOING_CALL_RECEIVER_BUSY = "outgoing_call_receiver_busy"
    const val OUTGOING_CALL_REJECTED = "outgoing_call_rejected"
    const val OUTGOING_CALL_CANCELLED_TIMEOUT = "outgoing_call_cancelled_timeout"
    const val OUTGOING_CALL_CANCELLED_INTENTIONAL = "outgoing_call_cancelled_intentional"
    const val INCOMING_CALL_RECEIVED = "incoming_call_received"
    const val INCOMING_CALL_ANSWERED = "incoming_call_answered"
    const val INCOMING_CALL_REJECTED = "incoming_call_rejected"
  }

  fun logEvent(event: String) {
    Timber.d("logEvent: $event")
    // With no listener set, the event is only written to the debug log.
    listener?.onEvent(event)
  }
}
