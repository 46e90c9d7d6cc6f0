/*
 * Sends Timber log output to the given listener when one is set, and otherwise to Android's log,
 * using wtf for assert-level messages.
 */
package com.zenretro.jitcall.util

import android.util.Log
import com.zenretro.jitcall.JitCallLogListener
import timber.log.Timber

class JitCallLogTree(private val logListener: JitCallLogListener?) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            // A null tag is passed to the listener as an empty string, and the priority and
            // throwable are dropped.
            logListener != null -> logListener.onLog(tag ?: "", message)
            priority == Log.ASSERT -> Log.wtf(tag, message)
            else -> Log.println(priority, tag, message)
        }
    }
}
