/*
 * Holds a nullable logUntil and a logAlways flag, defaulting to null and false; both stay mutable.
 */
package io.ralrovo.logger.models

data class TimeRestriction(var logUntil: Long? = null, var logAlways: Boolean = false)
