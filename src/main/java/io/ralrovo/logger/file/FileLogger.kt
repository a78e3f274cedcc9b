/*
 * Appends log items to a dated text file on external storage. The file path is fixed once at
 * construction from the app name, the account tag and the current date. Each level method prefixes
 * the item's text with its level, stamps the item with the current time, and hands the text to one
 * background thread. Messages are dropped while the time restriction reports expiry, and that
 * check happens when a message is submitted, not when it is written.
 */
package io.ralrovo.logger.file

import android.annotation.SuppressLint
import android.os.Environment
import android.text.TextUtils
import io.ralrovo.logger.LoggingDestination
import io.ralrovo.logger.extensions.isExpired
import io.ralrovo.logger.models.FileConfig
import io.ralrovo.logger.models.LogItem
import io.ralrovo.logger.models.Verbosity
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FileLogger(private val config: FileConfig) : LoggingDestination {

    companion object {
        /**
         * Appended directly to the external storage root path, so it has to start with a slash.
         */
        const val FILE_DIRECTORY = "/BSLocalLogs"
        const val FILE_NAME_DATE_FORMAT = "MM_dd_yyyy"
        /**
         * Filled in order with the app name, the account tag without plus signs, and the date.
         */
        const val FILE_NAME_FORMAT = "BSLog_%s_%s_%s.txt"
        const val DEFAULT_FILE_NAME = "BSLocalLog.txt"
    }

    private var file: File? = null

    /**
     * A single worker runs queued writes one at a time in submission order and keeps file I/O off
     * the caller's thread.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        val dir = File(
            Environment.getExternalStorageDirectory().absolutePath + FILE_DIRECTORY
        ).also {
            // The result is ignored; if the directory cannot be made, later writes fail inside
            // performWrite and are only printed.
            it.mkdirs()
        }
        val fileName = fileName
        file = File(dir, fileName)
    }

    /**
     * Get a file name
     * @return the name for the file log.
     */
    @get:SuppressLint("SimpleDateFormat")
    private val fileName: String
        get() {
            var fileName: String? = null
            val accountTag = config.accountTag.replace("+", "")
            val sdf = SimpleDateFormat(FILE_NAME_DATE_FORMAT)
            val sdfCalendar = Calendar.getInstance()
            val date = sdf.format(sdfCalendar.time)
            // With app name App and account tag a+b, this gives BSLog_App_ab_ followed by the
            // current date in the pattern above and .txt.
            fileName = String.format(
                Locale.getDefault(),
                FILE_NAME_FORMAT,
                config.appName, accountTag, date
            )
            if (TextUtils.isEmpty(fileName)) {
                fileName = DEFAULT_FILE_NAME
            }
            return fileName!!
        }

    private fun getLog(level: String, logItem: LogItem): String {
        val calendar = Calendar.getInstance()
        // The time must be set before log is read, because LogItem adds a timestamp prefix only
        // when time is non-null; this changes the caller's item.
        logItem.time = calendar.time
        return level + ": " + logItem.log
    }

    private val isNotExpired: Boolean
        get() = !config.timeRestriction.isExpired()

    /**
     * Writes a String in a file.
     * @param message is the message to be writen.
     */
    @Synchronized
    private fun performWrite(message: String) {
        file?.let {
            try {
                // Opened in append mode, so each message adds to the existing file instead of
                // replacing it.
                val stream = FileOutputStream(it, true)
                try {
                    val fw: FileWriter = FileWriter(stream.fd)
                    fw.write(message)
                    fw.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stream.fd.sync()
                    stream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun writeToFile(message: String) {
        if (isNotExpired) {
            executorService.submit { performWrite(message) }
        }
    }

    override fun debug(logItem: LogItem) {
        writeToFile(getLog(Verbosity.DEBUG.level, logItem))
    }

    override fun error(logItem: LogItem) {
        writeToFile(getLog(Verbosity.ERROR.level, logItem))
    }

    override fun info(logItem: LogItem) {
        writeToFile(getLog(Verbosity.INFO.level, logItem))
    }

    override fun warning(logItem: LogItem) {
        writeToFile(getLog(Verbosity.WARNING.level, logItem))
    }

}
