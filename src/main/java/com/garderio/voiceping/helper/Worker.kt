/*
 * Runs runnables off the main thread on two lowest-priority background threads, each started once
 * when the object is first initialized. runLow and stopLow post to and cancel from one queue,
 * runWorkaround posts to the other with an optional delay, and stopAll clears pending work from
 * both.
 */
package com.garderio.voiceping.helper

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

object Worker {
    private val minimumHandler : Handler

    init {
        val handlerThread = HandlerThread("LowPriorityThread",Process.THREAD_PRIORITY_LOWEST)
        handlerThread.start()
        val looper = handlerThread.looper
        minimumHandler =  Handler(looper)



    }

    private val workaroundHandler : Handler

    init {
        val handlerThread = HandlerThread("workAroundThread",Process.THREAD_PRIORITY_LOWEST)
        handlerThread.start()
        val looper = handlerThread.looper
        workaroundHandler =  Handler(looper)

    }



    fun runLow(runnable: Runnable) {
        minimumHandler.post(runnable)
    }

    fun stopLow(runnable: Runnable){
        minimumHandler.removeCallbacks(runnable)
    }

    fun runWorkaround(runnable: Runnable, delay : Long = 0){
        workaroundHandler.postDelayed(runnable,delay)
    }

    /**
     * Only drops work that is queued or delayed; a runnable that is already executing keeps
     * running, and both threads stay alive.
     */
    fun stopAll() {
        minimumHandler.removeCallbacksAndMessages(null)
        workaroundHandler.removeCallbacksAndMessages(null)
    }
}
