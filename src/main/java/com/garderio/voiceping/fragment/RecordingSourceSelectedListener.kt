/*
 * When an audio source is picked in the spinner, reads that item's audioSourceValue from the
 * adapter and saves it as the current recording source through UserDataHelper.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.adapter.AudioSourceAdapter
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.vp.constant.AudioSourceData
import java.io.IOException

class RecordingSourceSelectedListener(private val audioSourceAdapter: AudioSourceAdapter) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast expects AudioSourceData items in the adapter; any other item type throws
        // ClassCastException here.
        val audioSourceData = audioSourceAdapter.getItem(position) as AudioSourceData
        // Falls back to audio source 0 when the value cannot be read
        val audioSourceValue: Int = try {
            audioSourceData.audioSourceValue
        } catch (e: IOException) {
            // Only IOException is caught, so any other exception from the read still propagates.
            e.printStackTrace()
            0
        }
        UserDataHelper.setCurrentAudioSourceForRecording(audioSourceValue)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
