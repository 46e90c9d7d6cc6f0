/*
 * Moves the user to the default channel whenever a DefaultChannelEvent is posted on the default
 * EventBus. The handler reads the stored default channel's composed id on an IO coroutine and
 * makes that channel the PTT target. If the app is in the foreground, it then opens
 * FavoriteActivity with a marker extra. Events are received only between initialize() and
 * destroy().
 */
package com.garderio.voiceping.features

import android.content.Context
import android.content.Intent
import com.garderio.voiceping.FavoriteActivity
import com.garderio.voiceping.event.DefaultChannelEvent
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.DefaultChannel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoToFavoriteWhenDefaultChannelEventIsTriggered @Inject constructor(private val scope:CoroutineScope,
                                                                         private val defaultChannel:DefaultChannel,
                                                                         private val appBackgroundDetector: AppBackgroundDetector,
                                                                         @ApplicationContext private val context: Context){

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: DefaultChannelEvent) = scope.launch(Dispatchers.IO) {
        val defaultComposedId = defaultChannel.getDefaultChannelComposedId()
        // With a null or empty id, neither the PTT target nor the screen changes.
        if (!defaultComposedId.isNullOrEmpty()) {
            val playStackType = CurrentChannelManager.getChannelTypeAndIdFromComposedID(defaultComposedId)
            CurrentChannelManager.setPTTTarget(playStackType[0].toInt(), playStackType[1].toInt())
            if (appBackgroundDetector.isInForeground()) {
                val intent = Intent(context, FavoriteActivity::class.java)
                intent.putExtra("default_channel_event",true)
                // NEW_TASK is needed because the injected context is the application context, and
                // Android requires this flag to start an activity from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
