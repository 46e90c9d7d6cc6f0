/*
 * Spinner listener that saves the chosen paging interval: both the spinner position and the
 * matching list entry, read as seconds.
 */
package com.garderio.voiceping.fragment

import android.view.View
import android.widget.AdapterView
import com.garderio.voiceping.helper.UserDataHelper

class PagingIntervalSelectedListener(private val pagingIntervals: List<String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        UserDataHelper.setPagingIntervalPosition(position)
        // The entry must be integer text and the position must index pagingIntervals; for example,
        // "30" at position 2 saves 30 seconds.
        UserDataHelper.setPagingIntervalInSec(pagingIntervals[position].toInt())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
