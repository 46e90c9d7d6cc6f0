/*
 * Central singleton that wires a signalling client, a broadcast receiver and a view holder
 * together, and turns incoming and outgoing calls into starts of the call service. init must run
 * first because it creates the lateinit fields and hooks the signalling call events. setConfig
 * stores the server URL and flags that connect and openJitCallService later pass on. Headless mode
 * forces audio-only at config time and for each incoming and outgoing call. The status queries
 * return defaults when init has not run yet.
 */
package com.zenretro.jitcall

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.facebook.soloader.SoLoader
import com.zenretro.jitcall.ui.JitCallLoaderActivity
import com.zenretro.jitcall.util.JitCallLogTree
import timber.log.Timber

/**
 * Entry point to set up and control JitCall.
 */
object JitCallManager {

  /**
   * Any method that reads this before init runs throws UninitializedPropertyAccessException.
   */
  lateinit var appContext: Context
  /**
   * Lives only as long as this object, so the loader activity opens on the first connect and not
   * again.
   */
  private var isLoaded = false
  private var isVideoEnabled = true
  private var isIncomingCallUiHidden = false
  /**
   * Read when connect runs and when a service intent is built, so setConfig should come before
   * connect.
   */
  private var serverUrl = ""
  internal var isHeadless = false
  lateinit var jitCallBroadcastReceiver: JitCallBroadcastReceiver
  lateinit var jitCallSignalling: JitCallSignalling
  lateinit var jitCallViewHolder: JitCallViewHolder
  /**
   * When null, or when it returns null, caller and callee names fall back to an empty string.
   */
  internal var jitCallEventListener: JitCallEventListener? = null

  /**
   * Calling this twice replaces all three collaborators and plants a second Timber tree, so each
   * log line would appear twice.
   */
  fun init(applicationContext: Context, logListener: JitCallLogListener?) {
    this.appContext = applicationContext
    this.jitCallSignalling = JitCallSignalling(appContext)
    this.jitCallBroadcastReceiver = JitCallBroadcastReceiver()
    this.jitCallViewHolder = JitCallViewHolder()

    // Plant Timber
    Timber.plant(if (logListener != null) JitCallLogTree(logListener) else Timber.DebugTree())

    Timber.d("Init JitCallManager")
    SoLoader.init(applicationContext, false)
    // Installed right after the signalling object is created, so no call event arrives before this
    // listener exists.
    jitCallSignalling.callEventListener = object : JitCallSignalling.CallEventListener {
      override fun onIncomingCall(callerId: Int, isVideo: Boolean) {
        // A headless setup always answers as audio-only, whatever the caller offered.
        val isVideoCall = if (isHeadless) false else isVideo
        Timber.d("onIncomingCall, callerId: $callerId, isVideoCall: $isVideoCall")
        val callerName = jitCallEventListener?.onIncomingCall(callerId) ?: ""
        // isCalling false tells the service this is an incoming call.
        openJitCallService(callerId, callerName, false, isVideoCall)
      }

      override fun onMissedCall(callerId: Int) {
        Timber.d("onMissedCall, callerId: $callerId")
        jitCallEventListener?.onMissedCall(callerId)
      }

      override fun onCancelledCall(calleeId: Int) {
        Timber.d("onCancelledCall, calleeId: $calleeId")
        jitCallEventListener?.onCancelledCall(calleeId)
      }
    }
  }

  fun setConfig(serverUrl: String, isVideoEnabled: Boolean, isHeadless: Boolean, isIncomingCallUiHidden: Boolean) {
    Timber.d(
      "setConfig, serverUrl: $serverUrl, isVideoEnabled: $isVideoEnabled, isHeadless: $isHeadless, isIncomingCallUiHidden: $isIncomingCallUiHidden"
    )
    this.serverUrl = serverUrl
    // Headless overrides the video flag; for example, setConfig(url, true, true, false) stores
    // isVideoEnabled as false.
    this.isVideoEnabled = if (isHeadless) false else isVideoEnabled
    this.isHeadless = isHeadless
    this.isIncomingCallUiHidden = isIncomingCallUiHidden
  }

  fun connect(signallingServerUrl: String, token: String, userId: Int, userName: String, userEmail: String) {
    Timber.d("Connect, signallingServerUrl: $signallingServerUrl, user ID: $userId, name: $userName, email: $userEmail")
    jitCallSignalling.setUserData(userId, userName, userEmail)
    jitCallSignalling.connect(signallingServerUrl, token)
    // The view holder gets the serverUrl and isVideoEnabled held at this moment; a later setConfig
    // reaches it only on the next connect.
    jitCallViewHolder.setData(userId, userName, userEmail, serverUrl, isVideoEnabled)

    if (!isLoaded) {
      openJitCallLoaderActivity()
      isLoaded = true
    }
  }

  fun disconnect() {
    Timber.d("Disconnect")
    // Does nothing when init has not run.
    if (::jitCallSignalling.isInitialized) {
      jitCallSignalling.disconnect()
    }
  }

  fun call(calleeId: Int, isVideoCall: Boolean) {
    // Headless turns any requested video call into a voice call.
    val isCalledVideo = if (isHeadless) false else isVideoCall
    val calleeName = jitCallEventListener?.onOutgoingCall(calleeId) ?: ""

    Timber.d("Initiate call (${if (isCalledVideo) "Video" else "Voice"}), target ID: $calleeId, target name: $calleeName")
    openJitCallService(calleeId, calleeName, true, isCalledVideo)
  }

  fun headsetButtonPressed() {
    Timber.d("headsetButtonPressed")
  }

  fun vpStateChanged(isVpIdle: Boolean) {
    Timber.d("vpStateChanged, isVpIdle: $isVpIdle")
  }

  fun isIdle(): Boolean {
    // With no signalling created yet, the manager reports idle.
    if (!::jitCallSignalling.isInitialized) return true
    return jitCallSignalling.callState == CallState.IDLE
  }

  fun isOnCall(): Boolean {
    if (!::jitCallSignalling.isInitialized) return false
    return jitCallSignalling.callState.let {
      // Only these three states count as on a call; IDLE and any other state return false.
      it == CallState.INITIATING_OUTGOING_CALL || it == CallState.PENDING_INCOMING_CALL || it == CallState.DOING_CALL
    }
  }

  fun openOngoingCallUi() {
    // 200 is the request code of the ongoing call pending intent
    JitCallService.generatePendingIntent(appContext, 200).send()
  }

  fun isNetworkConnected(): Boolean {
    if (!::jitCallSignalling.isInitialized) return false
    return jitCallSignalling.isConnected
  }

  /**
   * Set the listener for the analytics events. See [JitCallAnalyticsEventListener].
   */
  fun setAnalyticsEventListener(listener: JitCallAnalyticsEventListener) {
    JitCallAnalytics.listener = listener
  }

  /**
   * Set the listener for the call events. See [JitCallEventListener].
   */
  fun setCallEventListener(listener: JitCallEventListener) {
    jitCallEventListener = listener
  }

  internal fun openJitCallService(interlocutorId: Int, interlocutorName: String, isCalling: Boolean, isVideoCall: Boolean) {
    val intent = JitCallService.generateIntent(
      appContext,
      interlocutorId,
      interlocutorName,
      isCalling,
      isVideoCall,
      isVideoEnabled,
      serverUrl,
      isHeadless,
      isIncomingCallUiHidden
    )

    // From API 26 a service started from the background must use startForegroundService, and that
    // service has to call startForeground soon after.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      appContext.startForegroundService(intent)
    } else {
      appContext.startService(intent)
    }
  }

  private fun openJitCallLoaderActivity() {
    val intent = JitCallLoaderActivity.generateIntent(
      appContext,
      serverUrl
    ).apply {
      // Required because appContext is not an Activity context.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    appContext.startActivity(intent)
    isLoaded = true
  }

  fun registerReceiver() {
    try {
      // Exported, so broadcasts from outside the app can reach it; a failure is only logged.
      ContextCompat.registerReceiver(appContext, jitCallBroadcastReceiver, JitCallBroadcastReceiver.Action.generateIntentFilter(), ContextCompat.RECEIVER_EXPORTED)
      Timber.d("registerReceiver, successful")
    } catch (e: RuntimeException) {
      Timber.d("registerReceiver, error: ${e.message}")
    }
  }

  fun unregisterReceiver() {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException. Calling
      // this before init throws UninitializedPropertyAccessException. Both are RuntimeExceptions,
      // so the catch below logs them.
      appContext.unregisterReceiver(jitCallBroadcastReceiver)
      Timber.d("unregisterReceiver, successful")
    } catch (e: RuntimeException) {
      Timber.d("unregisterReceiver, error: ${e.message}")
    }
  }
}
