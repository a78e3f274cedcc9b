/*
 * Detects a sustained shake from accelerometer readings and notifies a single callback. Each
 * sample's squared magnitude is compared to a squared threshold. Readings above it update
 * firstShakeTime and lastShakeTime, and the first reading below it after a quiet gap decides
 * whether the shake lasted long enough. Zero in lastShakeTime marks the idle state, and nothing is
 * reported until start supplies a callback.
 */
package com.almero.humiditrak.newarchitecture.sendreport

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock

class ShakeListener(private val sensorManager: SensorManager?) {

    interface Callback {
        fun onDeviceShaken()
    }

    private val listener: SensorEventListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            val sensor = event.sensor
            when (sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    val values = event.values
                    val gX = values[0]
                    val gY = values[1]
                    val gZ = values[2]
                    val gForce = gX * gX + gY * gY + gZ * gZ

                    // With the default of 1.5, the threshold becomes 2.25 × 9.80665², about 216.4,
                    // so a reading counts as shaking when the total acceleration exceeds 1.5 times
                    // gravity.
                    if (gForce > threshold) {
                        onShaking()
                    } else {
                        onNotShaking()
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

    }

    private var threshold: Double = DEFAULT_THRESHOLD
    private var callback: Callback? = null
    private var firstShakeTime: Long = 0
    private var lastShakeTime: Long = 0

    init {
        threshold *= threshold // threshold * threshold extracted, because the gForce is squared
        threshold = threshold * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH
    }

    private fun onShaking() {
        val time = SystemClock.uptimeMillis()
        if (wasNotShakingBefore()) {
            firstShakeTime = time
        }
        lastShakeTime = time
    }

    private fun onNotShaking() {
        val time = SystemClock.uptimeMillis()
        // A calm reading ends the shake only once more than 300 ms have passed since the last
        // strong reading, so shorter dips keep the current shake going.
        if (wasShakingBefore() && isShakingNotRestarted(time)) {
            // For example, strong readings from 1000 to 1800 ms followed by a calm one at 2150 ms
            // give a gap of 350 ms and a duration of 800 ms, so the callback fires. A duration of
            // 700 ms or less resets the state without firing.
            if (wasShakingLongEnough(lastShakeTime, firstShakeTime)) {
                callback?.onDeviceShaken()
            }
            // Resetting both times to zero returns to idle, so the next strong reading starts a
            // new shake.
            lastShakeTime = 0
            firstShakeTime = 0
        }
    }

    private fun wasNotShakingBefore(): Boolean {
        return lastShakeTime == 0L
    }

    private fun wasShakingBefore(): Boolean {
        return lastShakeTime > 0L
    }

    private fun isShakingNotRestarted(time: Long): Boolean {
        return time - lastShakeTime > ALLOWED_SHAKE_GAP_TIME
    }

    private fun wasShakingLongEnough(lastShakeTime: Long, firstShakeTime: Long): Boolean {
        return (lastShakeTime - firstShakeTime) > REQUIRED_SHAKE_DURATION_MILLIS
    }

    fun start(callback: Callback) {
        this.callback = callback
        // The listener receives accelerometer samples at UI rate until stop unregisters it.
        sensorManager?.registerListener(
            listener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    fun stop() {
        sensorManager?.unregisterListener(listener)
        callback = null
    }

    companion object {
        const val ALLOWED_SHAKE_GAP_TIME = 300L
        const val REQUIRED_SHAKE_DURATION_MILLIS = 700L
        const val DEFAULT_THRESHOLD = 1.5
    }
}
