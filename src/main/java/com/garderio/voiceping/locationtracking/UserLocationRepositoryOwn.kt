/*
 * Fetches and posts user locations through the API service that LocationStore builds from a base
 * URL, sending the bearer token that setUp stores, so setUp must run before any other call. Both
 * reads ask for last locations with a cutoff 30 days before now and attach the local user record
 * from DBUserAdapter. addLocation sends a position asynchronously and reports the outcome through
 * a LiveData status string that starts as "PREPARING". When the server answers with error code 1,
 * the current user is registered and the same location is sent again.
 */
package com.garderio.voiceping.locationtracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Timestamp
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.OwnUserLocationModel
import com.garderio.voiceping.model.UserLocationModel
import com.garderio.voiceping.network.response.BaseResponse
import retrofit.client.Response
import retrofit.Callback
import retrofit.RetrofitError
import java.util.Calendar
import java.util.Date

class UserLocationRepositoryOwn: IUserLocationRepository {

    val TAG = "UserLocationRepositoryOwn"

    var baseUrl: String = ""
    var token: String = ""

    fun setUp(baseUrl: String, token: String) {
        this.baseUrl = baseUrl
        // Callers pass the raw token because the "Bearer " prefix is added here; calling setUp
        // again replaces both values.
        this.token = "Bearer $token"

        VPLog.getInstance().logDefault(TAG, "setup. url:$baseUrl")
    }

    override suspend fun getUsersLastLocation(companyName: String, dbUserAdapter: DBUserAdapter): List<UserLocationModel> {
        val locationService = LocationStore.getLocationAPIService(baseUrl)

        // The cutoff is sent as an ISO date string built from get30DaysAgoDate; a null body from
        // the service yields an empty list.
        val users = locationService.getUsersLastLocation(
            token, companyName, Utils.getISODate(
                get30DaysAgoDate()))
            ?: return emptyList<UserLocationModel>()

        // set user and parse the update time
        users
            .forEach { usersLastLocation ->
                usersLastLocation.user = dbUserAdapter.getUserbyUsername(usersLastLocation.username)

                // A parse failure is only logged and leaves updated unchanged, so one bad
                // timestamp does not drop the whole list.
                try {
                    usersLastLocation.updated = com.google.firebase.Timestamp(Utils.getDateFromISODate(usersLastLocation.updated_at))
                } catch (e: Exception) {
                    VPLog.getInstance().logDefault(TAG, "Error parsing date. Updated: ${usersLastLocation.updated_at}")
                }
            }

        return users
    }

    override suspend fun getUserLastLocation(userId: Int, dbUserAdapter: DBUserAdapter): UserLocationModel? {
        val locationService = LocationStore.getLocationAPIService(baseUrl)

        // A null response returns null, but any exception returns an empty UserLocationModel
        // instead, so callers see two different shapes of "no location".
        return try {
            locationService.getUserLastLocation(token, userId, Utils.getISODate(get30DaysAgoDate()))?.apply {
                user = dbUserAdapter.getUserbyId(user_id)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            VPLog.getInstance().logDefault(TAG, "Error getUsersLastLocation: ${e.message}")
            UserLocationModel()
        }
    }

    /**
     * Holds "PREPARING" until the first send, then "READY" or an error message; postValue lets the
     * Retrofit callbacks update it from any thread.
     */
    private val _status = MutableLiveData<String>("PREPARING")
    override fun getStatus(): LiveData<String> = _status

    override fun addLocation(company: String, userId: String, lat: Double, lng: Double, address: String, accuracy: Float?) {
        val locationService = LocationStore.getLocationAPIService(baseUrl)

        // company and userId are not placed in the request body; only address, coordinates and
        // accuracy are sent.
        locationService.addLocation(token, UserLocationModel(
            address = address,
            lat = lat,
            lng = lng,
            accuracy = accuracy?.toDouble()),
            object: Callback<Response> {
                override fun success(t: Response?, response: retrofit.client.Response?) {
                    VPLog.getInstance().logDefault(TAG, "Location data is successfully updated. lat: $lat, lng: $lng, accuracy: ${accuracy}")
                    _status.postValue("READY")
                }

                override fun failure(error: RetrofitError?) {
                    try {
                        // If error is null or its body cannot be read as BaseResponse, the
                        // exception lands in the outer catch, which posts a generic error status.
                        val errorPojo: BaseResponse = error!!.getBodyAs(BaseResponse::class.java) as BaseResponse

                        // errorCode 1 registers the user and retries; other codes post an error status.
                        when(errorPojo.errorCode) {
                            1 -> { //must be register first

                                val user = UserDataHelper.getUser()
                                // Each !! throws if the stored user lacks that field, and that
                                // exception is also handled by the outer catch.
                                val newRegister = OwnUserLocationModel(user.displayName!!, user.username!!, user.id, user.company!!)
                                locationService.registerUser(token, newRegister, object: Callback<Response> {
                                    override fun success(t: Response?, response: retrofit.client.Response?) {
                                        // Re-sends with the same arguments, so the status is set
                                        // again by that attempt's own callbacks.
                                        addLocation(company, userId, lat, lng, address, accuracy)
                                    }

                                    override fun failure(error: RetrofitError?) {
                                        VPLog.getInstance().logDefault(TAG, "registerUser failure: ${error?.message}")
                                        _status.postValue("Register user error: ${error?.message}")
                                    }
                                })
                            }
                            else -> {
                                VPLog.getInstance().logDefault(TAG, "addLocation failure: ${error.message}")
                                _status.postValue("Add location error: ${error.message}")
                            }
                        }
                    } catch (ex: Exception) {
                        VPLog.getInstance().logDefault(TAG, "addLocation failure: ${error?.message}")
                        _status.postValue("Add location error: ${error?.message}")
                    }
                }
            })
    }

    /**
     * Calendar.add on DATE rolls month and year as needed and keeps the current time of day in the
     * default time zone.
     */
    fun get30DaysAgoDate(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -30)
        return cal.time
    }
}
