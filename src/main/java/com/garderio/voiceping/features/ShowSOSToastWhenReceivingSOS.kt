/*
 * Shows an SOS toast for incoming messages. Each Message posted on EventBus starts an IO coroutine
 * on the injected scope, which shows the toast only when isSOSMessage accepts the message;
 * initialize and destroy bracket the subscription.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.IsSOSMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowSOSToastWhenReceivingSOS @Inject constructor(
    private val scope: CoroutineScope,
    private val isSOSMessage: IsSOSMessage,
    private val toastShower: ToastShower
) {
    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message): Job = scope.launch(Dispatchers.IO) {
        if (!isSOSMessage(message)) {
            return@launch
        }

        toastShower.show("Received an SOS message")
    }
}
