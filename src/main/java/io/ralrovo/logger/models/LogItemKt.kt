/*
 * Time pattern LogItem formats timestamps with, exposed to Java as LogItemKt.
 */
@file:JvmName("LogItemKt")

package io.ralrovo.logger.models

const val TIME_FORMAT = "MMM dd hh:mm:ss"
