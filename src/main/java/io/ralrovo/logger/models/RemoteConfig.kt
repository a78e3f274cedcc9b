/*
 * Groups the user email, package name, framework and app versions, a ContentResolver and a
 * TimeRestriction into one value.
 */
package io.ralrovo.logger.models

import android.content.ContentResolver

data class RemoteConfig(
    val userEmail: String,
    val packageName: String,
    val frameworkVersion: String,
    val appVersion: String,
    val appBuildNumber: Int,
    val contentResolver: ContentResolver,
    val timeRestriction: TimeRestriction
)
