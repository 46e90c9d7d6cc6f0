/*
 * Declares the location repository contract: writing a user's location, suspending reads of one
 * user's or all users' last locations (each given a DBUserAdapter), and a LiveData status stream.
 */
package com.garderio.voiceping.locationtracking

import androidx.lifecycle.LiveData
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.model.UserLocationModel

interface IUserLocationRepository {
    fun addLocation(company: String, userId: String, lat: Double, lng: Double, address: String, accuracy: Float?)
    suspend fun getUserLastLocation(userId: Int, dbUserAdapter: DBUserAdapter): UserLocationModel?
    suspend fun getUsersLastLocation(companyName: String, dbUserAdapter: DBUserAdapter): List<UserLocationModel>
    fun getStatus(): LiveData<String>
}
