package com.zenretro.jitcall

/**
 * Enum to represent call end cause of the last call.
 */
enum class CallEndCause {
  CANCELLED,
  TIMEOUT,
  REJECTED,
  RECEIVER_BUSY,
  BLOCKED,
  NOT_AVAILABLE
}
