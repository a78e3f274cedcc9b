/*
 * Holds a user's email plus device and app details and renders them as one line of key: value
 * pairs separated by pipes, with the key labels kept as constants in the companion object.
 */
package io.ralrovo.logger.remote

class RemoteLogUserInfo(private val userEmail: String,
                        private val deviceIdentifier: String,
                        private val deviceModel: String,
                        private val deviceOSVersion: String,
                        private val frameworkVersion: String,
                        private val appVersion: String,
                        private val appBuildNumber: Int) {

    /**
     * These constants are the labels that toString writes in front of each value.
     */
    companion object {
        const val DEVICE_ID: String = "device_id"
        const val DEVICE_OS_VERSION = "device_os_version"
        const val DEVICE_MODEL: String = "device_model"
        const val FRAMEWORK_VERSION: String = "framework_version"
        const val APP_BUILD_NUMBER: String = "app_build_number"
        const val APP_VERSION: String = "app_version"
    }

    /**
     * The email is followed by a colon with no space, then six pairs joined by " | ", in the form
     * device_id: X | device_os_version: Y and so on, ending with app_build_number: N.
     */
    override fun toString(): String {
        return "$userEmail:" +
                "$DEVICE_ID: $deviceIdentifier | " +
                "$DEVICE_OS_VERSION: $deviceOSVersion | " +
                "$DEVICE_MODEL: $deviceModel | " +
                "$FRAMEWORK_VERSION: $frameworkVersion | " +
                "$APP_VERSION: $appVersion | " +
                "$APP_BUILD_NUMBER: $appBuildNumber"
    }

}
