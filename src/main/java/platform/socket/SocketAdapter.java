/*
 * Declares a TLS socket adapter that reports whether it applies, configures hostname and protocol
 * extensions on an SSLSocket, and reads the negotiated protocol.
 */
package platform.socket;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter {
    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTlsExtensions(
        SSLSocket sslSocket,
        String hostname,
        List<? extends Protocol> protocols
    );

    String getSelectedProtocol(SSLSocket sslSocket);
}
