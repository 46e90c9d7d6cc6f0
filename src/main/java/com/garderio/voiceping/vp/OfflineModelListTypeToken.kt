/*
 * Captures List<OfflineModel?>? as a runtime type for Gson despite generic erasure.
 */
package com.garderio.voiceping.vp

import com.google.gson.reflect.TypeToken
import com.garderio.voiceping.model.OfflineModel

class OfflineModelListTypeToken : TypeToken<List<OfflineModel?>?>()
