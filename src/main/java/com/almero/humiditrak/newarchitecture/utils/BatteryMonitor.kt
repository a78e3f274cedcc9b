/*
 * Logs battery and power-saver events through the app logger. init reads the current saver state
 * once, then registers one receiver for battery-changed, low, okay and saver-change broadcasts.
 * The receiver sends each action to a logging handler. Level and saver state are cached in fields,
 * so repeated broadcasts with an unchanged value are not logged again.
 */
package com.almero.humiditrak.newarchitecture.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager

import com.almero.humiditrak.R

import io.ralrovo.logger.Log

class BatteryMonitor(val context: Context) {
    /**
     * -1 matches no real level, so the first real level reported is always logged.
     */
    private var previousLevel = -1
    /**
     * Null until the first check, so the state read in init is always logged, since a Boolean
     * never equals null.
     */
    private var isSaverModeEnabledPreviously: Boolean? = null

    private fun isSaverModeEnabled(): Boolean {
        val systemService = context.getSystemService(Context.POWER_SERVICE)
        return (systemService as PowerManager).isPowerSaveMode
    }

    private fun onPowerSaveModeChanged() {
        val isSaverModeEnabled = isSaverModeEnabled()
        if (isSaverModeEnabled != isSaverModeEnabledPreviously) {
            isSaverModeEnabledPreviously = isSaverModeEnabled
            val onOrOff =
                context.getString(if (isSaverModeEnabled) R.string.enabled else R.string.disabled)
            Log.i(context.getString(R.string.battery_saver_mode_status, onOrOff))
        }
    }

    private val batteryLevelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Defaults to -1 when the broadcast carries no level.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val action = intent.action ?: return
            when (action) {
                Intent.ACTION_BATTERY_LOW -> {
                    Log.i(context.getString(R.string.battery_low_level, level))
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.i(context.getString(R.string.battery_ok_level, level))
                }
                Intent.ACTION_BATTERY_CHANGED -> onBatteryChanged(level)
                PowerManager.ACTION_POWER_SAVE_MODE_CHANGED -> onPowerSaveModeChanged()
            }
        }
    }

    fun onBatteryChanged(level: Int) {
        if (level != previousLevel) {
            previousLevel = level
            Log.i(context.getString(R.string.battery_level, level))
        }
    }

    fun init() {
        // Records the starting saver state so later change broadcasts are compared against it.
        onPowerSaveModeChanged();

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level right away.
        context.registerReceiver(batteryLevelReceiver, filter)
    }

    companion object {
        const val ACTION_BATTERY_LOW = Intent.ACTION_BATTERY_LOW
        const val ACTION_BATTERY_OKAY = Intent.ACTION_BATTERY_OKAY
    }
}
