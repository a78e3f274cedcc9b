/*
 * Small Kotlin extensions: e-mail checking delegated to Common, hiding a view with GONE so that it
 * takes no space, and starting an activity by its class.
 */
package com.almero.humiditrak.newarchitecture.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.almero.humiditrak.utils.Common

fun String.isValidEmail(): Boolean = Common.isValidEmail(this)

fun View.makeVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.startActivity(activityClass: Class<out Activity>) {
    startActivity(Intent(this, activityClass))
}
