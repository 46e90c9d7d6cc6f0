package com.zenretro.jitcall

/**
 * Catch the analytics events sent by JitCall.
 */
interface JitCallAnalyticsEventListener {

  /**
   * Called when there's an analytics event to be logged.
   */
  fun onEvent(event: String)
}
