/*
 * Spinner listener that maps the picked position to its integer in userDataMemoryValues and saves
 * it as the receive-message option.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.helper.UserDataHelper

class WhosTalkingOptionSelectedListener(private val stringMemoryValues: Array<String>, private val userDataMemoryValues: List<Int>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The bound is checked against stringMemoryValues, so userDataMemoryValues must be at
        // least as long; with [0,1,2], position 1 stores 1.
        if (position != AdapterView.INVALID_POSITION && position < stringMemoryValues.size) {
            val whoTalkingOption = userDataMemoryValues[position]
            UserDataHelper.setReceiveMessageWhenOption(whoTalkingOption)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
