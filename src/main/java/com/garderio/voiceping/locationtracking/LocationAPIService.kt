/*
 * Declares the Retrofit endpoints for sending location and user data and reading last known
 * locations, with the token sent as the Authorization header on each call.
 */
package com.garderio.voiceping.locationtracking

import com.garderio.voiceping.model.OwnUserLocationModel
import com.garderio.voiceping.model.UserLocationModel
import retrofit.client.Response
import retrofit.Callback
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query

interface LocationAPIService {

    /**
     * Because it takes a Callback, Retrofit runs this asynchronously and hands the raw Response to
     * the callback.
     */
    @POST("/v2/location")
    fun addLocation(@Header("Authorization") token: String, @Body body: UserLocationModel, callback: Callback<Response>)

    @POST("/v2/user")
    fun registerUser(@Header("Authorization") token: String, @Body body: OwnUserLocationModel, callback: Callback<Response>)

    /**
     * Returning a value makes this call synchronous, blocking the calling thread.
     */
    @GET("/v2/users/{userId}")
    fun getUserLastLocation(@Header("Authorization") token: String, @Path("userId") userId: Int, @Query("timeFilter") timeFilter: String): UserLocationModel?

    @GET("/v2/users")
    fun getUsersLastLocation(@Header("Authorization") token: String, @Query("company") company: String, @Query("timeFilter") timeFilter: String): List<UserLocationModel>
}
