/*
 * Mutable settings that choose the active log destinations and the call-site details to include.
 * They are set up by chaining methods that each return this same instance. Console logging is a
 * plain flag. File, remote and UI logging count as enabled exactly when their config is non-null,
 * so disabling one throws away its config.
 */
package io.ralrovo.logger.models

class LoggerConfig {

    var isConsoleLoggingEnabled: Boolean = false
    /**
     * Class, line and method details are included by default, while console logging is off by
     * default.
     */
    var shouldIncludeClassNames: Boolean = true
    var shouldIncludeLineNumbers: Boolean = true
    var shouldIncludeMethodNames: Boolean = true

    var fileConfig: FileConfig? = null
    var remoteConfig: RemoteConfig? = null
    var uiConfig: UiConfig? = null

    fun disableConsoleLogging(): LoggerConfig {
        isConsoleLoggingEnabled = false
        return this
    }

    /**
     * Clears the stored config, so turning file logging back on needs a FileConfig passed to
     * updateFileLogging.
     */
    fun disableFileLogging(): LoggerConfig {
        fileConfig = null
        return this
    }

    fun disableRemoteLogging(): LoggerConfig {
        remoteConfig = null
        return this
    }

    fun disableUiLogging(): LoggerConfig {
        uiConfig = null
        return this
    }

    fun enableConsoleLogging(): LoggerConfig {
        isConsoleLoggingEnabled = true
        return this
    }

    fun enableUiConfig(config: UiConfig): LoggerConfig {
        uiConfig = config
        return this
    }

    fun includeClassNames(shouldIncludeClassNames: Boolean): LoggerConfig {
        this.shouldIncludeClassNames = shouldIncludeClassNames
        return this
    }

    fun includeLineNumbers(shouldIncludeLineNumbers: Boolean): LoggerConfig {
        this.shouldIncludeLineNumbers = shouldIncludeLineNumbers
        return this
    }

    fun includeMethodNames(shouldIncludeMethodNames: Boolean): LoggerConfig {
        this.shouldIncludeMethodNames = shouldIncludeMethodNames
        return this
    }

    fun isFileLoggingEnabled(): Boolean {
        return fileConfig != null
    }

    fun isRemoteLoggingEnabled(): Boolean {
        return remoteConfig != null
    }

    fun isUiLoggingEnabled(): Boolean {
        return uiConfig != null
    }

    /**
     * Also turns file logging on, because isFileLoggingEnabled only checks for a non-null config.
     */
    fun updateFileLogging(config: FileConfig): LoggerConfig {
        this.fileConfig = config
        return this
    }

    fun updateRemoteLogging(config: RemoteConfig): LoggerConfig {
        this.remoteConfig = config
        return this
    }
}
