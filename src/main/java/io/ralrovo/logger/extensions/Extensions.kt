/*
 * Counts a restriction as expired when logAlways is off and logUntil is missing or already past.
 */
package io.ralrovo.logger.extensions

import io.ralrovo.logger.models.TimeRestriction
import java.util.Date

fun TimeRestriction.isExpired(): Boolean {
    return if (logAlways) {
        false
    } else this.logUntil == null || this.logUntil!!.toLong() < Date().time
}
