/*
 * Picks a TLS provider per socket from an ordered list. TLS configuration and ALPN protocol lookup
 * go to the first provider whose matches accepts the socket. With no match, configuration does
 * nothing and the protocol is null. The list is built once per instance and keeps only providers
 * whose isSupported is true; the API 29 provider comes first and is present only on Dalvik at SDK
 * 29 or later. Certificate chain cleaning uses Android's X509TrustManagerExtensions when the trust
 * manager can be wrapped, and cleartext permission comes from the platform network security
 * policy.
 */
package app.net.tls

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.net2.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import app.net.adapter.Android29Provider
import app.net.adapter.ExtensionsCleaner
import app.net.adapter.ProviderLookupHolder
import app.net.adapter.ProviderLookups
import app.net.adapter.ProviderWrapper
import app.net.adapter.SocketAdapters

internal class CompositePlatform : Platform() {

    companion object {
        @Suppress("PrivatePropertyName")
        private val isDalvikApi29 = "Dalvik" == System.getProperty("java.vm.name") &&
                Build.VERSION.SDK_INT >= 29
    }

    /**
     * Order matters, because the earlier entry wins when several providers match a socket.
     */
    private val providers = listOfNotNull(
            Android29Provider().takeIf { isDalvikApi29 },
            ProviderWrapper(SocketAdapters.reflectionFactory()),
            ProviderWrapper(ProviderLookups.standard()),
            ProviderWrapper(ProviderLookupHolder.lookup())
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        @Suppress("NAME_SHADOWING")
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }
        return extensions?.let { ExtensionsCleaner(trustManager, it) }
                ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTls(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        providers.firstOrNull { it.matches(sslSocket) }?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return providers.firstOrNull { it.matches(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

}
