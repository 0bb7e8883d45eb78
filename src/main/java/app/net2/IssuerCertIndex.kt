/*
 * Indexes CA certificates by subject name and finds the one that signed a given certificate, among
 * those whose subject equals its issuer; equality and hashing follow the index contents.
 */
package app.net2

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class IssuerCertIndex(vararg caCerts: X509Certificate) : TrustAnchorFinder {
    private val issuerMap = linkedMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        caCerts.forEach { ca ->
            issuerMap.getOrPut(ca.subjectX500Principal) { linkedSetOf() }.add(ca)
        }
    }

    override fun findTrustAnchor(cert: X509Certificate): X509Certificate? {
        // The linked map and set keep insertion order, so the earliest-added CA that verifies
        // wins; any verify exception only rejects that candidate.
        return issuerMap[cert.issuerX500Principal]?.find {
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        return (other is IssuerCertIndex && other.issuerMap == this.issuerMap)
    }

    override fun hashCode(): Int {
        return issuerMap.hashCode()
    }
}
