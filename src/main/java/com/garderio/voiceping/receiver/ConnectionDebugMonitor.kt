/*
 * Turns WebSocket connection events into a debug text of app version, user and recent events,
 * which is posted as a ProcessorDebugStateEvent over EventBus.
 */
package com.garderio.voiceping.receiver

import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.ProcessorDebugStateEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.helper.UserDataHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ConnectionDebugMonitor {
    private val connectionStatusQueue: LinkedList<String> = LinkedList()

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: WebSocketEvent) {
        // The timestamp has millisecond precision, e.g. 14:03:07.125, in the device's default
        // locale and time zone.
        val currentDate = SimpleDateFormat("HH:mm:ss.SSS").format(Date())
        val eventText = event.connectionState.name + " (" + event.getSocketId() + ") " + currentDate
        add(eventText)
    }

    fun add(stringValue: String)
    {
        try {
            connectionStatusQueue.add(stringValue)
            // Trimming at size 3 leaves at most two entries: after a third add the oldest is
            // dropped, so element1 is the older event and element2 the newer.
            if (connectionStatusQueue.size >= 3) {
                connectionStatusQueue.removeFirst()
            }
            val version = VoiceOverApplication.getStringResource(R.string.app_version_name)
            val user = "User: " + VoiceOverApplication.sLoginCredentialHelper.username+ " - " + UserDataHelper.getUserId()
            val element1 = connectionStatusQueue.getOrNull(0)
            val element2 = connectionStatusQueue.getOrNull(1)
            // Until a second event arrives, element2 is null and appears in the text as null.
            val value = "$version\n$user\n$element1\n$element2"
            EventBus.getDefault().post(ProcessorDebugStateEvent(value)) }
        catch (exception :Exception){
            return
        }
    }

}
