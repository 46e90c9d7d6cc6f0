/*
 * Holds one license_code string; @Keep preserves its name for JSON mapping.
 */
package com.garderio.voiceping.network.response

import androidx.annotation.Keep

@Keep
data class LicenseCodeResponse(val license_code: String)
