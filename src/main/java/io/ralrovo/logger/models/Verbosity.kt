/*
 * Lists four logging levels, each carrying a level string equal to its own name.
 */
package io.ralrovo.logger.models

enum class Verbosity(val level: String) {
	INFO("INFO"),
	DEBUG("DEBUG"),
	WARNING("WARNING"),
	ERROR("ERROR")
}
