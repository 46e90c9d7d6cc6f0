/*
 * Lets the user choose location tracking on or off, accuracy priority, minimum distance and update
 * interval, then broadcasts that choice. onCreate loads the current values from UserDataHelper
 * into the four selected fields before building the spinners, because each setup method picks its
 * starting row from those fields. Each spinner pairs a list of labels with a parallel list of
 * values, and its listener copies the value at the chosen position back into the matching field.
 * Tapping Apply posts a LocationSettingsChangeEvent built from these fields on the default
 * EventBus; the class itself writes nothing back to UserDataHelper.
 */
package com.garderio.voiceping

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.Priority
import com.garderio.voiceping.databinding.ActivityLocationSettingsBinding
import com.garderio.voiceping.event.LocationSettingsChangeEvent
import com.garderio.voiceping.helper.UserDataHelper
import org.greenrobot.eventbus.EventBus

class LocationSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationSettingsBinding

    /**
     * Working copies of the settings shown in the spinners; onCreate overwrites these defaults
     * with the stored values before any spinner is built.
     */
    var selectedStatus: Boolean = false
    var selectedAccuracy: Int = Priority.PRIORITY_BALANCED_POWER_ACCURACY
    var selectedMinDistance: Int = 10
    /**
     * Stored in seconds, so the default 5 * 60L is 300, which the interval spinner shows as "5
     * min".
     */
    var selectedUpdateInterval: Long = 5 * 60L   // in seconds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = "Location Settings"

        binding.buttonApply.setOnClickListener {
            applyChanges()
        }

        // These reads must come before the setup calls below, since each setup method selects its
        // first row from these fields.
        selectedStatus = UserDataHelper.isLocationActive()
        selectedAccuracy = UserDataHelper.getUpdateLocationPriority()
        selectedMinDistance = UserDataHelper.getUpdateLocationMinDistance()
        selectedUpdateInterval = UserDataHelper.getUpdateLocationInterval()

        setupStatusView()
        setupAccuracyView()
        setupMinDistanceView()
        setupUpdateIntervalView()
    }

    private fun setupStatusView() {
        val statusOptions = listOf(
            "ON",
            "OFF"
        )

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            statusOptions
        )
        binding.spinnerStatus.adapter = adapter

        binding.spinnerStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Row 0 is "ON", so position 0 gives true and any other row gives false.
                selectedStatus = position == 0
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Maps the flag back to a row, so true shows "ON" (row 0) and false shows "OFF" (row 1).
        val position = if (selectedStatus) 0 else 1
        binding.spinnerStatus.setSelection(position)
    }

    private fun setupMinDistanceView() {
        val minDistanceOptions = listOf(
            "1",
            "10",
            "50",
            "100",
        )

        // Indexes line up one to one with minDistanceOptions, so the listener's position is used
        // directly as an index into this list.
        val minDistanceValues = listOf(
            1,
            10,
            50,
            100
        )

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            minDistanceOptions
        )
        binding.spinnerMinDistance.adapter = adapter

        binding.spinnerMinDistance.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMinDistance = minDistanceValues[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Finds the row whose value equals the stored distance; for example, 50 gives index 2,
        // which shows "50".
        binding.spinnerMinDistance.setSelection(minDistanceValues.indexOf(selectedMinDistance))
    }

    private fun setupAccuracyView() {
        val accuracyOptions = listOf(
            "Balanced Power Accuracy",
            "High Accuracy",
        )

        // These are in the same order as accuracyOptions, so row 1 ("High Accuracy") maps to
        // PRIORITY_HIGH_ACCURACY.
        val accuracyValues = listOf(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            Priority.PRIORITY_HIGH_ACCURACY
        )

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            accuracyOptions
        )
        binding.spinnerAccuracy.adapter = adapter

        binding.spinnerAccuracy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedAccuracy = accuracyValues[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerAccuracy.setSelection(accuracyValues.indexOf(selectedAccuracy))
    }

    private fun setupUpdateIntervalView() {
        val updateIntervalOptions = listOf(
            "1 min",
            "2 min",
            "3 min",
            "5 min",
            "15 min",
            "30 min",
            "1 hour",
            "4 hours",
            "8 hours",
            "24 hours",
        )

        // Values are in seconds, matching selectedUpdateInterval; for example, "4 hours" is 4 * 60
        // * 60L = 14400 and "24 hours" is 86400.
        val updateIntervalValues = listOf(
            1 * 60L,
            2 * 60L,
            3 * 60L,
            5 * 60L,
            15 * 60L,
            30 * 60L,
            60 * 60L,
            4 * 60 * 60L,
            8 * 60 * 60L,
            24 * 60 * 60L,
        )

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            updateIntervalOptions
        )
        binding.spinnerUpdateInterval.adapter = adapter

        binding.spinnerUpdateInterval.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedUpdateInterval = updateIntervalValues[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // A stored interval of 300 seconds matches index 3, so the spinner opens on "5 min".
        binding.spinnerUpdateInterval.setSelection(updateIntervalValues.indexOf(selectedUpdateInterval))
    }

    /**
     * Sends the current selections together with the location URL and map provider, both read from
     * UserDataHelper at the moment of the click. Any subscriber on the default bus receives the
     * event, and the activity stays open afterwards.
     */
    private fun applyChanges() {
        EventBus.getDefault().post(
            LocationSettingsChangeEvent(
                url = UserDataHelper.getLocationUrl(),
                isTracking = selectedStatus,
                accuracy = selectedAccuracy,
                minDistance = selectedMinDistance,
                updateInterval = selectedUpdateInterval,
                map = UserDataHelper.getMapProvider(),
            )
        )
    }
}
