/*
 * Wraps an Android NetworkInfo, which may be null, as value-compared data.
 */
package com.garderio.voiceping.event

import android.net.NetworkInfo

data class NetworkInfoEvent(val networkInfo: NetworkInfo?)
