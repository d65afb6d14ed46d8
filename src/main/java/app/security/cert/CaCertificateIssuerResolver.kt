/*
 * Indexes a fixed set of CA certificates for OkHttp's TrustRootIndex lookups. The constructor
 * groups the certificates by subject name. findByIssuerAndSignature looks up a certificate's
 * issuer name in that map and checks the signature against each candidate.
 */
package app.security.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

internal class CaCertificateIssuerResolver(vararg caCerts : X509Certificate) : TrustRootIndex {
    val certsByIssuer : Map<X500Principal, Set<X509Certificate>>

    init {
        // Group the CA certificates by their subject
        val map = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        // The sets drop repeated certificates, while CAs that share one subject, for example with
        // different keys, stay together under one key.
        for (cert in caCerts){
            val principal = cert.getSubjectX500Principal()
            val list = map.get(principal)
            if (list == null){
                val l = mutableSetOf<X509Certificate>()
                l.add(cert)
                map.put(principal, l)
            } else {
                list.add(cert)
            }
        }
        certsByIssuer = map
    }

    // Returns the CA certificate whose public key verifies the given certificate
    override fun findByIssuerAndSignature(cert : X509Certificate) : X509Certificate? {
        val principal = cert.getIssuerX500Principal()
        val certs = certsByIssuer.get(principal)
        certs?.let {
            for (c in it) {
                // verify throws on a wrong key or a failed signature, so candidates are tried in
                // set order and the first success is returned; an unknown issuer name or no
                // success returns null.
                var valid = false
                try {
                    cert.verify(c.getPublicKey())
                    valid = true
                } catch (e : Exception){
                    valid = false
                }
                if (valid){
                    return c
                }
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return (other === this || (other is CaCertificateIssuerResolver && other.certsByIssuer.equals(certsByIssuer)))
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode();
    }
}
