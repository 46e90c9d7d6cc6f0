package com.zenretro.jitcall

/**
 * An interface for the event callback from JitCall.
 */
interface JitCallEventListener {

  /**
   * Called when an outgoing call is initiated. Returns the callee's name.
   */
  fun onOutgoingCall(calleeId: Int): String?

  /**
   * Called when there's an incoming call. Returns the caller's name.
   */
  fun onIncomingCall(callerId: Int) : String?

  /**
   * Called when a call is missed.
   */
  fun onMissedCall(callerId: Int)

  /**
   * Called when a call is cancelled.
   */
  fun onCancelledCall(calleeId: Int)
}
