/*
 * Captures List<String?>? as a runtime type for Gson despite generic erasure.
 */
package com.garderio.voiceping.vp

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String?>?>()
