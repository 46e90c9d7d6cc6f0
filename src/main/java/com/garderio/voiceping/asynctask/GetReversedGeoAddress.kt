/*
 * Looks up an address for a latitude and longitude on a background thread through
 * LocationUtil.getAddress, then hands the text to a Callback on the main thread in onPostExecute.
 */
package com.garderio.voiceping.asynctask

import android.content.Context
import android.os.AsyncTask

import com.garderio.voiceping.locationtracking.LocationUtil

import java.io.IOException

class GetReversedGeoAddress(private val callback: Callback) : AsyncTask<GetReversedGeoAddress.Params, Void, String>() {

    data class Params(val context: Context, val latitude: Double, val longitude: Double)

    interface Callback {
        fun onSuccess(address: String)
        fun onFailure(throwable: Throwable)
    }

    /**
     * Only the first Params is read; an empty argument list or a null entry ends up in the catch
     * blocks below instead of crashing the task.
     */
    override fun doInBackground(vararg params: Params?) : String? {
        return try {
            params[0]!!.run {
                LocationUtil.getAddress(context, latitude, longitude)
            }
        } catch (e: IOException) {
            return e.message
        } catch (e: NullPointerException) {
            return e.message
        } catch (e: IndexOutOfBoundsException) {
            return e.message
        }
    }

    override fun onPostExecute(result: String?) {
        // Null and empty results both go to onFailure, so onSuccess never receives an empty
        // string.
        if (!result.isNullOrEmpty()) {
            callback.onSuccess(result!!)
        } else {
            callback.onFailure(Throwable("Address not found"))
        }
    }
}
