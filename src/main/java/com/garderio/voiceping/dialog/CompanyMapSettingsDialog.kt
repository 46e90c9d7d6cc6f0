/*
 * Lets the user choose how far back the map shows reporting users: 30 minutes, 24 hours or all.
 * Spinner positions map to millisecond durations through getDurationFromPosition and
 * getPositionFromDuration. onStart loads the stored value from UserDataHelper into the spinner and
 * disables Apply. Each later selection enables Apply only when it differs from the stored value.
 * Apply saves selectedDuration and reports it through OnDurationChange.
 */
package com.garderio.voiceping.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.databinding.DialogCompanyMapSettingsBinding
import com.garderio.voiceping.helper.UserDataHelper

class CompanyMapSettingsDialog(context: Context, onDurationChange: OnDurationChange) :
    AlertDialog(context) {

    private val TAG = "CompanyMapSettingsDialog"
    /**
     * Holds milliseconds. It starts at HALF_AN_HOUR, but onStart overwrites it with the stored
     * duration and each spinner selection updates it.
     */
    var selectedDuration = HALF_AN_HOUR

    lateinit var binding: DialogCompanyMapSettingsBinding

    interface OnDurationChange {
        fun onChange(duration: Long)
    }

    init {
        log("Init settings dialog")
        setTitle("Settings")
        setButton(
            BUTTON_POSITIVE,
            context.getString(R.string.apply),
        ) { dialog, _ ->
            UserDataHelper.setShowUsersOnMapWithin(selectedDuration)
            // The value is saved through UserDataHelper before the callback runs.
            onDurationChange.onChange(selectedDuration)
            dialog.dismiss()
        }
        setButton(
            BUTTON_NEGATIVE,
            context.getString(R.string.cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }

        // Inflated in init so that setView has the content before the dialog is created. onCreate
        // relies on binding already being set.
        binding = DialogCompanyMapSettingsBinding.inflate(layoutInflater)
        setView(binding.root)
    }

    companion object Duration {
        /**
         * HALF_AN_HOUR is 1,800,000 ms and ONE_DAY is 86,400,000 ms. ALL is Long.MAX_VALUE, the
         * largest window a Long can hold.
         */
        const val HALF_AN_HOUR = 60 * 30 * 1000L
        const val ONE_DAY = 60 * 60 * 24 * 1000L
        const val ALL = Long.MAX_VALUE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate")

        val list = listOf(
            context.getString(R.string.show_users_reporting_in_the_last_30_minutes),
            context.getString(R.string.show_users_reporting_in_the_last_24_hours),
            context.getString(R.string.all)
        )

        val adapter =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, list)

        binding.spinnerDuration.adapter = adapter

        binding.spinnerDuration.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Comparing against the stored duration keeps Apply disabled while the choice
                // matches what is saved. For example, picking 24 hours when 86,400,000 is stored
                // leaves Apply off.
                selectedDuration = getDurationFromPosition(position)
                val enablePositiveButton =
                    selectedDuration != UserDataHelper.getShowUsersOnMapWithinDuration()
                setPositiveButtonEnabled(enablePositiveButton)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing
            }
        }
    }

    private fun setPositiveButtonEnabled(enabled: Boolean) {
        // getButton only has a button after the dialog is created. Here it is called from onStart
        // and the selection listener, never from init.
        getButton(BUTTON_POSITIVE).isEnabled = enabled
    }

    override fun onStart() {
        super.onStart()
        log("onStart")

        // The stored value is re-read on every start, so a dialog that was cancelled earlier shows
        // the saved choice rather than the last unsaved selection.
        selectedDuration = UserDataHelper.getShowUsersOnMapWithinDuration()
        binding.spinnerDuration.setSelection(getPositionFromDuration(selectedDuration))
        setPositiveButtonEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
        
    }

    private fun log(text: String) {
        VPLog.getInstance().logDefault(TAG, text)
    }

    private fun getDurationFromPosition(position: Int): Long {
        // Position 0 and any unknown position fall back to HALF_AN_HOUR. The order must match the
        // string list built in onCreate.
        return if (position == 1) Duration.ONE_DAY
        else if (position == 2) Duration.ALL
        else Duration.HALF_AN_HOUR
    }

    private fun getPositionFromDuration(duration: Long): Int {
        // Any stored duration other than ONE_DAY or ALL maps to position 0, e.g. 1,800,000 ms or
        // an unexpected value.
        return if (duration == Duration.ONE_DAY) 1
        else if (duration == Duration.ALL) 2
        else 0
    }

}
