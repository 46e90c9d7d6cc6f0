/*
 * Reasons given to VPConnector connect calls; BackupRouterManager passes
 * PRIMARY_ROUTER_NOT_CONNECTED_AFTER_SOME_TIME and CONNECTED_TO_SECONDARY_ROUTER.
 */
package com.garderio.voiceping.vp.connection

enum class ConnectReason {
      TOTAL_DISCONNECT,
      SIMULATE_DIRTY_SOCKET_ATTEMPT,
      FAILED_CONNECTION_TEST,
      NETWORK_CHANGE,
      PRIMARY_ROUTER_NOT_CONNECTED_AFTER_SOME_TIME,
      CONNECTED_TO_SECONDARY_ROUTER,
      ACTIVE_SOCKET_IS_NULL,
      SOCKET_IS_REMOVED_OR_CLOSED_ALREADY,
      SIMULATE_FAILOVER
}
