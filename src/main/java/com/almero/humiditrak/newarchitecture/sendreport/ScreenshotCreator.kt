/*
 * Captures the current window as a bitmap and saves it as a JPEG to attach to a report.
 * takeAndSaveScreenshot renders the activity's root view through its drawing cache. saveScreenshot
 * then writes the image into the app's external Screenshots directory under a timestamped name,
 * asks the media scanner to index it, and returns a FileProvider content URI. A directory that
 * cannot be created, or a failed write, yields null.
 */
package com.almero.humiditrak.newarchitecture.sendreport

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import com.almero.humiditrak.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ScreenshotCreator {

    @Suppress("DEPRECATION")
    fun takeAndSaveScreenshot(activity: Activity, filename: String): Uri? {
        val bitmap = takeScreenshot(activity)
        return saveScreenshot(activity, bitmap, filename)
    }

    private fun takeScreenshot(activity: Activity): Bitmap {
        val rootView = activity.window.decorView.rootView
        // The drawing cache is turned on only for this capture, and the bitmap is taken from it
        // with createBitmap before the cache is turned off again.
        rootView.isDrawingCacheEnabled = true
        rootView.buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false
        return bitmap
    }

    private fun saveScreenshot(context: Context, image: Bitmap, filename: String): Uri? {
        val screenshotFile = getOutputMediaFile(context, filename) ?: return null
        try {
            val fileOutputStream = FileOutputStream(screenshotFile)
            // Quality 90 is on JPEG's 0 to 100 scale, and the stream is closed before the scanner
            // is asked to read the file.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.close()
            // No completion callback is passed, so the URI is returned without waiting for the
            // scan to finish.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(screenshotFile.path),
                arrayOf("image/jpeg"),
                null
            )

            return FileProvider.getUriForFile(
                context,
                context.getString(R.string.camera_file_provider),
                screenshotFile
            )
        } catch (e: IOException) {
            // The screenshot could not be written; no attachment is produced
        }
        return null
    }

    @SuppressLint("SimpleDateFormat")
    private fun getOutputMediaFile(context: Context, filename: String): File? {
        val mediaStorageDir = context.getExternalFilesDir(SCREENSHOTS_DIRECTORY)!!
        val mediaStorageDirPath = mediaStorageDir.toString() + File.separator

        val file = File(mediaStorageDirPath)

        if (!file.exists() && !file.mkdirs()) {
            return null
        }

        val date = SimpleDateFormat(DATE_FORMAT).format(Date())
        // A filename of App gives App_ followed by the ddMMyyyy_HHmmss timestamp and then .jpg.
        val filenameFromDate = "${filename}_$date${FILE_FORMAT}"
        return File(file.path + File.separator + filenameFromDate)
    }

    companion object{
        private const val SCREENSHOTS_DIRECTORY = "Screenshots"
        private const val DATE_FORMAT = "ddMMyyyy_HHmmss"
        private const val FILE_FORMAT = ".jpg"
    }

}
