/*
 * Names FileLogger's file and limits, via its time restriction, when writes happen.
 */
package io.ralrovo.logger.models

data class FileConfig(
    val appName: String,
    val accountTag: String,
    val timeRestriction: TimeRestriction
)
