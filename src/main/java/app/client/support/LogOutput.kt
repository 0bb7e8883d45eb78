package app.client.support

/** Where Logger2 may hand its lines besides logcat; no output is set by default. */
interface LogOutput
