/*
 * Turns Jitsi Meet SDK broadcasts into calls on a Listener. onReceive reads the intent's action
 * and its optional "error" extra, then routes joined, terminated, participant-left and video-mute
 * events to the listener. generateIntentFilter builds the filter used to register the receiver, so
 * its action list decides which events can ever reach onReceive.
 */
package com.zenretro.jitcall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import org.jitsi.meet.sdk.BroadcastEvent
import timber.log.Timber

/**
 * listens to the broadcast from Jitsi meet view (main view of ongoing meet)
 */
class JitCallMeetReceiver(
    val listener: Listener
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return

        // An intent without an action is dropped without logging.
        val action = intent.action ?: return
        val extras = intent.extras
        Timber.d("onReceive, intent, action: $intent, extras: $extras")

        val error = intent.getStringExtra("error")
        if (!error.isNullOrEmpty())
            Timber.d("Error: $error")

        when (action) {
            BroadcastEvent.Type.CONFERENCE_JOINED.action -> {
                listener.onConferenceJoined()
            }

            BroadcastEvent.Type.CONFERENCE_TERMINATED.action -> {
                // Only the "connection.droppedError" value shows the toast, but the listener is
                // told of the termination whatever the error.
                if (error == "connection.droppedError")
                    Toast.makeText(context, "Call ended because you are disconnected from internet", Toast.LENGTH_SHORT).show()
                listener.onConferenceTerminated()
            }

            // These actions are in the filter but lead to no listener call.
            BroadcastEvent.Type.CONFERENCE_WILL_JOIN.action,
            BroadcastEvent.Type.PARTICIPANT_JOINED.action -> {

            }

            BroadcastEvent.Type.PARTICIPANT_LEFT.action -> {
                listener.onParticipantLeft()
            }

            BroadcastEvent.Type.VIDEO_MUTED_CHANGED.action -> {
                // Without extras the listener gets no mute update at all.
                if (intent.extras == null) return
                // isMuted is true only when the "muted" extra equals the string "4.0"; a missing
                // key or any other value gives false.
                listener.onVideoMuteChanged(isMuted = intent.extras!!.get("muted") == "4.0")
            }
        }
    }

    companion object {
        fun generateIntentFilter() = IntentFilter().apply {
            addAction(BroadcastEvent.Type.CONFERENCE_JOINED.action)
            addAction(BroadcastEvent.Type.CONFERENCE_TERMINATED.action)
            addAction(BroadcastEvent.Type.CONFERENCE_WILL_JOIN.action)
            addAction(BroadcastEvent.Type.PARTICIPANT_JOINED.action)
            addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.action)
            addAction(BroadcastEvent.Type.VIDEO_MUTED_CHANGED.action)
        }
    }

    /**
     * onReceive calls at most one method per broadcast, matched by its action.
     */
    interface Listener {
        fun onConferenceJoined()
        fun onConferenceTerminated()
        fun onParticipantLeft()
        fun onVideoMuteChanged(isMuted: Boolean)
    }
}
