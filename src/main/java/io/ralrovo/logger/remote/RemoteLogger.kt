/*
 * Sends LogItem messages to an SLF4J logger, putting the configured user email in front of each
 * one. On construction it also writes one info-level summary of the user and device. Every write,
 * the summary included, is skipped once isExpired reports that config.timeRestriction has expired.
 */
package io.ralrovo.logger.remote

import android.os.Build
import android.provider.Settings
import io.ralrovo.logger.LoggingDestination
import io.ralrovo.logger.extensions.isExpired
import io.ralrovo.logger.models.LogItem
import io.ralrovo.logger.models.RemoteConfig
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RemoteLogger(private val config: RemoteConfig): LoggingDestination {

    /**
     * The logger name is the package name with ".android" added to the end.
     */
    private var remoteLogger: Logger = LoggerFactory.getLogger("" + config.packageName + ".android")

    /**
     * The device identifier, model and OS release are read on every construction, but the summary
     * is only logged if the time restriction has not yet expired.
     */
    init {
        val userInfo = RemoteLogUserInfo(
                config.userEmail,
                Settings.Secure.getString(config.contentResolver, Settings.Secure.ANDROID_ID),
                Build.MODEL,
                Build.VERSION.RELEASE,
                config.frameworkVersion,
                config.appVersion,
                config.appBuildNumber
        )
        if (isNotExpired())
            remoteLogger.info(userInfo.toString())
    }

    private fun createLog(logItem: LogItem): String {
        return "${config.userEmail}: ${logItem.log}"
    }

    /**
     * This is checked on every call and never cached, so logging stops as soon as the restriction
     * expires.
     */
    private fun isNotExpired(): Boolean {
        return !config.timeRestriction.isExpired()
    }

    override fun debug(logItem: LogItem) {
        if (isNotExpired())
            remoteLogger.debug(createLog(logItem))
    }

    override fun error(logItem: LogItem) {
        if (isNotExpired())
            remoteLogger.error(createLog(logItem))
    }

    override fun info(logItem: LogItem) {
        if (isNotExpired())
            remoteLogger.info(createLog(logItem))
    }

    /**
     * SLF4J calls this level warn.
     */
    override fun warning(logItem: LogItem) {
        if (isNotExpired())
            remoteLogger.warn(createLog(logItem))
    }

}
