/*
 * Router settings: a url and a ping_interval as Long; @Keep preserves the field names.
 */
package com.garderio.voiceping.network.response

import androidx.annotation.Keep

@Keep
data class RouterResponse(val url: String, val ping_interval: Long)
