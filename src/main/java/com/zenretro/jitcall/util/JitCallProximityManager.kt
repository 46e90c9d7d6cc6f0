/*
 * Turns the screen off while something is near the proximity sensor during a call, by holding a
 * proximity screen-off wake lock, and releases the lock when the reading goes far. The constructor
 * creates the wake lock and looks up the sensor. start registers for readings, and stop
 * unregisters and releases any lock still held so the screen comes back on. Each start should be
 * paired with stop, since the listener stays registered until then.
 */
package com.zenretro.jitcall.util

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import timber.log.Timber

class JitCallProximityManager(private val activity: Activity) : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    private var wakeLock: PowerManager.WakeLock? = null

    init {
        initWakeLock()
        initProximitySensor()
    }

    private fun initWakeLock() {
        // The wake-lock level is read by reflection, and 32 is used if the field lookup fails.
        val powerLevel: Int = try {
            val proximityClass = PowerManager::class.java
            proximityClass.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null)
        } catch (t: Throwable) {
            t.printStackTrace()
            32
        }

        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(powerLevel, activity.localClassName)
    }

    private fun initProximitySensor() {
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager == null) {
            Timber.d("SensorManager is null!")
        }

        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        if (proximitySensor == null) {
            Timber.d("Proximity sensor is null!")
        }
    }

    fun start() {
        if (sensorManager == null) {
            return
        } else {
            Timber.d("Start listening for proximity sensor change")
            sensorManager?.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stop() {
        if (sensorManager != null) {
            Timber.d("Stop listening for proximity sensor change")
            sensorManager?.unregisterListener(this)
        }
        // Without this release the screen would stay off after the listener is removed, because no
        // far reading would arrive to release the lock.
        if (wakeLock != null && wakeLock?.isHeld == true) {
            Timber.d("WakeLock is held. Screen is OFF. But proximity sensor change is stopped. Should release WakeLock and turn the screen ON.")
            wakeLock?.release()
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.values.isNotEmpty() && event.sensor.type == Sensor.TYPE_PROXIMITY) {
            val wakeLockHeld = wakeLock?.isHeld ?: false
            // A reading below the sensor's maximum range counts as near. With a maximum of 5, a
            // reading of 0 is near and 5 is far.
            if (event.values[0] < event.sensor.maximumRange) {
                Timber.d("Proximity value is near. Should turn off the screen.")
                // The held check keeps a second acquire from stacking on the lock, which is
                // reference-counted by default.
                if (!wakeLockHeld) {
                    // The one-hour timeout (60 * 60 * 1000 ms) lets the lock lapse on its own if
                    // no far reading ever arrives.
                    wakeLock?.acquire(1 * 60 * 60 * 1000L)
                }
            } else {
                Timber.d("Proximity value is far. Should turn on the screen.")
                if (wakeLockHeld) {
                    wakeLock?.release()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // nothing to do
    }
}
