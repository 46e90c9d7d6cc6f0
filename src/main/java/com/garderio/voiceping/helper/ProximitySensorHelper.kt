/*
 * Answers whether something is close to the device's proximity sensor, as a suspending call. It
 * registers a listener that keeps the latest distance, waits 1.5 seconds on a background
 * coroutine, then compares the last reading with the sensor's maximum range. It then resumes the
 * caller and unregisters the listener. Devices without a sensor manager or proximity sensor get
 * false at once, after a log line.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.garderio.voiceping.VPLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProximitySensorHelper {
    /**
     * Resumes exactly once on each path: either immediately when no sensor exists, or from the
     * delayed coroutine.
     */
    suspend fun isCloseToAnObject(context: Context): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            if (!isSensorExist(context)) {
                continuation.resume(false)
                return@suspendCoroutine
            }
            val sensorManager =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

            // The `!!` relies on the isSensorExist check above having already found a default
            // proximity sensor.
            val sensor: Sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)!!

            // Starting at the maximum range means no event within the wait reads as "far", so the
            // result is false.
            var lastRead = sensor.maximumRange

            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    // Only the first value is kept, and each event overwrites the previous one, so
                    // just the reading nearest the deadline counts.
                    lastRead = event.values[0]

                    VPLog.getInstance().logDefault(
                        ScreenHelper.TAG,
                        "Proximity distance:$lastRead max:${sensor.maximumRange}"
                    )
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            }

            sensorManager.registerListener(
                listener,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )

            val job = Job()

            // Give the sensor time to report before taking the last reading
            CoroutineScope(job).launch(Dispatchers.IO) {
                delay(1500)
                VPLog.getInstance().logDefault(
                    ScreenHelper.TAG,
                    "Proximity distance (last):$lastRead max:${sensor.maximumRange}"
                )
                // Any distance below the maximum counts as near. With a maximum of 5.0, a reading
                // of 0.0 gives true and 5.0 gives false. The caller is resumed before the listener
                // is removed.
                continuation.resume(lastRead < sensor.maximumRange)
                sensorManager.unregisterListener(listener)

                job.complete()
            }
        }
    }

    /**
     * Returns false and logs which lookup failed when the sensor service or the default proximity
     * sensor is absent.
     */
    private fun isSensorExist(context: Context): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (sensorManager == null) {
            VPLog.getInstance().logDefault("ProximitySensorHelper", "sensorManager == null")
            return false
        }
        val proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        if (null == proximity) {
            VPLog.getInstance().logDefault("ProximitySensorHelper", "proximity sensor == null")
            return false
        }
        return true
    }
}
