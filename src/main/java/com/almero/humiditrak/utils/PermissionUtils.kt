/*
 * Checks and requests the write-external-storage permission, and shows a toast when the system
 * will no longer show the request dialog.
 */
package com.almero.humiditrak.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

import com.almero.humiditrak.R
import com.almero.humiditrak.newarchitecture.utils.showShortToast

object PermissionUtils {

    /**
     * The request code for the storage request, which the activity's results callback matches on.
     */
    const val RC_READ_EXTERNAL_STORAGE = 3

    /**
     * Below API 23, permissions are granted at install, so the result is always true there.
     */
    fun isReportPermissionsGranted(activity: Activity) =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    fun requestReportPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            RC_READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Meant for use after a denial: a false rationale flag then means further requests show no
     * dialog, so the report_permission toast is shown.
     */
    fun checkIfDeniedPermanently(activity: Activity, permission: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !activity.shouldShowRequestPermissionRationale(permission)
        ) {
            activity.showShortToast(R.string.report_permission)
        }
    }

}
