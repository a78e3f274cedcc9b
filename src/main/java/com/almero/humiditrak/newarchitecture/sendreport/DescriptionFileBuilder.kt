/*
 * Writes a plain-text diagnostics file for a bug report and returns a content URI that can be
 * shared with other apps. createAndSaveDescription makes sure the app's external Descriptions
 * directory exists and names the file after the app name plus the current local time. It then
 * fills the file with generateDescription, which joins one "label: value" line per fact gathered
 * by the private helpers. An IOException yields null, and so does a directory that cannot be
 * created, so callers must treat the attachment as optional.
 */
package com.almero.humiditrak.newarchitecture.sendreport

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.ralrovo.SystemManager
import com.almero.humiditrak.R
import com.almero.humiditrak.app.AppConfig
import com.almero.humiditrak.utils.CalendarUtil
import com.almero.humiditrak.utils.DateFormat
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class DescriptionFileBuilder {

    @SuppressLint("SimpleDateFormat")
    fun createAndSaveDescription(context: Context): Uri? {
        try {
            val sdCardPath = context.getExternalFilesDir(DESCRIPTIONS_DIRECTORY)
            if (sdCardPath  != null) {
                // A directory that is missing and cannot be created ends the call with null before
                // any file is touched.
                if (!sdCardPath.exists() && !sdCardPath.mkdirs()) {
                    return null
                }
            }
            // The time is local and precise to the second, in the pattern ddMMyyyy_HHmmss, so two
            // calls within the same second produce the same name.
            val date = SimpleDateFormat(DATE_FORMAT).format(Date())
            val filenameFromDate = context.getString(R.string.app_name) + date + FILE_FORMAT
            val file = File(sdCardPath, filenameFromDate)
            // FileWriter opens the file for overwriting, so an existing file with the same name
            // loses its earlier contents.
            val fileWriter = FileWriter(file)
            fileWriter.append(generateDescription(context))
            fileWriter.flush()
            fileWriter.close()
            // The authority string comes from resources, and the resulting content URI lets the
            // email intent grant read access without sharing the raw file path.
            return FileProvider.getUriForFile(
                context,
                context.getString(R.string.camera_file_provider),
                file
            )
        } catch (e: IOException) {
            // The description file could not be written; no attachment is produced
        }
        return null
    }

    /**
     * Each fact becomes one newline-terminated line, and the two toggle checks render as Yes or No
     * rather than true or false.
     */
    private fun generateDescription(context: Context): String {
        var description = ""
        description += "Current date and time: ${getCurrentUtcDate()}\n"
        description += "Platform: Android\n"
        description += "Phone model: $phoneModel\n"
        description += "OS version: ${Build.VERSION.RELEASE}\n"
        description += "App name: ${context.getString(R.string.app_name)}\n"
        description += "App version: $appVersion\n"
        description += "Server target: ${AppConfig.server.name}\n"
        description += "Account username: ${getUsername()}\n"
        description += "Notifications enabled: ${isNotificationsEnabled(context)}\n"
        description +=
            "Bluetooth enabled: ${isBluetoothEnabled()}\n"
        return description
    }

    /**
     * The timestamp inside the file is passed through CalendarUtil.dateToUTC, unlike the file
     * name, which uses the device's default time zone.
     */
    private fun getCurrentUtcDate(): String {
        val date = CalendarUtil.dateToUTC(Date())
        return CalendarUtil.getStringByFormat(date, DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT)
    }

    private fun getUsername(): String {
        val user = SystemManager.shared().cloud.user
        // A missing signed-in user gives a fixed marker string instead of failing.
        return if (user != null) user.username else USER_IS_NULL
    }

    private fun isBluetoothEnabled(): String {
        // getDefaultAdapter returns null on devices without Bluetooth, and that case is reported
        // as No.
        val isEnabled = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
        return if (isEnabled) YES else NO
    }

    private fun isNotificationsEnabled(context: Context): String {
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        return if (isEnabled) YES else NO
    }

    private val phoneModel: String
        get() = Build.MANUFACTURER + " " + Build.MODEL

    private val appVersion: String
        get() = "1.5.3.1982"

    companion object {
        private const val DESCRIPTIONS_DIRECTORY = "Descriptions"
        private const val DATE_FORMAT = "ddMMyyyy_HHmmss"
        private const val FILE_FORMAT = ".txt"
        private const val USER_IS_NULL = "User is null"
        private const val NO = "No"
        private const val YES = "Yes"
        private const val PLATFORM = "Android"
    }
}
