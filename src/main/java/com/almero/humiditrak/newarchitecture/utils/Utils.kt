package com.almero.humiditrak.newarchitecture.utils

import com.almero.humiditrak.R
import com.almero.humiditrak.app.AppContext
import com.almero.humiditrak.utils.Common

/**
 * The "Version x (n)" line shown on beta builds.
 */
fun provideVersionInfo(): String {
    val context = AppContext.getContext()
    // The two strings are joined with no separator, so any space between them must be part of
    // R.string.version.
    return context.getString(R.string.version) + Common.getAppVersionName(context)
}
