// Stand-in for the cloud card-config server (no such server can be reached from this machine):
// serves on this machine, through the JDK's HTTP server, the card configs that a run gives it, as
// the server's group-list response that RetrofitHelper reads. start() points the client's server
// address setting (ConfigSource.KEY_SERVER_URL) at it.
package com.oplus.ums.card.configuration.cloud

import app.functional.ConfigSource
import com.google.gson.Gson
import com.oplus.ums.card.configuration.data.entity.NewCardGroupVO
import com.oplus.ums.card.configuration.data.entity.ResponseModel
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger

class CloudCardConfigServer : Closeable {
    private var server: HttpServer? = null

    @Volatile
    private var groups: List<NewCardGroupVO> = emptyList()

    private val served = AtomicInteger()

    /** Number of group-list requests answered so far. */
    val requestCount: Int get() = served.get()

    /** The card groups the next group-list requests get. */
    fun setCardGroups(cardGroups: List<NewCardGroupVO>) {
        groups = cardGroups
    }

    /** Starts on the loopback address, sets the server address setting and returns the base URL. */
    fun start(): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        httpServer.createContext("/") { exchange ->
            exchange.use {
                if (it.requestMethod != "GET" || it.requestURI.path != GROUP_LIST_PATH) {
                    it.sendResponseHeaders(404, -1)
                    return@use
                }
                served.incrementAndGet()
                val body = Gson().toJson(ResponseModel(code = CODE_SUCCESS, data = groups)).toByteArray()
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                // The md5 of the body: the client's Md5CacheInterceptor keeps its cached copy while it matches.
                it.responseHeaders.add(HEADER_MD5, MessageDigest.getInstance("MD5").digest(body).joinToString("") { b -> "%02x".format(b) })
                it.sendResponseHeaders(200, body.size.toLong())
                it.responseBody.write(body)
            }
        }
        httpServer.start()
        server = httpServer
        val baseUrl = "http://${httpServer.address.address.hostAddress}:${httpServer.address.port}/"
        System.setProperty(ConfigSource.KEY_SERVER_URL, baseUrl)
        return baseUrl
    }

    override fun close() {
        System.clearProperty(ConfigSource.KEY_SERVER_URL)
        server?.stop(0)
        server = null
    }

    private companion object {
        const val GROUP_LIST_PATH = "/api/v2/card/groupList"
        const val CODE_SUCCESS = 8000
        const val HEADER_MD5 = "md5"
    }
}
