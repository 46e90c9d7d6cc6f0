/*
 * Stops the page alert tone when the app comes back to the foreground and the alerting page
 * belongs to the current PTT target. initialize collects the background flow in a scope owned by
 * this class, reading the ack id held by PlayAlertToneWhenReceivingPageMessage and the player's
 * sound id. destroy cancels that scope, which ends the collection.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.PageAlertPlayer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StopAlertToneWhenResume @Inject constructor(
    private val alertPlayer: PageAlertPlayer,
    private val logger: Logger,
    private val playAlertToneWhenReceivingPageMessage: PlayAlertToneWhenReceivingPageMessage,
    private val appBackgroundDetector: AppBackgroundDetector
) {

    private val scope = CoroutineScope(Job())
    private val tag = "StopAlertToneWhenResume"

    fun initialize() {
        scope.launch {
            appBackgroundDetector.isInBackground.collect { isBackground ->
                if(isBackground) {
                    return@collect
                }

                // Nothing is stopped when no ack id is held or playedSoundId is 0.
                val playAckId = playAlertToneWhenReceivingPageMessage.playingAckId ?: return@collect
                if(alertPlayer.playedSoundId == 0) {
                    return@collect
                }

                // An ack id with fewer than four parts makes the index throw; the catch logs it,
                // and collection goes on.
                try {
                    // The target id is built from the fourth "_"-separated part of the ack id
                    val node = playAckId.split("_")[3]
                    // For example, an ack id "a_b_c_7" gives "1_7".
                    val targetId = "1_$node"

                    if(CurrentChannelManager.getPTTTargetComposedId() == targetId) {
                        alertPlayer.stop()
                        logger.log(tag, "Stopped: Resumed + same PTT target.")
                    } else {
                        logger.log(tag, "NOT Stopped: different PTT target.")
                    }
                } catch (e: Exception) {
                    logger.log(tag, "Error stopping sound: " + e.message)
                }
            }
        }
    }

    fun destroy() {
        scope.cancel()
    }
}
