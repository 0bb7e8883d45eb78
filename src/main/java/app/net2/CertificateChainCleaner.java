/*
 * Declares the contract for turning a peer's certificate chain, for a given hostname, into a
 * cleaned certificate list.
 */
package app.net2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {

    /**
     * Implementations signal a chain they cannot verify by throwing SSLPeerUnverifiedException.
     */
    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
