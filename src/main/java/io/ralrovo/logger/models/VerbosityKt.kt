/*
 * Sends a LogItem to the LoggingDestination method that matches the given Verbosity, one call per
 * level; JvmName names the Java-facing class VerbosityKt.
 */
@file:JvmName("VerbosityKt")

package io.ralrovo.logger.models

import io.ralrovo.logger.LoggingDestination

fun logAccordingToVerbosity(verbosity: Verbosity, logger: LoggingDestination, logItem: LogItem) {
	when (verbosity) {
		Verbosity.INFO -> logger.info(logItem)
		Verbosity.DEBUG -> logger.debug(logItem)
		Verbosity.WARNING -> logger.warning(logItem)
		Verbosity.ERROR -> logger.error(logItem)
	}
}
