/*
 * Connects shake detection to the bug-report flow for one activity. When ShakeListener reports a
 * shake, the manager checks the report permissions and requests them if they are missing.
 * Otherwise it collects a screenshot and a description file and hands them to EmailSender. The
 * owner must call start to begin listening, stop to release the sensor, and onPermissionGranted
 * once the permissions are granted.
 */
package com.almero.humiditrak.newarchitecture.sendreport

import android.app.Activity
import android.content.Context
import android.hardware.SensorManager
import android.net.Uri
import com.almero.humiditrak.R
import com.almero.humiditrak.app.AppConfig
import com.almero.humiditrak.utils.PermissionUtils

class SendReportManager(val activity: Activity) : ShakeListener.Callback {

    private val screenshotCreator = ScreenshotCreator()
    private val descriptionFileBuilder = DescriptionFileBuilder()

    private var shakeListener = ShakeListener(
        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    )

    override fun onDeviceShaken() {
        if (PermissionUtils.isReportPermissionsGranted(activity)) {
            prepareAndSendReport()
        } else {
            // Nothing is sent on this path, so the report only goes out after the owner calls
            // onPermissionGranted following a successful request.
            PermissionUtils.requestReportPermissions(activity)
        }
    }

    fun onPermissionGranted() {
        onDeviceShaken()
    }

    private fun prepareAndSendReport() {
        // Arguments are evaluated in the order written, so the screenshot is captured before the
        // description file is written.
        EmailSender(
            context = activity,
            chooserTitle = getSubject(),
            email = REPORT_EMAIL,
            subject = getSubject(),
            message = activity.getString(R.string.report_message),
            imageUri = getScreenshotUri(),
            textFileUri = getDescriptionFileUri()
        ).send()
    }

    private fun getDescriptionFileUri(): Uri? {
        return descriptionFileBuilder.createAndSaveDescription(activity)
    }

    private fun getScreenshotUri(): Uri? {
        return screenshotCreator.takeAndSaveScreenshot(activity, activity.getString(R.string.app_name))
    }

    private fun getSubject() = activity.getString(
        R.string.report_subject,
        PLATFORM,
        activity.getString(R.string.app_name)
    )

    fun start() {
        // Listening starts only when both the resource flag and the beta build flag are true,
        // while stop unregisters regardless of either flag.
        if (activity.resources.getBoolean(R.bool.is_bug_report_feature_enabled) && AppConfig.APP_IS_BETA) {
            shakeListener.start(this)
        }
    }

    fun stop() {
        shakeListener.stop()
    }

    companion object{
        const val REPORT_EMAIL = "support@company.example"
        const val PLATFORM = "Android"
    }
}
