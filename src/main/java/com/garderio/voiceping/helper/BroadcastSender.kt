/*
 * Announces sync results, the current user, health codes and restart or kill notices to other apps
 * through implicit broadcasts. Each method builds a fresh Intent with a fixed action string and
 * string or int extras, then calls Context.sendBroadcast. No state is kept between calls.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.content.Intent

/**
 * Used to communicate with other application which are subscribed to receive status from VP
 */
object BroadcastSender {

    fun sendSyncFinishedEvent(context: Context, username: String, jsonChannels: String) {
        val intent = Intent()
        // Receivers match on this action and read extras by these exact keys.
        intent.action = "com.voiceping.store.sync_finished"
        intent.putExtra("username", username)
        // jsonChannels is passed through as-is; no JSON is built or validated here.
        intent.putExtra("channels", jsonChannels)
        context.sendBroadcast(intent)
    }

    fun sendCurrentUser(context: Context, username: String, fullname: String) {
        val intent = Intent()
        intent.action = "com.voiceping.store.user"
        intent.putExtra("username", username)
        intent.putExtra("fullname", fullname)
        context.sendBroadcast(intent)
    }

    fun sendHealthStatus(context: Context, code: Int, message: String) {
        val intent = Intent()
        intent.action = "com.voiceping.store.health"
        // code goes in as an Int extra, so receivers must read it with getIntExtra.
        intent.putExtra("code", code)
        intent.putExtra("message", message)
        context.sendBroadcast(intent)
    }

    /**
     * Carries no extras; the action alone is the signal.
     */
    fun sendRestartEvent(context: Context) {
        val intent = Intent()
        intent.action = "com.voiceping.store.restarted"
        context.sendBroadcast(intent)
    }

    fun sendKilledEvent(context: Context) {
        val intent = Intent()
        intent.action = "com.voiceping.store.killed"
        context.sendBroadcast(intent)
    }
}
