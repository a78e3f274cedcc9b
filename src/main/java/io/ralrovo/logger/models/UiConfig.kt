/*
 * Wraps one Android Context in a data class so it travels as a single value.
 */
package io.ralrovo.logger.models

import android.content.Context

data class UiConfig(val context: Context)
