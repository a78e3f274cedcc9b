/*
 * Builds up to four logging destinations from a LoggerConfig and routes log items to them. The
 * init block creates each destination whose config allows it, stores it in its own field and
 * appends it to a shared list, so list order is remote, file, console, UI. The broadcast methods
 * send an item to every listed destination, while the per-destination methods send to just one,
 * with the verbosity choosing which call is made. The fields are only assigned during
 * construction.
 */
package io.ralrovo.logger

import android.os.Environment
import android.util.Log

import io.ralrovo.logger.console.ConsoleLogger
import io.ralrovo.logger.file.FileLogger
import io.ralrovo.logger.models.LogItem
import io.ralrovo.logger.models.LoggerConfig
import io.ralrovo.logger.models.Verbosity
import io.ralrovo.logger.models.logAccordingToVerbosity
import io.ralrovo.logger.remote.RemoteLogger
import io.ralrovo.logger.ui.UiLogger

class LoggingCoordinator(private val config: LoggerConfig) {
    private val enabledLoggers = arrayListOf<LoggingDestination?>()
    private var consoleLogger: LoggingDestination? = null
    private var fileLogger: LoggingDestination? = null
    private var remoteLogger: LoggingDestination? = null
    private var uiLogger: LoggingDestination? = null

    init {
        initRemoteLogging()
        initFileLogging()
        initConsoleLogging()
        initUiLogging()
    }

    private fun initConsoleLogging() {
        if (config.isConsoleLoggingEnabled) {
            consoleLogger = ConsoleLogger()
            enabledLoggers.add(consoleLogger)
        }
    }

    private fun initFileLogging()  {
        // File logging needs both the config flag and mounted external storage at construction
        // time; if storage is unmounted then, file logging stays off for this object's whole life,
        // even if storage is mounted later.
        val isExternalDirectoryAvailable = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        if (config.isFileLoggingEnabled() && isExternalDirectoryAvailable) {
            val fileConfig = config.fileConfig
            if (fileConfig != null) {
                fileLogger = FileLogger(fileConfig)
                enabledLoggers.add(fileLogger)
            }
        }
    }

    /**
     * Unlike the other destinations, remote logging checks no enable flag: a non-null remoteConfig
     * alone turns it on.
     */
    private fun initRemoteLogging() {
        val remoteConfig = config.remoteConfig
        if (remoteConfig != null) {
            remoteLogger = RemoteLogger(remoteConfig)
            enabledLoggers.add(remoteLogger)
        }
    }

    private fun initUiLogging() {
        if (config.isUiLoggingEnabled()) {
            val uiConfig = config.uiConfig
            if (uiConfig != null) {
                uiLogger = UiLogger(uiConfig)
                enabledLoggers.add(uiLogger)
            }
        }
    }

    fun debug(logItem: LogItem) {
        enabledLoggers.forEach {
            it?.debug(logItem)
        }
    }

    fun info(logItem: LogItem) {
        enabledLoggers.forEach {
            it?.info(logItem)
        }
    }

    fun warning(logItem: LogItem) {
        enabledLoggers.forEach {
            it?.warning(logItem)
        }
    }

    fun error(logItem: LogItem) {
        enabledLoggers.forEach {
            it?.error(logItem)
        }
    }

    fun consoleLog(verbosity: Verbosity, logItem: LogItem) {
        // With the destination off, an error goes to the platform log under an empty tag and the
        // item is dropped without throwing.
        if (consoleLogger == null) { Log.e("", "Console logging is disabled") }
        consoleLogger?.let { logAccordingToVerbosity(verbosity, it, logItem) }
    }

    fun fileLog(verbosity: Verbosity, logItem: LogItem) {
        if (fileLogger == null) { Log.e("", "File logging is disabled") }
        fileLogger?.let { logAccordingToVerbosity(verbosity, it, logItem) }
    }

    fun remoteLog(verbosity: Verbosity, logItem: LogItem) {
        if (remoteLogger == null) { Log.e("", "Remote logging is disabled") }
        remoteLogger?.let { logAccordingToVerbosity(verbosity, it, logItem) }
    }

    fun uiLog(verbosity: Verbosity, logItem: LogItem) {
        if (uiLogger == null) { Log.e("", "UI logging is disabled") }
        uiLogger?.let { logAccordingToVerbosity(verbosity, it, logItem) }
    }
}
