/*
 * Sends each log item to Android logcat at the matching priority, with the item's class name as
 * the tag and its formatted log text as the message.
 */
package io.ralrovo.logger.console

import android.util.Log
import io.ralrovo.logger.LoggingDestination
import io.ralrovo.logger.models.LogItem

class ConsoleLogger : LoggingDestination {
    override fun debug(logItem: LogItem) {
        Log.d(logItem.className, logItem.log)
    }

    override fun error(logItem: LogItem) {
        Log.e(logItem.className, logItem.log)
    }

    override fun info(logItem: LogItem) {
        Log.i(logItem.className, logItem.log)
    }

    override fun warning(logItem: LogItem) {
        Log.w(logItem.className, logItem.log)
    }

}
