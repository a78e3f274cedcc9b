/*
 * Colors the status bar from R.color.status_bar and picks the icon contrast. When the color is
 * pure white, it sets dark icons on API 23 and up, and uses a black bar below that.
 */
package com.almero.humiditrak.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.almero.humiditrak.R

object StatusBarUtils {

    fun setStatusBar(context: Context, window: Window) {
        // Setting this flag and clearing translucent status are both needed for statusBarColor to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.statusBarColor = context.resources.getColor(R.color.status_bar)
        // Masking with 0xffffff drops alpha, so 0xFFFFFFFF becomes "ffffff"; toHexString drops
        // leading zeros, so only pure white matches.
        val hex = Integer.toHexString(ContextCompat.getColor(context, R.color.status_bar) and 0xffffff)
        val isWhiteStatusBar = hex.equals("ffffff", ignoreCase = true)
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            if (isWhiteStatusBar) {
                // Adds the light-status-bar bit and leaves the other visibility flags as they
                // were.
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-status-bar bit, which gives light icons for non-white
                // colors.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (isWhiteStatusBar) {
            // Dark status bar icons are unavailable here, so fall back to a black status bar
            window.statusBarColor = Color.BLACK
        }
    }
}
