package com.zenretro.jitcall

/**
 * Enum to represent call state of the current JitCall session.
 */
enum class CallState {
  IDLE,
  INITIATING_OUTGOING_CALL,
  PENDING_INCOMING_CALL,
  DOING_CALL
}
