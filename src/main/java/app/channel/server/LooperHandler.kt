package app.channel.server

import android.os.Handler
import android.os.Looper

/**
 * Handler on the channel server's own thread; the data callbacks of the client proxies are posted
 * to it.
 */
class LooperHandler(looper: Looper) : Handler(looper)
