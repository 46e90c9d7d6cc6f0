/*
 * Shows the device's location details. Five LiveData values from LocationActivityViewModel update
 * their text views as they change, while the tracking flag, accuracy, update interval and minimum
 * distance are read once in onCreate. The view model comes from the base class's Hilt-backed
 * default factory.
 */
package com.garderio.voiceping

import android.os.Bundle
import androidx.activity.viewModels
import com.garderio.voiceping.databinding.ActivityLocationBinding
import com.garderio.voiceping.viewmodel.LocationActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * "My location" screen opened from the settings: the last reported position, address and time,
 * where locations are stored, the map provider, and the tracking settings in force.
 */
@AndroidEntryPoint
class LocationActivity : Hilt_LocationActivity() {

    /**
     * Created lazily on first access, which happens in onCreate after the base class has injected
     * the activity.
     */
    private val viewModel: LocationActivityViewModel by viewModels()

    private lateinit var binding: ActivityLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observers bound to this activity stop receiving updates once it is destroyed.
        viewModel.getLatLng().observe(this) { binding.tvLocationLatLng.text = it }
        viewModel.getAddress().observe(this) { binding.tvLocationAddress.text = it }
        viewModel.getLastLocationTimeTimeStamp().observe(this) { binding.tvLocationTimestamp.text = it }
        viewModel.getStorageType().observe(this) { binding.tvStorageType.text = it }
        viewModel.getMapProvider().observe(this) { binding.tvMapProvider.text = it }

        // These four values are read once, so they do not change while the screen stays open.
        binding.locationTracking.text = if (viewModel.isLocationTrackingEnabled) "On" else "Off"
        binding.locationAccuracy.text = viewModel.locationAccuracy.toString()
        binding.locationUpdateInterval.text = viewModel.locationUpdateInterval.toString()
        binding.locationMinDistance.text = viewModel.locationMinDistance.toString()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen; returning true marks the navigation as handled.
        finish()
        return true
    }
}
