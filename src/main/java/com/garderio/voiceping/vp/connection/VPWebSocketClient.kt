package com.garderio.voiceping.vp.connection

/**
 * Package-wide log tag; inside VPConnector its own TAG shadows it.
 */
const val TAG = "VPWebSocketClient"
