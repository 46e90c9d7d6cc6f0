/*
 * Runs connection checks: an HTTP GET to a URL whose outcome and elapsed time are written to the
 * log. The singleton registers itself for events and builds one shared client when it is first
 * accessed. When a websocket event reports a connected, disconnected or fully disconnected state
 * and verbose logging is enabled, it tests a fixed URL and tags the log lines with the socket id.
 */
package com.garderio.voiceping.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.vp.connection.ConnectionState

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object NetworkTest {

    const val TAG = "NetworkTest"

    private val timeoutInSeconds = 10L
    private val httpClient: OkHttpClient

    init {
        // Registration happens in the object initializer, so events are delivered only after
        // something first references NetworkTest.
        EventBus.getDefault().register(this)
        // One client serves every test, and each of connect, read and write is capped at 10
        // seconds.
        httpClient =
                OkHttpClient.Builder()
                        .connectTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
                        .readTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
                        .writeTimeout(this.timeoutInSeconds, TimeUnit.SECONDS)
                        .build()
    }


    fun test(url: String, testId: Int = 0) {
        val request = Request.Builder()
                .url(url)
                .get()
                .build()

        // The start time is taken before enqueueing, so a call started at 1000ms and answered at
        // 1350ms logs 350ms, queue wait included.
        val starTest = System.currentTimeMillis()
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                VPLog.getInstance().logDefault(TAG, "connection test: $url, testId: $testId FAILED. Error: ${e.message} time: ${System.currentTimeMillis()-starTest}ms.")
            }

            override fun onResponse(call: Call, response: Response) {
                VPLog.getInstance().logDefault(TAG, "connection test: $url, testId: $testId success. response: ${response.code} time: ${System.currentTimeMillis()-starTest}ms")
                // The body is never read, so the response is closed here to release its
                // connection.
                response.close()
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWebSocketEvent(event: WebSocketEvent) {
        // All other connection states are ignored.
        if (event.getConnectionState() != ConnectionState.CONNECTED
                && event.getConnectionState() != ConnectionState.DISCONNECTED
                && event.getConnectionState() != ConnectionState.TOTAL_DISCONNECTED) {
            return
        }
        if (!UserDataHelper.getEnableVerboseLogging()) {
            return
        }

        VPLog.getInstance().logDefault(TAG, "connection test: https://www.google.com, testId: ${event.getSocketId()} trigger: ${event.getConnectionState()}")

        // The socket id serves as the test id
        test("https://www.google.com", event.getSocketId())
    }
}
