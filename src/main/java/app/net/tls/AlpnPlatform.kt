/*
 * Sets and reads the ALPN protocol on SSL sockets through the SSLSocket application-protocol API.
 * configureTlsExtensions writes the protocol names into the socket's SSL parameters, and
 * getSelectedProtocol reads back what was negotiated.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import app.text.LongParser
import okhttp3.internal.platform.Platform

internal class AlpnPlatform : Platform() {
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            sslSocket.applicationProtocol?.let {
                // An empty string means nothing was negotiated, so it is reported as null, as is a
                // socket that rejects the call.
                if (it != "") return it
            }
        } catch (_: UnsupportedOperationException) {
            return null
        }
        return null
    }

    override fun configureTlsExtensions(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        val sslParameters = sslSocket.sslParameters
        sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        sslSocket.sslParameters = sslParameters
    }

    companion object {
        /**
         * If the Java specification version parses as an integer, ALPN is assumed above 8, so "11"
         * gives true and "8" false. Otherwise support is detected by whether SSLSocket has
         * getApplicationProtocol.
         */
        val supportsAlpn: Boolean = run {
            val property  = System.getProperty("java.specification.version")

            val vint = if (property == null) null else LongParser.parseIntOrNull(property)

            var result = false

            if(vint != null){

            result = vint > 8
            }else {


                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    result = true
                } catch (_: NoSuchMethodException) {
                }

            }




            result
        }
    }
}
