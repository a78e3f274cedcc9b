/*
 * Kotlin and Java entry points for showing toasts. Every overload funnels into showToast with a
 * length and a gravity, which defaults to the bottom of the screen. The Context extensions carry
 * their own JVM names so Java callers can tell them apart from the plain functions.
 */
package com.almero.humiditrak.newarchitecture.utils

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

@JvmOverloads
fun showLongToast(context: Context, message: String, gravity: Int = Gravity.BOTTOM) {
    showToast(context, message, Toast.LENGTH_LONG, gravity)
}

@JvmOverloads
fun showShortToast(context: Context, messageId: Int, gravity: Int = Gravity.BOTTOM) {
    showShortToast(context, context.getString(messageId), gravity)
}

@JvmOverloads
fun showShortToast(context: Context, message: String, gravity: Int = Gravity.BOTTOM) {
    showToast(context, message, Toast.LENGTH_SHORT, gravity)
}

@JvmName("showShortToastFrom")
fun Context.showShortToast(messageId: Int) = showShortToast(this, messageId)

@JvmName("showLongToastFrom")
fun Context.showLongToast(message: String) = showLongToast(this, message)

private fun showToast(context: Context, message: String, length: Int, gravity: Int) {
    val toast = Toast.makeText(context, message, length)
    toast.setGravity(gravity, 0, 0)
    // Centers the text inside the toast's message view, separately from where the toast sits on
    // screen.
    val view: TextView = toast.view!!.findViewById(android.R.id.message)!!
    view.gravity = Gravity.CENTER
    toast.show()
}
