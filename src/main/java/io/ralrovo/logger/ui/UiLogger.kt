/*
 * Shows every log item as a short Android Toast on config.context, with its Verbosity level label
 * in front; no level filtering or time restriction is applied.
 */
package io.ralrovo.logger.ui

import android.widget.Toast
import io.ralrovo.logger.LoggingDestination
import io.ralrovo.logger.models.LogItem
import io.ralrovo.logger.models.UiConfig
import io.ralrovo.logger.models.Verbosity

class UiLogger(private val config: UiConfig): LoggingDestination {

    /**
     * Produces "<level>: <log>", where the level label comes from Verbosity.
     */
    private fun createLog(level: String, logItem: LogItem): String {
        return "$level: ${logItem.log}"
    }

    /**
     * Toast.makeText needs a thread with a Looper, which is usually the main thread.
     */
    private fun showOnUi(message: String) {
        Toast.makeText(config.context, message, Toast.LENGTH_SHORT).show()
    }

    override fun debug(logItem: LogItem) {
        showOnUi(createLog(Verbosity.DEBUG.level, logItem))
    }

    override fun error(logItem: LogItem) {
        showOnUi(createLog(Verbosity.ERROR.level, logItem))
    }

    override fun info(logItem: LogItem) {
        showOnUi(createLog(Verbosity.INFO.level, logItem))
    }

    override fun warning(logItem: LogItem) {
        showOnUi(createLog(Verbosity.WARNING.level, logItem))
    }

}
