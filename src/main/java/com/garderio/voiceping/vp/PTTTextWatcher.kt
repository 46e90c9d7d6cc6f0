/*
 * On every text edit, stamps the current time as the processor's last PTT activity, sets the
 * typing flag while the field is non-empty, and starts the default-channel trigger; the other two
 * callbacks do nothing.
 */
package com.garderio.voiceping.vp

import android.text.Editable
import android.text.TextWatcher
import com.garderio.voiceping.BaseActivity
import com.garderio.voiceping.repository.DefaultChannelTrigger
import javax.inject.Inject

class PTTTextWatcher @Inject constructor(val voicePingProcessor: VoicePingProcessor,private val defaultChannelTrigger: DefaultChannelTrigger):TextWatcher {
    override fun afterTextChanged(s: Editable) {
        voicePingProcessor.lastPTTActiveTime = System.currentTimeMillis()
        BaseActivity.isTyping = s.isNotEmpty()
        defaultChannelTrigger.start()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

}
