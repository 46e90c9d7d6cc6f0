/*
 * Requests a Firebase custom token from the location backend over OkHttp, sending the caller's
 * token as a Bearer credential. Each instance builds one client with 30-second connect, read and
 * write timeouts and reuses it for every call.
 */
package com.garderio.voiceping.locationtracking

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class LocationApiManager {
    private val httpClient: OkHttpClient

    init {
        httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun requestFirebaseToken(
        baseUrl: String,
        vpToken: String,
        callback: Callback,
    ) {
        val req = Request.Builder()
            .url("$baseUrl/request-token")
            .addHeader("Authorization", "Bearer $vpToken")
            .post(RequestBody.create(null, ""))
            .build()
        // The call is enqueued asynchronously through the Firebase Performance wrapper so it is
        // traced, and the callback runs on an OkHttp thread.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req), callback)
    }

}
