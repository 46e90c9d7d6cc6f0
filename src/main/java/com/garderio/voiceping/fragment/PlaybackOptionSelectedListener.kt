/*
 * Saves the index of the picked TTS option through UserDataHelper; clearing the selection changes
 * nothing.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.helper.UserDataHelper

class PlaybackOptionSelectedListener(private val ttsOptionList: ArrayList<String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Skips INVALID_POSITION and any index past the end of ttsOptionList, so only the index of
        // a listed option is stored.
        if (position != AdapterView.INVALID_POSITION && position < ttsOptionList.size) {
            UserDataHelper.setTTSOption(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
