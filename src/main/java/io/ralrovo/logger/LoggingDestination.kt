/*
 * Common contract each destination implements, one method per severity level.
 */
package io.ralrovo.logger

import io.ralrovo.logger.models.LogItem

interface LoggingDestination {
    fun debug(logItem: LogItem)
    fun info(logItem: LogItem)
    fun warning(logItem: LogItem)
    fun error(logItem: LogItem)
}
