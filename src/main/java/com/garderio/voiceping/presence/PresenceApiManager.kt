package com.garderio.voiceping.presence

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * A class that manages the communication between VoicePing application and Presence API.
 */
object PresenceApiManager {
    /**
     * One shared client, so all presence calls reuse its connection pool; connect, read and write
     * each time out after 30 s.
     */
    private val httpClient= OkHttpClient.Builder()
        .connectTimeout(30,TimeUnit.SECONDS)
        .readTimeout(30,TimeUnit.SECONDS)
        .writeTimeout(30,TimeUnit.SECONDS).build()
    /**
     * Get particular user presence info from presence API with callback
     * @param baseUrl received base url via JWT token
     * @param vpToken the token that was used for authentication for voiceping
     * @param userId user id of the user to check
     * @param callback receives the response of the request
     */
    fun getUserPresence(baseUrl:String,vpToken: String,userId:Int,callback: Callback) {
        // userId is an Int, so it needs no URL encoding in the query string.
        val request = Request.Builder().url("$baseUrl/api/v1/presence?userId=$userId")
            .addHeader("Authorization", "Bearer $vpToken")
            .get().build()

        // The call runs asynchronously through the Firebase Performance wrapper so it gets traced;
        // the callback runs on an OkHttp worker thread, not the main thread.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), callback)
    }

    /**
     * Update local user presence info to presence API with a callback
     * @param baseUrl received base url via JWT token
     * @param vpToken the token that was used for authentication for voiceping
     * @param callback receives the response of the request
     */
    fun updatePresence(baseUrl:String,vpToken: String,callback: Callback){
        // The body is empty with no media type. No user id is sent; only the bearer token goes
        // with the request.
        val request = Request.Builder().url("$baseUrl/api/v1/presence")
            .addHeader("Authorization", "Bearer $vpToken")
            .post(RequestBody.create(null,"")).build()
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), callback)
    }
}
