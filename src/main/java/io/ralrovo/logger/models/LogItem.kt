package io.ralrovo.logger.models

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmOverloads

/**
 * Creates a LogItem object to save its data to be logged
 * @param tag is an optional tag that will allow you to filter only logs with the given tag.
 * @param message is the message to be logged.
 * @param threadInfo is an optional data about the thread in which was generated the log.
 * @param className is the optional name for the class.
 */
class LogItem @JvmOverloads constructor(
    private val tag: String?,
    private val message: String,
    private val threadInfo: String? = null,
    className: String? = null,
    private val methodName: String? = null,
    private val line: Int? = null,
    var time: Date? = null
) {

    val className: String? = className

    /**
     * Get the main information of the LogItem, with all the data to be logger and arranged in a specific format.
     * @return a String containing the main log information.
     */
    private val mainInfo: String
        get() {
            // Each part adds its own separator only when present, so missing fields leave no stray
            // brackets or colons.
            var className = if (className != null) "[$className] " else ""
            val lineNumber = if (line != null) ":$line" else ""
            val tag = if (tag != null) tag + " -" else ""
            // Without a method name the line number follows the class part; with one it goes
            // inside the method brackets, as "[Foo] [run:42] tag - msg".
            if (methodName == null) {
                className =
                    className + lineNumber + " " + tag + " " + message + "\n"
            } else {
                className =
                    "$className[$methodName$lineNumber] $tag $message\n"

            }
            return className
        }

    private val threadInfoText: String
        get() = if (threadInfo != null) "Thread info: $threadInfo\n" else ""


    /**
     * The time prefix is empty until time is set; FileLogger sets it, while ConsoleLogger prints
     * whatever time the item already has.
     */
    @get:SuppressLint("SimpleDateFormat")
    private val timeInfo: String
        get() {
            var finalTime = ""
            if (time != null) {
                // A new formatter is made on each read, since SimpleDateFormat instances are not
                // thread-safe to share.
                val now =
                    SimpleDateFormat(TIME_FORMAT).format(
                        time
                    )
                finalTime = "$now "
            }

            return finalTime
        }

    /**
     * Get the full information of the log, arranged with the time added (if was configured) and all the log information.
     * Also calls getTimeInfo() and getMainInfo() to get sure that the data is added.
     * @return String with the full log information.
     */
    val log: String
        get() {
            // Order is time, then the main line ending in a newline, then an optional thread line.
            return timeInfo + mainInfo + threadInfoText
        }

}
