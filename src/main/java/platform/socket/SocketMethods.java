/*
 * Bundles three reflected Method handles, named for session tickets, hostname and ALPN protocol,
 * into final fields fixed at construction; the constructor stores whatever it receives, null
 * included.
 */
package platform.socket;

import java.lang.reflect.Method;

public final class SocketMethods {

    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;

    public SocketMethods(Method setUseSessionTickets, Method setHostname, Method getAlpnSelectedProtocol) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
    }
}
