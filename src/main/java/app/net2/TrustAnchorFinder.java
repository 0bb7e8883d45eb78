package app.net2;

import java.security.cert.X509Certificate;

/**
 * Maps an X509 certificate to the trust-anchor certificate found for it.
 */
public interface TrustAnchorFinder {

    X509Certificate findTrustAnchor(X509Certificate cert);
}
