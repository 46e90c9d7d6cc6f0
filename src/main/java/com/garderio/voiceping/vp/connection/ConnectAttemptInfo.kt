/*
 * Pairs a connect reason with a router URL; the URL defaults to the current primary router.
 */
package com.garderio.voiceping.vp.connection

import com.garderio.voiceping.VoiceOverApplication

data class ConnectAttemptInfo(
      val reason: ConnectReason,
      val routerUrl :String = VoiceOverApplication.sLoginCredentialHelper.router

)
