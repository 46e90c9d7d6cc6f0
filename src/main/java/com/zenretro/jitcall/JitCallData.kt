/*
 * Turns the argument array of a signalling message into caller and callee IDs.
 */
package com.zenretro.jitcall

import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Parser and model class of the relevant data for JitCallService (caller/callee IDs).
 */
class JitCallData(val fromUserId: Int, val toUserId: Int) {

  companion object {

    /**
     * Arguments are joined with ", " and parsed as one JSON object, so this works when a single
     * argument renders as that object. Blank text, bad JSON, or a missing or non-numeric ID gives
     * null.
     */
    fun parse(data: Array<out Any?>): JitCallData? {
      return data
        .joinToString()
        .takeIf { it.isNotBlank() }
        ?.let {
          try {
            JSONObject(it).let { json ->
              JitCallData(
                fromUserId = json.getInt("fromUserId"),
                toUserId = json.getInt("toUserId")
              )
            }
          } catch (e: JSONException) {
            Timber.e(e)
            null
          }
        }
    }
  }
}
