/*
 * Spinner listener that saves the chosen record delay: both the spinner position and the matching
 * list entry, read as milliseconds.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.helper.UserDataHelper

class RecordDelayIntervalSelectedListener(private val recordDelayIntervals: List<String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        UserDataHelper.setRecordDelayIntervalPosition(position)
        // For example, "500" at position 1 saves position 1 and 500 ms; text that is not a number
        // makes toInt throw.
        UserDataHelper.setRecordDelayIntervalInMs(recordDelayIntervals[position].toInt())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
