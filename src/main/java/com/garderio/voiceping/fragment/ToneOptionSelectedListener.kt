/*
 * Saves a newly picked tone notification volume level, logs it and plays the sound once so the
 * change can be heard.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.NotificationSoundPlayer
import com.garderio.voiceping.helper.UserDataHelper

class ToneOptionSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reselecting the level that is already stored returns early, so it is neither logged nor
        // played again.
        if (position == UserDataHelper.getToneNotificationVolumeLevel()) {
            return
        }
        VPLog.getInstance().logDefault("tone", "set to: $position")
        UserDataHelper.setToneNotificationVolumeLevel(position)
        NotificationSoundPlayer.getInstance().playSoundOnce(0)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
