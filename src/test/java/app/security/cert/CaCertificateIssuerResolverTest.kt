/*
 * Builds certificates with BouncyCastle and checks that CaCertificateIssuerResolver picks, among
 * CAs with the same name, the one whose key verifies a certificate's signature. A CA with the
 * matching name but the wrong key gives null, and so does a certificate naming an issuer that no
 * CA has. Two resolvers holding the same CAs in a different order are equal.
 */
package app.security.cert

import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

class CaCertificateIssuerResolverTest {

    private fun keys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()

    /**
     * Signs with signer's private key but embeds the public key of keys, so passing one pair twice
     * gives a self-signed certificate.
     */
    private fun certificate(subject: String, issuer: String, keys: KeyPair, signer: KeyPair): X509Certificate {
        val algorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
        val tbs = V3TBSCertificateGenerator().apply {
            // nanoTime gives each certificate its own serial.
            setSerialNumber(ASN1Integer(System.nanoTime()))
            setIssuer(X500Name(issuer))
            setSubject(X500Name(subject))
            setStartDate(Time(Date(0)))
            setEndDate(Time(Date(4_000_000_000_000)))
            setSignature(algorithm)
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
        }.generateTBSCertificate()
        val signature = Signature.getInstance("SHA256withRSA").run { initSign(signer.private); update(tbs.encoded); sign() }
        // A certificate is the DER sequence of the to-be-signed part, the algorithm and the
        // signature bits; CertificateFactory parses it back.
        val der = DERSequence(arrayOf(tbs, algorithm, DERBitString(signature))).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }

    @Test
    fun picksTheCaWhoseKeyVerifiedTheCertificate() {
        val caKeys = keys()
        val otherKeys = keys()
        val ca = certificate("CN=TestCA", "CN=TestCA", caKeys, caKeys)
        // ca and other share the subject CN=TestCA, so only the key tells them apart.
        val other = certificate("CN=TestCA", "CN=TestCA", otherKeys, otherKeys)
        val leaf = certificate("CN=leaf", "CN=TestCA", keys(), otherKeys)

        assertSame(other, CaCertificateIssuerResolver(ca, other).findByIssuerAndSignature(leaf))
        assertNull(CaCertificateIssuerResolver(ca).findByIssuerAndSignature(leaf))
        assertNull(CaCertificateIssuerResolver(ca, other).findByIssuerAndSignature(certificate("CN=x", "CN=Other", keys(), otherKeys)))
        assertEquals(CaCertificateIssuerResolver(ca, other), CaCertificateIssuerResolver(other, ca))
    }
}
