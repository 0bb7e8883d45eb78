package exceptionlog

import logging.ErrorLogger

/** Writes [prefix] followed by this cause's message as an error under [tag]. */
fun Throwable.loge(prefix: String, tag: String) = ErrorLogger.logError(this, StringBuilder(prefix), tag)
