package com.ralbetec.jalnoren.android;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.runner.notification.RunListener;

/**
 * Gives the JVM's plain URL connections (the SVGA parser's, the tests' own) one default TLS context,
 * the JDK's, set up at the JVM's start. Left to itself the default is made at its first use, by
 * whatever thread comes first: under a sandbox's Conscrypt, or from a background thread while a
 * sandbox swaps its providers, it came out broken (an elliptic curve that Conscrypt refused, or the
 * JDK's sockets with Conscrypt's trust manager) and stayed so for the rest of the run.
 */
public class TlsFirstListener extends RunListener {

    public TlsFirstListener() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, new TrustManager[]{new TrustStoreAtUse()}, null);
        context.getSocketFactory().createSocket().close();
        SSLContext.setDefault(context);
    }

    /** Trusts what the trust store (javax.net.ssl.trustStore) holds when a connection is checked: the
     * local server writes it at its first start, after this JVM began. */
    private static final class TrustStoreAtUse implements X509TrustManager {

        private static X509TrustManager store() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
                factory.init((KeyStore) null);
                return (X509TrustManager) factory.getTrustManagers()[0];
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            store().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            store().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
