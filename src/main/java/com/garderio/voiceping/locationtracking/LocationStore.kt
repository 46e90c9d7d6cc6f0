package com.garderio.voiceping.locationtracking

import com.squareup.okhttp.OkHttpClient
import retrofit.RestAdapter
import retrofit.client.OkClient
import java.util.concurrent.TimeUnit

/**
 * Builds the REST client of the intranet location server; the last one is reused while the base
 * URL stays the same.
 */
object LocationStore {
    private var lastBaseUrl: String? = null
    private var lastService: LocationAPIService? = null

    @Synchronized
    fun getLocationAPIService(baseUrl: String): LocationAPIService {
        val cached = lastService
        if (cached != null && baseUrl == lastBaseUrl) {
            return cached
        }
        val okHttpClient = OkHttpClient()
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS)
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS)
        val service = RestAdapter.Builder()
            .setEndpoint(baseUrl)
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(OkClient(okHttpClient))
            .build()
            .create(LocationAPIService::class.java)
        lastBaseUrl = baseUrl
        lastService = service
        return service
    }
}
