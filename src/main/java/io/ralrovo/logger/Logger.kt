package io.ralrovo.logger

/**
 * Single-letter methods are the general calls; the file, ui, remote and console groups name one
 * destination each.
 */
interface Logger {
    fun d(message: String)
    fun w(message: String)
    fun e(message: String)
    /**
     * Overloads with defaults share a first parameter, so a call with only a message can match
     * more than one; Kotlin prefers the overload needing no defaults.
     */
    fun e(message: String, includeThreadInfo: Boolean = false)
    fun e(message: String, throwable: Throwable? = null)
    /**
     * Implementations must accept a null throwable here, since it is the default.
     */
    fun e(message: String, throwable: Throwable? = null, includeThreadInfo: Boolean = false)
    fun i(message: String)
    fun i(message: String, includeThreadInfo: Boolean = false)

    /**
     * Write this to the log file on the device.
     */
    fun fileDebug(message: String)

    /**
     * Write this to the log file on the device.
     */
    fun fileWarning(message: String)

    /**
     * Write this to the log file on the device.
     */
    fun fileError(message: String)

    /**
     * Write this to the log file on the device.
     */
    fun fileError(message: String, includeThreadInfo: Boolean = false)

    /**
     * Write this error, with an optional throwable, to the log file on the device.
     */
    fun fileError(message: String, throwable: Throwable? = null)

    /**
     * Write this error, with an optional throwable, to the log file on the device.
     */
    fun fileError(message: String, throwable: Throwable? = null, includeThreadInfo: Boolean = false)

    /**
     * Write this to the log file on the device.
     */
    fun fileInfo(message: String)

    /**
     * Write this to the log file on the device.
     */
    fun fileInfo(message: String, includeThreadInfo: Boolean = false)

    /**
     * UI logger.
     */
    fun uiDebug(message: String)

    // UI logger
    fun uiError(message: String)
    /**
     * Each destination group mirrors the general overloads, so a new general overload needs a
     * matching one in every group.
     */
    fun uiError(message: String, includeThreadInfo: Boolean = false)
    fun uiError(message: String, throwable: Throwable? = null)
    fun uiError(message: String, throwable: Throwable? = null, includeThreadInfo: Boolean = false)
    fun uiInfo(message: String)
    fun uiInfo(message: String, includeThreadInfo: Boolean = false)
    fun uiWarning(message: String)

    /**
     * Remote logger.
     */
    fun remoteDebug(message: String)

    /**
     * Logs an error remotely.
     */
    fun remoteError(message: String)
    /**
     * With only a message passed, the single-parameter remoteError is chosen over the defaulted
     * overloads.
     */
    fun remoteError(message: String, includeThreadInfo: Boolean = false)
    fun remoteError(message: String, throwable: Throwable? = null)
    fun remoteError(message: String, throwable: Throwable? = null, includeThreadInfo: Boolean = false)
    fun remoteInfo(message: String)
    fun remoteInfo(message: String, includeThreadInfo: Boolean = false)
    fun remoteWarning(message: String)


    /**
     * Console logger.
     */
    fun consoleDebug(message: String)

    /**
     * Console overloads follow the same shape and resolution as the remote ones above.
     */
    fun consoleError(message: String)
    fun consoleError(message: String, includeThreadInfo: Boolean = false)
    fun consoleError(message: String, throwable: Throwable? = null)
    fun consoleError(message: String, throwable: Throwable? = null, includeThreadInfo: Boolean = false)
    fun consoleInfo(message: String)
    fun consoleInfo(message: String, includeThreadInfo: Boolean = false)
    fun consoleWarning(message: String)

}
