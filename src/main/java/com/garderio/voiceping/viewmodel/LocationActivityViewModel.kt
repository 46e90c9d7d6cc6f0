/*
 * Builds display strings for a location-tracking status screen from stored preferences when
 * constructed, and exposes them as read-only LiveData. The settings values are read once in init
 * and never refreshed, while the storage-type text also follows the location repository's status
 * through a forever observer that onCleared removes.
 */
package com.garderio.voiceping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.locationtracking.IUserLocationRepository
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.locationtracking.UserLocationRepositoryManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class LocationActivityViewModel @Inject constructor() : ViewModel() {

    /**
     * Snapshot of the stored tracking settings taken in init; later preference changes do not show
     * here.
     */
    val isLocationTrackingEnabled: Boolean
    val locationAccuracy: Int
    val locationUpdateInterval: Long
    val locationMinDistance: Int

    private val _latitudeLongitude = MutableLiveData<String>()
    /**
     * Address and timestamp start at "-" and keep it when nothing is stored.
     */
    private val _address = MutableLiveData<String>("-")
    private val _lastLocationTimeStamp = MutableLiveData<String>("-")
    private val _storageType = MutableLiveData<String>()
    private val _mapProvider = MutableLiveData<String>()

    private val repository: IUserLocationRepository

    /**
     * Each status change rewrites the storage text as the stored storage type, " - ", then the
     * status.
     */
    private val repositoryStatusObserver = Observer<String> {
        _storageType.postValue(UserDataHelper.getPrefUserLocationStorage() + " - " + it)
    }

    init {
        isLocationTrackingEnabled = UserDataHelper.isLocationActive()
        locationAccuracy = UserDataHelper.getUpdateLocationPriority()
        locationUpdateInterval = UserDataHelper.getUpdateLocationInterval()
        locationMinDistance = UserDataHelper.getUpdateLocationMinDistance()

        _latitudeLongitude.postValue("${UserDataHelper.getLastLocationLatitude()} / ${UserDataHelper.getLastLocationLongitude()}")

        val pref_last_location_address = UserDataHelper.getLastLocationAddress()
        // The !! throws if the stored address is null; a blank one leaves the "-" default.
        if (pref_last_location_address!!.isNotBlank())
            _address.postValue(pref_last_location_address)

        val lastLocationTimestamp = UserDataHelper.getLastLocationTimestamp()
        // A timestamp of zero or less means no fix yet, so "-" stays; otherwise it is formatted in
        // the device's default time zone.
        if(lastLocationTimestamp >0 ) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            _lastLocationTimeStamp.postValue(sdf.format(Date(lastLocationTimestamp)))
        }



        _storageType.postValue(UserDataHelper.getPrefUserLocationStorage())

        var mapProviderType = UserDataHelper.getMapProvider();

        // Only the VOICEPING provider, matched ignoring case, gets its OSM server URL appended.
        if(mapProviderType.equals(MapProviderType.VOICEPING.mapProviderType, ignoreCase = true))
            mapProviderType += " - ${UserDataHelper.getOSMUrl()}"

        _mapProvider.postValue(mapProviderType)

        repository = UserLocationRepositoryManager.userLocationRepository
        // observeForever is not tied to a lifecycle, so the matching removal in onCleared is what
        // stops this ViewModel being called after it is cleared.
        repository.getStatus().observeForever(repositoryStatusObserver)
    }

    fun getLatLng(): LiveData<String> {
        return _latitudeLongitude
    }

    fun getAddress(): LiveData<String> {
        return _address
    }

    fun getLastLocationTimeTimeStamp(): LiveData<String> {
        return _lastLocationTimeStamp
    }

    fun getStorageType(): LiveData<String> {
        return _storageType
    }

    fun getMapProvider(): LiveData<String> {
        return _mapProvider
    }

    override fun onCleared() {
        repository.getStatus().removeObserver(repositoryStatusObserver)
        super.onCleared()
    }
}
