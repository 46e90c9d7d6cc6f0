/*
 * Socket states carried by WebSocketEvent; all three CONNECTED variants count as connected for
 * router failover.
 */
package com.garderio.voiceping.vp.connection

enum class ConnectionState {
      CONNECTING,
      CONNECTED,
      CONNECTED_CLEAN,
      CONNECTED_CLEAN_SELECTED,
      DISCONNECTED,
      TOTAL_DISCONNECTED
}
