package com.zenretro.jitcall

/**
 * Listener for log messages from JitCall.
 */
interface JitCallLogListener {

  /**
   * Called when there's a log message to be logged.
   * Timestamp and log priority are missing in this method's parameters.
   */
  fun onLog(tag: String, message: String)
}
