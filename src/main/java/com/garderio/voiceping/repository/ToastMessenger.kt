/*
 * Holds a short status text as an observable flow and clears it to empty five seconds after each
 * update. A new update cancels the pending clear, so only the latest text gets its full five
 * seconds.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.helper.Logger

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ToastMessenger @Inject constructor(
    val logger : Logger
) {

    private val tag = "ToastMessenger"

    private val _text = MutableStateFlow("")
    val text: StateFlow<String> = _text.asStateFlow()

    private var autoHideDelayJob : Job? = null

    fun updateText(text: String) {
        // Cancelling first keeps an earlier timer from blanking this newer text.
        autoHideDelayJob?.cancel()
        _text.value = text
        logger.log(tag, "Updated to:$text")

        autoHideDelayJob = CoroutineScope(Dispatchers.IO).launch {
            delay(5_000L)
            _text.value = ""
        }
    }
}
